package com.prinono.cloud.view.dialog;

import android.content.Context;

import com.ld.projectcore.ad.AD;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;

import org.json.JSONObject;

/**
 * The ad dialogs' openers.
 */
public class AdDialogs {

    /** Told of an ad dialog's show and dismiss. */
    public static class BaseCallback extends SimpleCallback {
    }

    /** The last step after an ad app is installed: open it to get the reward. */
    public static class GuideDialogs {
        public static void show(Context context, String title, String subtitle, JSONObject item, AD.AdPkgInfo adPkgInfo, BaseCallback callback) {
            new XPopup.Builder(context)
                    .setPopupCallback(callback)
                    .asCustom(new DialogGotADVipAndOpenView(context, title, subtitle, item, adPkgInfo))
                    .show();
        }
    }
}
