package com.prinono.cloud.view.preview.menu;

import android.content.Context;

import com.ld.mine.fragment.GestureGuideFragment;
import com.ld.projectcore.base.LDActivity;

/**
 * The first-time course of the side menu's gestures: the gestures guide page over the viewer.
 */
public class GestureCourseDialog {

    public static void show(Context context) {
        ((LDActivity<?>) context).startFragment(GestureGuideFragment.class, null, null);
    }
}
