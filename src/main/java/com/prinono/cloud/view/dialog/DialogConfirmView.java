/*
 * Centered confirm popup whose layout is picked at construction. Its texts, HTML bodies and
 * listeners are stored by chained setters and read only in onCreate(). onCreate() looks up the
 * views, fills or hides each one, and decides which buttons and dividers show. Clicks come back to
 * onClick(), which calls the matching listener and then dismisses. beforeShow() hides the
 * keyboard, and doShowAnimation() picks the background animation.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import app.util.ActivityHelper;

import com.ld.playstream.R;
import com.lxj.xpopup.core.CenterPopupView;

import listener.CancelListener;
import listener.ConfirmListener;

/**
 * Confirm popup with optional title, content, description and up to two buttons. Texts and
 * listeners come from the fluent setters and are applied in onCreate().
 */
public class DialogConfirmView extends CenterPopupView implements View.OnClickListener {
    /**
     * View references filled by onCreate(); they stay null until it runs.
     */
    public TextView titleView;
    public TextView contentView;
    public TextView descView;
    public TextView cancelView;
    public TextView confirmView;

    public View bottomContainerView;
    public View divider1View;
    public View divider2View;
    /**
     * Button labels; an empty or null label hides that button in onCreate().
     */
    public CharSequence cancelText;
    public CharSequence confirmText;
    public ConfirmListener confirmListener;
    public CancelListener cancelListener;

    /**
     * HTML source strings. Each must be a String instance, because onCreate() casts it before
     * Html.fromHtml(). An empty or null value hides the matching view.
     */
    public CharSequence titleHtml;
    public CharSequence contentHtml;
    public CharSequence descHtml;
    /**
     * Applied to the content view as the last step of onCreate().
     */
    public int contentGravity = Gravity.CENTER;

    public DialogConfirmView(@NonNull Context context, @LayoutRes int bindLayoutId) {
        super(context);

        // Set before addInnerContent() because getImplLayoutId() reads bindLayoutId; 0 selects the built-in confirm layout.
        this.bindLayoutId = bindLayoutId;
        addInnerContent();
    }

    public DialogConfirmView setCancelText(CharSequence text) {
        cancelText = text;
        return this;
    }

    public DialogConfirmView setConfirmText(CharSequence text) {
        confirmText = text;
        return this;
    }

    /**
     * Either listener may be null; onClick() checks before calling it.
     */
    public DialogConfirmView setListeners(ConfirmListener confirmListener, CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }

    public DialogConfirmView setHtmlContent(CharSequence title, CharSequence content, CharSequence desc) {
        this.titleHtml = title;
        this.contentHtml = content;
        this.descHtml = desc;
        return this;
    }

    /**
     * Looks the view up by id on every call, unlike getConfirmButton(), which returns the field
     * set in onCreate() and is null before it.
     */
    public TextView getCancelTextView() {
        return findViewById(R.id.tv_cancel);
    }

    public TextView getConfirmButton(){
        return confirmView;
    }

    public TextView getConfirmTextView() {
        return findViewById(R.id.tv_confirm);
    }

    public TextView getContentTextView() {
        return findViewById(R.id.tv_content);
    }

    @Override
    public int getImplLayoutId() {
        return bindLayoutId == 0 ? R.layout._xpopup_center_impl_confirm : bindLayoutId;
    }

    public TextView getTitleTextView() {
        return findViewById(R.id.tv_title);

    }

    @Override
    public void beforeShow() {
        super.beforeShow();
        // The keyboard is hidden before showing unless popupInfo asks for it to open
        // automatically. A null popupInfo skips this step.
        if (popupInfo != null && !popupInfo.autoOpenSoftInput) {
            ActivityHelper.hideKeyboard(getHostWindow());
        }
    }//end hideSoftInput

    @Override
    public void onClick(View v) {
            // Cancel always dismisses after its listener runs. Confirm dismisses only when
            // popupInfo.autoDismiss is set, so a confirm listener can keep the popup open.
            if (v == cancelView) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            } else if (v == confirmView) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                if (DialogConfirmView.this.popupInfo.autoDismiss) {
                    dismiss();
                }
            }
    }//end onClick

    @Override
    public int getMaxWidth() {
        return 0;
    }

    public void setContentGravity(int gravity) {
        this.contentGravity = gravity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        descView = findViewById(R.id.tv_desc);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        divider1View = findViewById(R.id.xpopup_divider1);
        divider2View = findViewById(R.id.xpopup_divider2);
        bottomContainerView = findViewById(R.id.ll_bottom_container);
        // Both buttons report to onClick(), which tells them apart by identity against these
        // fields.
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // A non-empty HTML string is rendered and shown; an empty or null one sets GONE, so the
        // view takes no space.
        if (!TextUtils.isEmpty(titleHtml)) {
            titleView.setText(Html.fromHtml((String) titleHtml));
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }

        if (contentView != null){
            // LinkMovementMethod lets links in the rendered HTML content be tapped.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());

            if (!TextUtils.isEmpty(contentHtml)) {
                contentView.setText(Html.fromHtml((String) contentHtml));
                contentView.setVisibility(VISIBLE);
            } else {
                contentView.setVisibility(GONE);
            }
        }

        // The content text is 15sp when a description is shown and 14sp when it is not.
        if (!TextUtils.isEmpty(descHtml)) {
            descView.setText(Html.fromHtml((String) descHtml));
            descView.setVisibility(VISIBLE);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            descView.setVisibility(GONE);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        // Hiding either button also hides divider2. With only a confirm label, cancel and divider2
        // are hidden and confirm shows alone.
        if (!(TextUtils.isEmpty(cancelText))) {
            cancelView.setText(cancelText);
        } else {
            cancelView.setVisibility(GONE);
            if (divider2View != null) {
                divider2View.setVisibility(GONE);
            }
        }

        if (!(TextUtils.isEmpty(confirmText))) {
            confirmView.setText(confirmText);
        } else {
            confirmView.setVisibility(GONE);
            if (divider2View != null) {
                divider2View.setVisibility(GONE);
            }
        }

        // With neither label the whole bottom row is hidden, and divider2 is made visible again,
        // undoing the hides above.
        if (TextUtils.isEmpty(cancelText) && TextUtils.isEmpty(confirmText)) {
            if (bottomContainerView != null) {
                bottomContainerView.setVisibility(GONE);
            }

            if (divider2View != null) {
                divider2View.setVisibility(VISIBLE);
            }
        }

        // Runs after the text is set. The value is Gravity.CENTER unless setContentGravity() was
        // called before onCreate().
        contentView.setGravity(contentGravity);

    }//init()

    @Override
    public void doShowAnimation() {
        // The shadow animation runs only without blur; with blur the blur animation runs instead,
        // and the content animation runs in both cases. A null popupInfo returns before any of
        // them.
        if (popupInfo == null) return;
        if (popupInfo.hasShadowBg && !popupInfo.hasBlurBg) {
            if (shadowBgAnimator != null) shadowBgAnimator.animateShow();
        } else if (popupInfo.hasBlurBg) {
            if (blurAnimator != null) blurAnimator.animateShow();
        }
        // 执行动画
        if (popupContentAnimator != null) popupContentAnimator.animateShow();
    }
}
