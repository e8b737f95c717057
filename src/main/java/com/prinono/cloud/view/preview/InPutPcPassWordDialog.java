/*
 * Centered password dialog for unlocking a PC player, together with the routing of unlock result
 * codes. show() keeps at most one visible dialog at a time through the shared currentPopup, and
 * the dialog shows either the first-entry tip or the retry tip. Confirm trims the typed password,
 * sends it with the session uid to the device manager and dismisses at once. When the callback
 * reports failure, showForCode reopens the dialog in input or retry mode or shows a toast,
 * depending on the error code. Cancel and close only dismiss.
 */
package com.prinono.cloud.view.preview;

import android.content.Context;
import android.view.View;

import app.util.ActivityHelper;
import app.util.DpUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogInputPcPasswordBinding;
import com.prinono.cloud.core.device.DeviceController;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import com.lxj.xpopup.XPopup;

import app.AppContext;
import session.UserSession;

public final class InPutPcPassWordDialog extends CenterPopupView {
    public final String deviceId;
    public final int playerIndex;
    /**
     * Picks which tip onCreate shows: false shows inputTip, true shows retryTip.
     */
    public final boolean isRetry;
    public DialogInputPcPasswordBinding bind;
    /**
     * Holds the static entry points; the outer class's static methods forward to this single
     * instance.
     */
    public static final InPutPcPassWordDialog.Companion Companion = new InPutPcPassWordDialog.Companion();
    /**
     * Shared by all instances. show() checks it so a second dialog is not stacked on one whose isShow()
     * still returns true.
     */
    public static BasePopupView currentPopup = null;
    // 一键解锁返回的结果码
    public static final int CODE_NO_RETRY = 10001;
    public static final int CODE_UNLOCK_FAIL_A = 10002;
    public static final int CODE_RETRY = 10003;
    public static final int CODE_UNLOCK_FAIL_B = 10004;
    public static final int CODE_NO_PERMISSION = 10005;
    public static final int CODE_RETRY_ALT = 10006;

    public InPutPcPassWordDialog(Context context, String deviceId, int playerIndex, boolean isRetry) {
        super(context);
        this.deviceId = deviceId;
        this.playerIndex = playerIndex;
        this.isRetry = isRetry;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final int getPlayerIndex() {
        return this.playerIndex;
    }

    public final boolean isRetryMode() {
        return this.isRetry;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_input_pc_password;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DialogInputPcPasswordBinding bind = DialogInputPcPasswordBinding.bind(getPopupImplView());
        this.bind = bind;
        if (!this.isRetry) {
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden tip keeps its space and the
            // dialog keeps the same size in both modes.
            this.bind.inputTip.setVisibility(0);
            this.bind.retryTip.setVisibility(4);
        } else {
            this.bind.inputTip.setVisibility(4);
            this.bind.retryTip.setVisibility(0);
        }

        this.bind.cancelButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onCancelClick(InPutPcPassWordDialog.this, it);
            }
        });
        this.bind.closeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onCloseClick(InPutPcPassWordDialog.this, it);
            }
        });
        this.bind.confirmButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onConfirmClick(InPutPcPassWordDialog.this, it);
            }
        });
    }

    @Override
    public void beforeShow() {
        super.beforeShow();
        // Hides any keyboard already open on the host window before the dialog appears; show()
        // also turns off auto-opening the soft input.
        ActivityHelper.hideKeyboard(this.getHostWindow());
    }

    public final void sendPassWord() {
        DeviceController controller = AppContext.getInstance().getDeviceManager();
        String password = this.bind.passwordInput.getText().toString().trim();
        // The callback runs after this dialog has been dismissed, so onUnlockResult reads only the
        // dialog's context and stored fields.
        controller.queryUnlockComputer(this.deviceId, this.playerIndex, true, password, true,
                UserSession.getUid(),
                (isSuccess, errorCode) -> onUnlockResult(this, isSuccess, errorCode));
        // dismiss() runs without waiting for the unlock result. A later failure opens a fresh dialog
        // instead of reusing this one.
        this.dismiss();
    }

    /**
     * Success needs nothing more here. A failure is handed to showForCode, which opens a new
     * dialog or a toast for known codes and ignores the rest.
     */
    public static final void onUnlockResult(InPutPcPassWordDialog dialog, boolean isSuccess, int errorCode) {
        if (!isSuccess && dialog.getContext() != null && dialog.deviceId != null) {
            InPutPcPassWordDialog.Companion companion = Companion;
            Context context = dialog.getContext();
            companion.showForCode(context, dialog.deviceId, dialog.playerIndex, errorCode);
        }

    }

    public static final void onCancelClick(InPutPcPassWordDialog dialog, View it) {
        dialog.dismiss();
    }

    public static final void onCloseClick(InPutPcPassWordDialog dialog, View it) {
        dialog.dismiss();
    }

    public static final void onConfirmClick(InPutPcPassWordDialog dialog, View it) {
        dialog.sendPassWord();
    }

    public static final void dismissCurrentPopup() {
        Companion.dismissCurrent();
    }

    /**
     * Forwards to Companion.show, where the single-dialog check lives.
     */
    public static final void show(Context context, String deviceId, int playerIndex, boolean isRetry) {
        Companion.show(context, deviceId, playerIndex, isRetry);
    }

    public static final void showForCode(Context context, String deviceId, int playerIndex, int errorCode) {
        Companion.showForCode(context, deviceId, playerIndex, errorCode);
    }

    public static final BasePopupView getCurrentPopup() {
        return currentPopup;
    }

    public static final void setCurrentPopup(BasePopupView popup) {
        currentPopup = popup;
    }

    public static final int getUnlockFailBCode() {
        return CODE_UNLOCK_FAIL_B;
    }

    public static final int getNoRetryCode() {
        return CODE_NO_RETRY;
    }

    public static final int getRetryCode() {
        return CODE_RETRY;
    }

    public static final int getNoPermissionCode() {
        return CODE_NO_PERMISSION;
    }

    public static final int getRetryAltCode() {
        return CODE_RETRY_ALT;
    }

    public static final int getUnlockFailACode() {
        return CODE_UNLOCK_FAIL_A;
    }

    public static final class Companion {
        public Companion() {
        }

        public final void dismissCurrent() {
            BasePopupView current = getCurrentPopup();
            // currentPopup is not cleared here. show() relies on the isShow() check rather than on
            // null.
            if (current != null && current.isShow()) {
                current.dismiss();
            }
        }

        /**
         * Does nothing while the tracked popup is still showing, so repeated failures or taps do
         * not stack dialogs. A null or dismissed popup is replaced by a new one.
         */
        public final void show(Context context, String deviceId, int playerIndex, boolean isRetry) {
            BasePopupView current = getCurrentPopup();
            if (current == null || !current.isShow()) {
                // isDestroyOnDismiss tears the view down after each dismiss, so a fresh dialog is
                // built every time. Touch outside and back press are disabled, which leaves the
                // cancel, close and confirm buttons as the only ways to close it. Width is capped
                // at 600dp converted to pixels.
                BasePopupView popup = (new XPopup.Builder(context))
                        .isDestroyOnDismiss(true)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .autoOpenSoftInput(false)
                        .maxWidth((int) DpUtils.dpToPx((float) 600))
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .asCustom(new InPutPcPassWordDialog(context, deviceId, playerIndex, isRetry));
                setCurrentPopup(popup);
                // Re-read from the shared field just written, so it is the popup built above.
                current = getCurrentPopup();
                if (current != null) {
                    current.show();
                }

            }
        }

        /**
         * CODE_NO_RETRY reopens the dialog in input mode, while CODE_RETRY and CODE_RETRY_ALT
         * reopen it in retry mode. CODE_UNLOCK_FAIL_A and CODE_UNLOCK_FAIL_B show a toast with the
         * code formatted into the message, and CODE_NO_PERMISSION shows the permission toast. Any
         * other code does nothing. For example, 10003 leads to show(..., true), which displays
         * retryTip.
         */
        public final void showForCode(Context context, String deviceId, int playerIndex, int errorCode) {
            if (errorCode == InPutPcPassWordDialog.getNoRetryCode()) {
                this.show(context, deviceId, playerIndex, false);
            } else if (errorCode == InPutPcPassWordDialog.getUnlockFailACode()) {
                // The code itself, 10002 here, is the format argument, so the message shows which
                // failure occurred.
                String message = ResourceUtils.formatString(R.string.unlock_one_tap_fail_with_args, InPutPcPassWordDialog.getUnlockFailACode());
                ToastUtils.show(message);
            } else if (errorCode == InPutPcPassWordDialog.getRetryCode()) {
                this.show(context, deviceId, playerIndex, true);
            } else if (errorCode == InPutPcPassWordDialog.getUnlockFailBCode()) {
                String message = ResourceUtils.formatString(R.string.unlock_one_tap_fail_with_args, InPutPcPassWordDialog.getUnlockFailBCode());
                ToastUtils.show(message);
            } else if (errorCode == InPutPcPassWordDialog.getNoPermissionCode()) {
                String message = ResourceUtils.getString(R.string.user_permission_not_allow);
                ToastUtils.show(message);
            } else if (errorCode == InPutPcPassWordDialog.getRetryAltCode()) {
                this.show(context, deviceId, playerIndex, true);
            }

        }
    }
}
