package com.prinono.cloud.view.dialog;

import android.content.Context;

import app.config.AppUrls;

import com.blankj.utilcode.util.ActivityUtils;
import com.ld.playstream.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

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

    // rooms
    /** The room's invite code and how long it stays valid; its copy button copies the share text. */
    public static BasePopupView showInviteCodeDialog(Context context, String roomName, String code, int validHours, DialogCallback callback) {
        DialogRoomCodeView view = new DialogRoomCodeView(context, R.layout.dialog_room_code_view, roomName, code, validHours)
                .setTexts(context.getString(R.string.room_invite_code), code, null)
                .setDueTimeText(context.getString(R.string.room_code_valid_hours, validHours))
                .setCancelText(context.getString(R.string.cancel))
                .setConfirmText(context.getString(R.string.share_to_friend))
                .setListeners(callback::onConfirm, callback::onCancel);
        return new XPopup.Builder(context).setPopupCallback(popupCallback(callback)).asCustom(view).show();
    }

    /** Shares a text to WeChat or QQ. */
    public static BasePopupView showShareDialog(Context context, String content, DialogCallback callback) {
        return new XPopup.Builder(context).setPopupCallback(popupCallback(callback))
                .asCustom(new DialogShareBottomView(context, 1, null, content, null)).show();
    }

    public static BasePopupView showAudioPermissionDialog(android.app.Activity activity, app.util.Callbacks.BiCallback<Boolean, DialogPermissionAudioView> callback) {
        DialogPermissionAudioView view = new DialogPermissionAudioView(activity);
        view.setCallback(granted -> callback.invoke(granted, view));
        return new XPopup.Builder(activity).asCustom(view).show();
    }
}
