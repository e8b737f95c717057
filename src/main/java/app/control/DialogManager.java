package app.control;

import android.app.Activity;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.ld.projectcore.base.LDActivity;

/**
 * Shows the notice that TransActivity is opened for: the VIP purchase panel, over the top screen.
 */
public class DialogManager {

    public void show() {
        Activity top = ActivityUtils.getTopActivity();
        if (top instanceof LDActivity) {
            PayUtils.startBuyVip((LDActivity) top, new Bundle());
        }
    }
}
