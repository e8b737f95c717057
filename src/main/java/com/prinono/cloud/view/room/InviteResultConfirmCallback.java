package com.prinono.cloud.view.room;

import android.app.Activity;

import com.prinono.cloud.view.dialog.DialogHelper;

/**
 * Confirm of the "waiting for the owner" dialog after an invitation went out: the invite screen
 * closes with its result.
 */
public class InviteResultConfirmCallback extends DialogHelper.DialogCallback {

    public final InviteResultCallback resultCallback;

    public InviteResultConfirmCallback(InviteResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onConfirm() {
        Activity activity = resultCallback.fragment.getHostActivity();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
