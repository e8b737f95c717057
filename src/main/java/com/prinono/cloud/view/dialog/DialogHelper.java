package com.prinono.cloud.view.dialog;

import android.view.View;
import com.prinono.cloud.view.game.DialogDeleteGameMenu;
import com.prinono.cloud.view.game.DialogGameListView;
import com.prinono.cloud.view.preview.menu.GameKeyDesDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.config.AppUrls;
import app.util.Callbacks;
import app.util.ResourceUtils;
import com.prinono.cloud.core.AppConfig;

import com.blankj.utilcode.util.ActivityUtils;
import com.ld.playstream.R;
import com.ld.sdk.account.entry.vip.ActivityItemInfo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.prinono.cloud.view.game.DialogTipsViewNew;

import listener.CancelListener;
import listener.ConfirmListener;

/**
 * The app's dialogs, each shown over the given context's activity.
 */
public class DialogHelper {

    /**
     * Told what the user does in a dialog. The left (cancel) button reports onLeftClick, the right
     * (confirm) button onRightClick; by default they report onCancel and onConfirm.
     */
    public static class DialogCallback {
        public void onPrepare() {
        }

        public void onShow() {
            onInputShow();
        }

        public void onInputShow() {
        }

        public void onLeftClick() {
            onCancel();
        }

        public void onRightClick() {
            onConfirm();
        }

        public void onCancel() {
        }

        public void onConfirm() {
        }

        /** The confirm button of an input dialog; the callback dismisses the popup itself. */
        public void onInputConfirm(BasePopupView popupView, String text) {
            onInput(popupView, text);
        }

        public void onInput(BasePopupView popupView, String text) {
            onConfirm(popupView, text);
        }

        public void onConfirm(BasePopupView popupView, String text) {
        }

        public void onDismiss() {
        }
    }

    public interface DialogCancelCallback {
        void onCancel();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    private static SimpleCallback popupCallback(DialogCallback callback) {
        return new SimpleCallback() {
            @Override
            public void beforeShow(BasePopupView popupView) {
                callback.onPrepare();
            }

            @Override
            public void onShow(BasePopupView popupView) {
                callback.onShow();
            }

            @Override
            public void onDismiss(BasePopupView popupView) {
                callback.onDismiss();
            }
        };
    }

    public static BasePopupView showConfirmDialog(Context context, String content, String cancelText, String confirmText, DialogCallback callback) {
        return showConfirmDialog(context, "", content, cancelText, confirmText, callback);
    }

    public static BasePopupView showConfirmDialog(Context context, String title, String content, String cancelText, String confirmText, DialogCallback callback) {
        return showConfirmDialog(context, title, content, cancelText, confirmText, true, callback);
    }

    public static BasePopupView showConfirmDialog(Context context, String title, String content, String cancelText, String confirmText, boolean cancelable, DialogCallback callback) {
        return showConfirmDialog(context, title, content, "", cancelText, confirmText, false, cancelable, cancelable, callback);
    }

    public static BasePopupView showConfirmDialog(Context context, String title, String content, String desc, String cancelText, String confirmText,
                                                  boolean isHideCancel, boolean dismissOnTouchOutside, boolean dismissOnBackPressed, DialogCallback callback) {
        return showConfirmDialog(context, title, content, desc, cancelText, confirmText, true, isHideCancel, dismissOnTouchOutside, dismissOnBackPressed, callback);
    }

    public static BasePopupView showConfirmDialog(Context context, String title, String content, String desc, String cancelText, String confirmText,
                                                  boolean hasShadowBg, boolean isHideCancel, boolean dismissOnTouchOutside, boolean dismissOnBackPressed, DialogCallback callback) {
        DialogConfirmView view = new DialogConfirmView(context, 0)
                .setHtmlContent(title, content, desc)
                .setCancelText(isHideCancel ? "" : cancelText)
                .setConfirmText(confirmText)
                .setListeners(callback::onRightClick, callback::onLeftClick);
        return new XPopup.Builder(context).hasShadowBg(hasShadowBg)
                .dismissOnTouchOutside(dismissOnTouchOutside).dismissOnBackPressed(dismissOnBackPressed)
                .setPopupCallback(popupCallback(callback)).asCustom(view).show();
    }

    public static BasePopupView showMessageDialog(Context context, String content) {
        return showConfirmDialog(context, content, "", context.getString(R.string.sure), new DialogCallback());
    }

    public static BasePopupView showMessageDialog(Context context, String content, String cancelText, String confirmText, DialogCallback callback) {
        return showConfirmDialog(context, content, cancelText, confirmText, callback);
    }

    /** The confirm button hands the text to DialogCallback.onInputConfirm, which dismisses the popup when done. */
    public static DialogInputView showInputDialog(Context context, String title, String desc, String text, String hint, String cancelText, String confirmText, DialogCallback callback) {
        DialogInputView view = new DialogInputView(context, R.layout.dialog_input);
        view.setTexts(title, desc, text, hint).setCancelText(cancelText).setConfirmText(confirmText)
                .setListeners(input -> callback.onInputConfirm(view, input), callback::onLeftClick);
        new XPopup.Builder(context).autoDismiss(false).setPopupCallback(popupCallback(callback)).asCustom(view).show();
        return view;
    }

    public static DialogInputView showInputDialog(Context context, String title, String desc, String hint, String cancelText, String confirmText, DialogCallback callback) {
        return showInputDialog(context, title, desc, "", hint, cancelText, confirmText, callback);
    }

    public static DialogInputView showInputDialog(Context context, DialogCallback callback) {
        return showInputDialog(context, context.getString(R.string.edit_shortcut_rename), "", context.getString(R.string.please_input_name),
                context.getString(R.string.cancel), context.getString(R.string.sure), callback);
    }

    public static LoadingPopupView showLoading(Context context, String text, boolean cancelable) {
        return (LoadingPopupView) new XPopup.Builder(context).dismissOnBackPressed(cancelable).dismissOnTouchOutside(cancelable)
                .asCustom(new LoadingPopupView(context, 0).setTitle(text)).show();
    }

    /** onCancel runs when the loading popup goes away. */
    public static LoadingPopupView showLoading(Context context, String text, boolean cancelable, DialogCancelCallback cancelCallback) {
        return (LoadingPopupView) new XPopup.Builder(context).dismissOnBackPressed(cancelable).dismissOnTouchOutside(cancelable)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        cancelCallback.onCancel();
                    }
                }).asCustom(new LoadingPopupView(context, 0).setTitle(text)).show();
    }

    /** A cancelable loading popup over the top activity. */
    public static LoadingPopupView showLoading() {
        Context context = ActivityUtils.getTopActivity();
        return showLoading(context, context.getString(R.string.loading), true);
    }

    public static LoadingPopupView showLoadingDialog(Context context, String text, boolean cancelable) {
        return showLoading(context, text, cancelable);
    }

    /** The privacy agreement at first launch: neither back nor a touch outside closes it. */
    public static BasePopupView showAgreementDialog(Context context, ConfirmListener confirmListener, CancelListener cancelListener) {
        DialogConfirmView view = new DialogConfirmView(context, 0)
                .setHtmlContent(context.getString(R.string.agreement_title),
                        context.getString(R.string.agreement_content, AppUrls.getUserAgreementUrl(), AppUrls.getPrivacyPolicyUrl()), "")
                .setCancelText(context.getString(R.string.disagree))
                .setConfirmText(context.getString(R.string.agree))
                .setListeners(confirmListener, cancelListener);
        return new XPopup.Builder(context).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(view).show();
    }

    // device
    /** A room's invitation code and how long it stays valid; confirm copies and shares it. */
    public static BasePopupView showInviteCodeDialog(Context context, String roomName, String code, int validHours, DialogCallback callback) {
        DialogRoomCodeView view = new DialogRoomCodeView(context, R.layout.dialog_room_code_view, roomName, code, validHours)
                .setTexts(roomName, context.getString(R.string.room_invite_code_content, code, validHours), "")
                .setCancelText(context.getString(R.string.cancel))
                .setConfirmText(context.getString(R.string.share_room))
                .setListeners(callback::onRightClick, callback::onLeftClick);
        return new XPopup.Builder(context).setPopupCallback(popupCallback(callback)).asCustom(view).show();
    }

    /** Asks for the microphone; confirm reports true with the popup. */
    public static DialogPermissionAudioView showAudioPermissionDialog(Context context, Callbacks.BiCallback<Boolean, DialogPermissionAudioView> callback) {
        DialogPermissionAudioView view = new DialogPermissionAudioView(context);
        view.setListeners(() -> callback.invoke(true, view), () -> { });
        new XPopup.Builder(context).asCustom(view).show();
        return view;
    }

    public static BasePopupView showConfirm(Context context, String title, String content, String cancelText, String confirmText, DialogCallback callback) {
        return showConfirmDialog(context, title, content, cancelText, confirmText, callback);
    }

    public static BasePopupView showTwoButtons(Context context, String title, String content, String cancelText, String confirmText, DialogCallback callback) {
        return showConfirmDialog(context, title, content, cancelText, confirmText, callback);
    }

    public static BasePopupView showTitleConfirmDialog(Context context, String title, String content, String cancelText, String confirmText, DialogCallback callback) {
        return showConfirmDialog(context, title, content, cancelText, confirmText, callback);
    }

    public static BasePopupView showTitleDialog(Context context, String title, String content, String cancelText, String confirmText, DialogCallback callback) {
        return showConfirmDialog(context, title, content, cancelText, confirmText, callback);
    }

    public static BasePopupView showTipDialog(Context context, String title, String content, String cancelText, String confirmText, DialogCallback callback) {
        return showConfirmDialog(context, title, content, cancelText, confirmText, callback);
    }

    public static BasePopupView showOptionDialog(Context context, String title, String content, String desc, String cancelText, String confirmText,
                                                 boolean isHideCancel, boolean dismissOnTouchOutside, boolean dismissOnBackPressed, DialogCallback callback) {
        return showConfirmDialog(context, title, content, desc, cancelText, confirmText, isHideCancel, dismissOnTouchOutside, dismissOnBackPressed, callback);
    }

    public static BasePopupView showMessage(Context context, String content, String cancelText, String confirmText, DialogCallback callback) {
        return showConfirmDialog(context, content, cancelText, confirmText, callback);
    }

    public static BasePopupView showDialog(Context context, String content, String cancelText, String confirmText, DialogCallback callback) {
        return showConfirmDialog(context, content, cancelText, confirmText, callback);
    }

    public static BasePopupView showDialog(Context context, String title, String content, String cancelText, String confirmText, boolean cancelable, DialogCallback callback) {
        return showConfirmDialog(context, title, content, cancelText, confirmText, cancelable, callback);
    }

    public static BasePopupView showCancelableConfirmDialog(Context context, String title, String content, String cancelText, String confirmText, boolean cancelable, DialogCallback callback) {
        return showConfirmDialog(context, title, content, cancelText, confirmText, cancelable, callback);
    }

    /** The content may carry HTML, such as coloured names. */
    public static BasePopupView showHtmlConfirmDialog(Context context, String title, String content, String cancelText, String confirmText, boolean cancelable, DialogCallback callback) {
        return showConfirmDialog(context, title, content, cancelText, confirmText, cancelable, callback);
    }

    public static BasePopupView confirmDelete(Context context, String content, String cancelText, String confirmText, DialogCallback callback) {
        return showConfirmDialog(context, content, cancelText, confirmText, callback);
    }

    public static BasePopupView showUnlockDialog(Context context, String content, DialogCallback callback) {
        return showConfirmDialog(context, content, context.getString(R.string.cancel), context.getString(R.string.sure), callback);
    }

    /** The account was refused with the given error code (101, 102, 104). */
    public static BasePopupView showErrorDialog(Context context, String code) {
        return showMessageDialog(context, context.getString(R.string.account_error, code));
    }

    public static BasePopupView showFrozenDialog(Context context, String message) {
        return showMessageDialog(context, message);
    }

    public static BasePopupView showDeviceLimitDialog(Context context) {
        return showMessageDialog(context, context.getString(R.string.device_limit_reached));
    }

    public static BasePopupView showLoginElsewhereDialog() {
        Context context = ActivityUtils.getTopActivity();
        return showMessageDialog(context, context.getString(R.string.login_elsewhere));
    }

    /** Explains a storage or media request; with buttons, confirm hands true and the view to the callback. */
    public static BasePopupView showPermissionDialog(Activity activity, boolean showButton, Callbacks.BiCallback<Boolean, DialogPermissionView> callback) {
        DialogPermissionView view = new DialogPermissionView(activity);
        view.setShowButton(showButton);
        view.setCallback(granted -> callback.invoke(granted, view));
        return new XPopup.Builder(activity).dismissOnTouchOutside(showButton).asCustom(view).show();
    }

    public static BasePopupView showCameraPermissionDialog(Activity activity, boolean showButton, Callbacks.BiCallback<Boolean, DialogPermissionCameraView> callback) {
        DialogPermissionCameraView view = new DialogPermissionCameraView(activity);
        view.setShowButton(showButton);
        view.setCallback(granted -> callback.invoke(granted, view));
        return new XPopup.Builder(activity).dismissOnTouchOutside(showButton).asCustom(view).show();
    }

    public static DialogRoomModeSelectView showRoomModeSelect(Context context, int mode, Callbacks.Callback<Integer> callback) {
        DialogRoomModeSelectView view = new DialogRoomModeSelectView(context, mode);
        view.setCallback(callback);
        new XPopup.Builder(context).asCustom(view).show();
        return view;
    }

    /** Reports DialogRoomTopInviteView.ITEM_INVITE_CODE or ITEM_INVITE_USER. */
    public static BasePopupView showInviteOptionsDialog(Context context, Callbacks.BiCallback<Integer, Object> callback) {
        DialogRoomTopInviteView view = new DialogRoomTopInviteView(context);
        view.setCallback(callback);
        return new XPopup.Builder(context).asCustom(view).show();
    }
    public interface IShareCallback {
        void onShareSuccess();
    }

    /** Shares a text to WeChat or QQ. */
    public static BasePopupView showShareDialog(Context context, String text, DialogCallback callback) {
        return new XPopup.Builder(context).setPopupCallback(popupCallback(callback))
                .asCustom(new DialogShareBottomView(context, 1, "", text, "")).show();
    }

    /** Shares a link card to WeChat or QQ. */
    public static BasePopupView showShareDialog(Context context, String url, String title, String desc, IShareCallback callback) {
        DialogShareBottomView view = new DialogShareBottomView(context, 2, title, desc, url);
        view.callback = callback;
        return new XPopup.Builder(context).asCustom(view).show();
    }

    public static DialogInputView showInput(Context context, String title, String desc, String text, String hint, String cancelText, String confirmText, DialogCallback callback) {
        return showInputDialog(context, title, desc, text, hint, cancelText, confirmText, callback);
    }
    /** The fraud warning; confirming it tells the listener that the user has read it. */
    public static BasePopupView showWarningTipsDialog(Activity activity, ConfirmListener listener) {
        DialogConfirmView view = new DialogConfirmView(activity, 0)
                .setHtmlContent(activity.getString(R.string.risk_warning_title), activity.getString(R.string.risk_warning_content), "")
                .setCancelText(activity.getString(R.string.cancel))
                .setConfirmText(activity.getString(R.string.risk_warning_read))
                .setListeners(listener, null);
        return new XPopup.Builder(activity).asCustom(view).show();
    }

    public static BasePopupView showRiskWarning(Activity activity, Callbacks.Callback<String> callback) {
        return showWarningTipsDialog(activity, () -> callback.invoke("read"));
    }

    /** The full-screen notice that the account may be at risk; the view reports "closeHeaderTips" to the callback. */
    public static DialogRiskTipsView showRiskTipsDialog(Activity activity, int topPadding, String account, Callbacks.Callback<String> callback) {
        DialogRiskTipsView view = new DialogRiskTipsView(activity, topPadding, account);
        view.setCallback(callback);
        new XPopup.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(view).show();
        return view;
    }
    /** Confirming updates the PC client. */
    public static BasePopupView showPcUpdateDialog(Context context, OnConfirmListener listener) {
        return showConfirmDialog(context, context.getString(R.string.pc_need_update), context.getString(R.string.pc_need_update_tips),
                context.getString(R.string.update_later), context.getString(R.string.update_now), new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        listener.onConfirm();
                    }
                });
    }

    /** Confirming opens the account cancellation screen. */
    public static BasePopupView showOtherDialog(Activity activity) {
        return showConfirmDialog(activity, activity.getString(R.string.cancel_account), activity.getString(R.string.cancel_account_tips),
                activity.getString(R.string.cancel), activity.getString(R.string.sure), new CancelUserCallback(activity));
    }

    public static BasePopupView showBindDialog(Activity activity) {
        return showOtherDialog(activity);
    }
    /** The key editor's prompt, with a close control besides its two buttons. */
    public static BasePopupView showConfirmDialog(Context context, String title, String confirmText, String cancelText, DialogTipsViewNew.DialogActionListener listener) {
        DialogTipsViewNew view = new DialogTipsViewNew(context, title, confirmText, cancelText);
        view.setOnConfirmListener(listener);
        return new XPopup.Builder(context).asCustom(view).show();
    }
    public static BasePopupView showSubmitConfirmDialog(Activity activity, Callbacks.BiCallback<DialogActGameSubmitView, Boolean> callback) {
        return new XPopup.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(new DialogActGameSubmitView(activity, callback)).show();
    }

    public static BasePopupView showSubmitSuccessDialog(Activity activity, Callbacks.BiCallback<DialogActGameSubmitSuccessView, Boolean> callback) {
        return new XPopup.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(new DialogActGameSubmitSuccessView(activity, callback)).show();
    }
    /** What air control is and how it is switched on. */
    public static BasePopupView showAirControlTips(Context context) {
        return showMessageDialog(context, context.getString(R.string.air_control_tips));
    }

    /** The membership prompts of the payment screens. */
    public static class ClickDialogFactory {
        public static BasePopupView showClickDialog(Activity activity, String message, DialogCallback callback) {
            return showConfirmDialog(activity, message, activity.getString(R.string.cancel), activity.getString(R.string.renewal_now), callback);
        }

        public static BasePopupView showAutoRenewTips(Activity activity, String amount, DialogCallback callback) {
            return showConfirmDialog(activity, activity.getString(R.string.auto_renew_title), activity.getString(R.string.auto_renew_tips, amount),
                    activity.getString(R.string.cancel), activity.getString(R.string.agree), callback);
        }

        /** The left button opens the renewal agreement (agreementCallback), the right one pays (payCallback). */
        public static BasePopupView showAutoRenewConfirm(Activity activity, String amount, DialogCallback payCallback, DialogCallback agreementCallback) {
            return showConfirmDialog(activity, activity.getString(R.string.auto_renew_title), activity.getString(R.string.auto_renew_tips, amount),
                    activity.getString(R.string.auto_renew_agreement), activity.getString(R.string.auto_renew_pay), new DialogCallback() {
                        @Override
                        public void onCancel() {
                            agreementCallback.onConfirm();
                        }

                        @Override
                        public void onConfirm() {
                            payCallback.onConfirm();
                        }
                    });
        }

        /** The ad center's rules: what a video and an installed game give; closing calls onClose. */
        public static BasePopupView showHelpDialog(Activity activity, Runnable onClose) {
            String rules = ResourceUtils.formatString(R.string.ad_watch_get_time_with_args, ResourceUtils.formatString(R.string.ad_minutes, AppConfig.adInfo.videomin))
                    + "\n" + ResourceUtils.formatString(R.string.ad_install_get_time_with_args, ResourceUtils.formatString(R.string.ad_minutes, AppConfig.adInfo.gamemin));
            return showMessageDialog(activity, rules, "", activity.getString(R.string.sure), new DialogCallback() {
                @Override
                public void onDismiss() {
                    onClose.run();
                }
            });
        }
    }
    /** The lottery of a coupon activity; when it closes the callback gets the result code and the coupon won. */
    public static DialogCouponRewardView showCouponRewardDialog(Activity activity, ActivityItemInfo activityInfo, Callbacks.BiCallback<Integer, Object> callback) {
        DialogCouponRewardView view = new DialogCouponRewardView(activity, activityInfo);
        view.setCallback(callback);
        new XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(view).show();
        return view;
    }

    // viewer
    /** The games on the user's online computers; launching one opens it in the viewer. */
    public static BasePopupView showGameListDialog(Activity activity, DialogGameListView.GameListListener listener) {
        return new XPopup.Builder(activity).asCustom(new DialogGameListView(activity, listener)).show();
    }

    /** A delete menu at the game's row; games the user did not add refuse it. */
    public static BasePopupView showDeleteMenu(Activity activity, View atView, int gameStatus, DialogDeleteGameMenu.DeleteConfirmListener listener) {
        return new XPopup.Builder(activity).atView(atView).asCustom(new DialogDeleteGameMenu(activity, gameStatus, listener)).show();
    }

    // login
    /** The certification medal the user holds. */
    public static BasePopupView showMedalDialog(Context context) {
        return showMessageDialog(context, context.getString(R.string.certification_medal) + ": " + context.getString(R.string.has_get_medal));
    }

    // home
    /** Popups that the server hands the app as data. */
    public static class Popups {
        /** A VIP change: confirm reports onConfirm and closes, back or outside reports onCancel. */
        public static BasePopupView show(Activity activity, com.ld.sdk.account.entry.vip.UserVipChangePopup change, DialogCallback callback) {
            DialogGotVipType2View view = new DialogGotVipType2View(activity, change);
            boolean[] confirmed = {false};
            view.setConfirmListener(() -> {
                confirmed[0] = true;
                callback.onConfirm();
                view.dismiss();
            });
            return new XPopup.Builder(activity).setPopupCallback(new SimpleCallback() {
                @Override
                public void onDismiss(BasePopupView popupView) {
                    if (!confirmed[0]) {
                        callback.onCancel();
                    }
                }
            }).asCustom(view).show();
        }
    }

    // mine
    /** The ad center's game reward (see GotADAPPRewardView). */
    public static GotADAPPRewardView showRewardDialog(Activity activity, boolean install, String name, String icon, Callbacks.Callback<Boolean> callback) {
        GotADAPPRewardView view = new GotADAPPRewardView(activity, install, name, icon, callback);
        new XPopup.Builder(activity).asCustom(view).show();
        return view;
    }

    // keymap
    /** What the key editor's special keys do: the game-key help. */
    public static void showHelpTips(Context context, View anchor) {
        GameKeyDesDialog.show(context, false, true);
    }
}
