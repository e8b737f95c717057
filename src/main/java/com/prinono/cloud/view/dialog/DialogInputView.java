/*
 * Provides a centered text-input popup that is configured through chainable setters before it is
 * shown. onCreate looks up the views, copies the stored texts into them once, and hides the cancel
 * or confirm button when its text is empty. onClick routes taps to the listeners, passing the
 * current input text on confirm. Because onCreate reads the texts only once, setTexts,
 * setCancelText and setConfirmText must be called before the popup is created.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.lxj.xpopup.core.CenterPopupView;

import listener.CancelListener;
import listener.TextConfirmListener;

/**
 * Description: 居中対話ボックス
 */
public class DialogInputView extends CenterPopupView implements View.OnClickListener {

    /**
     * View fields stay null until onCreate() assigns them.
     */
    public TextView titleView;
    public EditText inputView;
    public TextView cancelView;
    public TextView confirmView;
    public TextView descView;

    public View divider1View;
    public View divider2View;

    public CancelListener cancelListener;
    public TextConfirmListener confirmListener;

    /**
     * Held until onCreate() copies them into the views; changing them later does not update what
     * is shown.
     */
    public CharSequence titleText, descText, contentText;
    public CharSequence hintText, cancelText, confirmText;

    /**
     * @param layoutId 使用するレイアウト ID（0 の場合は既定のレイアウト）
     */
    public DialogInputView(@NonNull Context context, int layoutId) {
        super(context);
        // Assigned before addInnerContent(). getImplLayoutId reads bindLayoutId, and 0 selects the default layout.
        bindLayoutId = layoutId;
        addInnerContent();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A custom layoutId must contain these same ids, otherwise the lookups return null and the
        // setText calls below throw.
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        inputView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);

        divider1View = findViewById(R.id.xpopup_divider1);
        divider2View = findViewById(R.id.xpopup_divider2);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        titleView.setText(titleText);
        inputView.setText(contentText);
        inputView.setHint(hintText);
        // Focus is moved into the input field as soon as the views are set up.
        inputView.requestFocus();

        // Null or empty descText hides the description and clears any text from the layout.
        if (!TextUtils.isEmpty(descText)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(descText);
        } else {
            descView.setVisibility(View.GONE);
            descView.setText("");
        }

        // An empty cancel text hides the button together with divider2; divider1 is never hidden
        // here.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        } else {
            cancelView.setVisibility(View.GONE);
            divider2View.setVisibility(View.GONE);
        }

        // An empty confirm text also hides divider2, so it disappears when either button text is
        // missing.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        } else {
            confirmView.setVisibility(View.GONE);
            divider2View.setVisibility(View.GONE);
        }
    }

    /**
     * Each setter returns this so calls can be chained before show.
     */
    public DialogInputView setCancelText(CharSequence text) {
        this.cancelText = text;
        return this;
    }

    public DialogInputView setConfirmText(CharSequence text) {
        this.confirmText = text;
        return this;
    }

    public DialogInputView setTexts(CharSequence title, CharSequence desc, CharSequence content,
                               CharSequence hint) {
        this.titleText = title;
        this.descText = desc;
        this.contentText = content;
        this.hintText = hint;
        return this;
    }

    /**
     * Note the argument order: the confirm listener comes first, then the cancel listener.
     */
    public DialogInputView setListeners(TextConfirmListener confirmListener,
                                        CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * These getters call findViewById each time instead of returning the cached field.
     */
    public TextView getTitleTextView() {
        return findViewById(R.id.tv_title);
    }

    public TextView getContentTextView() {
        return findViewById(R.id.tv_content);
    }

    /**
     * Returns the field, which is null until onCreate() has run. The other getters look the view up each
     * time instead.
     */
    public EditText getInputView() {
        return inputView;
    }

    public TextView getCancelTextView() {
        return findViewById(R.id.tv_cancel);
    }

    public TextView getConfirmTextView() {
        return findViewById(R.id.tv_confirm);
    }

    @Override
    public int getMaxWidth() {
        // A popupInfo.maxWidth of 0 falls back to the superclass width.
        return popupInfo.maxWidth == 0
                ? super.getMaxWidth()
                : popupInfo.maxWidth;
    }

    @Override
    public int getImplLayoutId() {
        return bindLayoutId == 0
                ? R.layout._xpopup_center_impl_confirm
                : bindLayoutId;
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            // Cancel always calls dismiss(), even when no listener is set.
            dismiss();
        } else if (v == confirmView) {
            if (confirmListener != null) {
                // The listener gets the field's current text, which may be an empty string.
                confirmListener.onConfirm(inputView.getText().toString());
            }
            // Confirm calls dismiss() only when popupInfo.autoDismiss is true. Cancel always calls it.
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        }
    }
}
