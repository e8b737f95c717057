/*
 * Final step of the consent-revocation chain. The right button wipes the session and stored
 * agreement flags, then ends the app; the left button only runs the base handler.
 */
package com.ld.mine.fragment;

import android.os.Process;

import app.util.PrefsUtils;

import com.ld.projectcore.base.application.BaseApplication;
import com.prinono.cloud.view.dialog.DialogHelper;

import device.DeviceStateHelper;

import app.AppContext;

import session.UserSession;

public class ExitAppDialogCallback extends DialogHelper.DialogCallback {

    private final DisagreeDialogCallback disagreeCallback;

    public ExitAppDialogCallback(DisagreeDialogCallback callback) {
        this.disagreeCallback = callback;
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {
        // The phone is read from the session and its device state cleared before the account
        // manager's logout runs.
        DeviceStateHelper.clearPhoneState(UserSession.getSession().phone);
        AppContext.getInstance().getAccountManager().logoutAndNotify(200, false);
        // Removing both preference keys means the next launch finds neither the stored agreement
        // flag nor the first-start flag.
        PrefsUtils.remove(BaseApplication.getInstance(), "isAgreement");
        PrefsUtils.remove(BaseApplication.getInstance(), "oneStart");
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        // Ends the process only after finishing every activity, so nothing of this run stays
        // alive.
        Process.killProcess(Process.myPid());
    }
}
