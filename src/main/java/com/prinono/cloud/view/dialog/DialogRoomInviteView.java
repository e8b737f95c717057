/*
 * Center invite popup that shows a formatted invitation text and lets the user copy it. onCreate()
 * puts inviteText into copy_text, underlines the copy link and wires close, copy and confirm. Copy
 * always copies the displayed text and shows a toast. Confirm copies the text, shows a different
 * toast, hands the text to the callback and dismisses, but only when a callback is set.
 */
package com.prinono.cloud.view.dialog;

import com.blankj.utilcode.util.ClipboardUtils;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.Callbacks;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.lxj.xpopup.core.CenterPopupView;

public class DialogRoomInviteView extends CenterPopupView {
    public String inviteText;
    public Callbacks.Callback<String> callback;

    public DialogRoomInviteView(@NonNull Context context) {
        super(context);
        // Built once, with the app name as the format argument. onCreate() shows it, so replace it only
        // before onCreate() runs.
        inviteText = getContext().getString(R.string.your_friend_not_wj_user, getContext().getString(R.string.app_name));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_invite_view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        TextView copy = findViewById(R.id.copy);
        TextView copyText = findViewById(R.id.copy_text);
        copyText.setText(inviteText);
        // OR-ing in the underline flag adds an underline while keeping the view's existing paint
        // flags.
        copy.setPaintFlags( copy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        copy.setOnClickListener(v -> onCopyClick(copyText, v));
        findViewById(R.id.confirm).setOnClickListener(v -> onConfirmClick(copyText, v));
    }

    private void onCloseClick(View view) {
       dismiss();
    }

    /**
     * The text is read from the TextView at tap time, so the copy matches what is on screen. The
     * toast is shown before the clipboard is written.
     */
    public final void onCopyClick(TextView textView, View view) {
        ToastUtils.show(getContext().getString(R.string.copy_text_success));
        ClipboardUtils.copyText(textView.getText().toString());
    }

    /**
     * When no callback is set, a confirm tap does nothing at all, not even dismiss().
     */
    public final void onConfirmClick(TextView textView, View view) {
        if (callback != null) {
            ClipboardUtils.copyText(textView.getText().toString());
            ToastUtils.show(getContext().getString(R.string.copy_has_been_copied_automatically));
            callback.invoke(textView.getText().toString());
            dismiss();
        }
    }

    public void setCallback(Callbacks.Callback<String> callback) {
        this.callback = callback;
    }
}
