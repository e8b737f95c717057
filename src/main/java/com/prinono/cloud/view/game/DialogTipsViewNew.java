/*
 * Builds the same confirm-or-cancel popup as DialogTipsView on a layout that adds a close control.
 * Title and labels are set from the constructor in onCreate. Each of the three controls forwards
 * to an optional DialogActionListener and then dismisses the popup.
 */
package com.prinono.cloud.view.game;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.lxj.xpopup.core.CenterPopupView;

public class DialogTipsViewNew extends CenterPopupView {

    public String title;
    public String confirmText;
    public String cancelText;
    public DialogActionListener listener;

    public DialogTipsViewNew(@NonNull Context context, String title, String confirmText, String cancelText) {
        super(context);

        this.title = title;
        this.confirmText = confirmText;
        // cancelText must be non-null because isEmpty is called on it. An empty value is replaced
        // by the app's cancel string resource.
        if(cancelText.isEmpty()){
            this.cancelText = app.util.AppContextHolder.context.getString(R.string.cancel);
        }else{
            this.cancelText = cancelText ;
        }

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_window_tips_new;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        TextView tv_title = findViewById(R.id.title);
        tv_title.setText(title);

        Button btn_confirm = findViewById(R.id.confirm_btn);
        btn_confirm.setText(confirmText);

        Button btn_cancel = findViewById(R.id.cancel_button);
        btn_cancel.setText(cancelText);

        // Close and cancel lead to the same onCancel callback, so a listener cannot tell which of
        // the two was tapped.
        findViewById(R.id.close).setOnClickListener(this::onCloseClicked);
        findViewById(R.id.cancel_button).setOnClickListener(this::onCancelClicked);
        findViewById(R.id.confirm_btn).setOnClickListener(this::onConfirmClicked);

    }

    private void onCloseClicked(View v) {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    private void onCancelClicked(View v) {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    /**
     * The listener is optional; without one, each button still reaches dismiss().
     */
    private void onConfirmClicked(View v) {

        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }
    /**
     * One listener serves all three controls, and calling this again replaces it. It may be set
     * after the popup is built, since each handler reads the field when clicked.
     */
    public void setOnConfirmListener(DialogActionListener onConfirmListener){
        this.listener = onConfirmListener;
    }

    public interface DialogActionListener{
        void onConfirm();
        void onCancel();
    }
}
