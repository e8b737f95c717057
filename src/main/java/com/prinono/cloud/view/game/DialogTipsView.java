/*
 * Builds a centered confirm-or-cancel popup. The title and button labels come from the constructor
 * and are applied in onCreate, and clicks are forwarded to an optional DialogTipsListener.
 */
package com.prinono.cloud.view.game;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Title with confirm and cancel buttons. Each button calls the matching listener method, if one is
 * set, and then dismiss().
 */
public class DialogTipsView extends CenterPopupView {

    public String title;
    public String confirmText;
    public String cancelText;
    public DialogTipsListener listener;

    public DialogTipsView(@NonNull Context context, String title, String confirmText, String cancelText) {
        super(context);

        this.title = title;
        this.confirmText = confirmText;
        // cancelText must not be null, since isEmpty is called on it. An empty string falls back
        // to the app's cancel string resource.
        if(cancelText.isEmpty()){
            this.cancelText = app.util.AppContextHolder.context.getString(R.string.cancel);
        }else{
            this.cancelText = cancelText ;
        }

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_window_tips;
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

        findViewById(R.id.cancel_button).setOnClickListener(this::onCancelClicked);
        findViewById(R.id.confirm_btn).setOnClickListener(this::onConfirmClicked);

    }


    private void onCancelClicked(View v) {
        // The listener is optional; without one, both buttons still reach dismiss().
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    /**
     * Same order as cancel: the listener runs first, then the popup closes.
     */
    private void onConfirmClicked(View v) {

        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }
    /**
     * Sets the single listener that receives both onConfirm and onCancel, and a later call
     * replaces the earlier one. It can be set after onCreate because the click handlers read the
     * field at click time.
     */
    public void setOnConfirmListener(DialogTipsListener onConfirmListener){
        this.listener = onConfirmListener;
    }

    public interface DialogTipsListener{
        void onConfirm();
        void onCancel();
    }
}
