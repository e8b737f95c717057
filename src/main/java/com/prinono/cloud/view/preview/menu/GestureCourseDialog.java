package com.prinono.cloud.view.preview.menu;

import android.content.Context;

import com.ld.playstream.R;
import com.prinono.cloud.view.dialog.DialogHelper;

/**
 * The first-time hint that the side menu is worked by gestures.
 */
public class GestureCourseDialog {

    public static void show(Context context) {
        DialogHelper.showMessageDialog(context, context.getString(R.string.gesture_desc));
    }
}
