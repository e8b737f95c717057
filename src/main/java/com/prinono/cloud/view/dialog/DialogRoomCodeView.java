/*
 * Center confirm popup that shows a room code and copies a share text. The constructor takes the
 * layout id, room id, password and validity, and the fluent setters store the texts and listeners.
 * onCreate() looks up the views, shows or hides each one depending on whether its text is empty,
 * and wires cancel, confirm and copy. A copy tap builds the text with
 * DeviceNameResolver.buildShareText() from the three stored room values, puts it on the clipboard
 * and shows a toast.
 */
package com.prinono.cloud.view.dialog;

import com.blankj.utilcode.util.ClipboardUtils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ToastUtils;

import com.ld.playstream.R;
import com.lxj.xpopup.core.CenterPopupView;

import listener.CancelListener;
import listener.ConfirmListener;

import device.DeviceNameResolver;

/**
 * Center popup for sharing a room code. All texts are read once in onCreate(), so the setters must be
 * called before it runs.
 */
public class DialogRoomCodeView extends CenterPopupView implements View.OnClickListener {

    public CharSequence titleText, contentText, descText, cancelText, confirmText, dueTimeText;
    public TextView titleView, contentView ,descView, cancelView, confirmView,dueTimeView;
    public View divider1, divider2;

    public CancelListener cancelListener;
    public ConfirmListener confirmListener;

    public String roomId;
    public String password;
    /**
     * Passed unchanged to buildShareText(), together with roomId and password, on every copy tap.
     */
    public int validity;

    public DialogRoomCodeView(@NonNull Context context, int layoutId, String roomId, String password, int validity) {
        super(context);
        // This is set before addInnerContent() so that getImplLayoutId() already returns this
        // layout when the content is inflated. A value of 0 selects the library's default confirm
        // layout.
        this.bindLayoutId = layoutId;
        addInnerContent();
        this.roomId = roomId;
        this.password = password;
        this.validity = validity;
    }

    /**
     * Either listener may be null, because onClick() checks each one before calling it.
     */
    public DialogRoomCodeView setListeners(ConfirmListener confirmListener, CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }

    public DialogRoomCodeView setTexts(CharSequence titleText, CharSequence contentText, CharSequence descText) {
        this.titleText = titleText;
        this.contentText = contentText;
        this.descText = descText;
        return this;
    }
    public DialogRoomCodeView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }
    public DialogRoomCodeView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }
    public DialogRoomCodeView setDueTimeText(CharSequence dueTimeText) {
        this.dueTimeText = dueTimeText;
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        descView = findViewById(R.id.tv_desc);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        dueTimeView = findViewById(R.id.dueTime);
        divider1 = findViewById(R.id.xpopup_divider1);
        divider2 = findViewById(R.id.xpopup_divider2);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // TextUtils.isEmpty treats null and "" alike, so both hide the title.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }

        if (contentView != null) {
            // The link movement method makes anchors inside the HTML content respond to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            if (!TextUtils.isEmpty(contentText)) {
                // The cast requires contentText to be a String. Another CharSequence, such as a
                // Spanned, makes onCreate() throw ClassCastException, and descText below has the
                // same requirement.
                contentView.setText(Html.fromHtml((String) contentText));
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(GONE);
            }
        }

        // The content text size depends on the description: 15sp when one is shown, 14sp when it
        // is not.
        if (!TextUtils.isEmpty(descText)) {
            descView.setText(Html.fromHtml((String) descText));
            descView.setVisibility(View.VISIBLE);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        } else {
            descView.setVisibility(GONE);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }

        // divider2 is hidden when either button text is empty. For example, confirm text without
        // cancel text leaves one button and no divider. The listener stays attached to a hidden
        // button.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        } else {
            cancelView.setVisibility(GONE);
            divider2.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        } else {
            confirmView.setVisibility(GONE);
            divider2.setVisibility(GONE);
        }

        // The due-time row appears only when a due-time text was set before onCreate().
        if (!TextUtils.isEmpty(dueTimeText)) {
            dueTimeView.setVisibility(View.VISIBLE);
            dueTimeView.setText(dueTimeText);
        } else {
            dueTimeView.setVisibility(GONE);
        }

        findViewById(R.id.copy_button).setOnClickListener(this::onCopyClick);
    }

    /**
     * Each tap rebuilds the share text from the current roomId, password and validity, so changing
     * these fields takes effect on the next copy.
     */
    private void onCopyClick(View view) {
        String text = DeviceNameResolver.buildShareText(roomId, password, validity);
        ClipboardUtils.copyText(text);
        ToastUtils.show(getContext().getString(R.string.copied_to_the_paste_board));
    }

    @Override
    public int getImplLayoutId() {
        return bindLayoutId == 0 ? R.layout._xpopup_center_impl_confirm : bindLayoutId;
    }

    @Override
    public int getMaxWidth() {
        // When popupInfo.maxWidth is 0, the superclass width is used.
        return popupInfo.maxWidth==0 ? super.getMaxWidth():popupInfo.maxWidth;
    }

    /**
     * These getters look up their view by id on every call. getConfirmButton(), by contrast,
     * returns the field assigned in onCreate() and is null before onCreate() runs.
     */
    public TextView getTitleTextView(){
        return findViewById(R.id.tv_title);
    }

    public TextView getContentTextView(){
        return findViewById(R.id.tv_content);
    }

    public TextView getCancelTextView(){
        return findViewById(R.id.tv_cancel);
    }

    public TextView getConfirmTextView(){
        return findViewById(R.id.tv_confirm);
    }

    public TextView getConfirmButton() {
        return confirmView;
    }

    @Override
    public void onClick(View v) {
        // Cancel always calls dismiss(). Confirm calls dismiss() only when popupInfo.autoDismiss is true; otherwise the popup
        // stays until something else handles it.
        if (v == cancelView) {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        } else if (v == confirmView) {
            if (confirmListener != null) confirmListener.onConfirm();
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        }
    }

    @Override
    public void doShowAnimation() {
        // Nothing runs when popupInfo is null. With hasBlurBg set, the blur animator runs; with only hasShadowBg set,
        // the shadow animator runs. The content animator runs in every non-null case.
        if (popupInfo == null) return;
        if (popupInfo.hasShadowBg && !popupInfo.hasBlurBg) {
            if (shadowBgAnimator != null) shadowBgAnimator.animateShow();
        } else if (popupInfo.hasBlurBg) {
            if (blurAnimator != null) blurAnimator.animateShow();
        }
        if (popupContentAnimator != null) popupContentAnimator.animateShow();
    }
}
