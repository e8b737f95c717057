package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.Callbacks;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogRoomOperatorBinding;
import com.lxj.xpopup.core.CenterPopupView;

public class DialogRoomOperatorView extends CenterPopupView {

    public DialogRoomOperatorBinding binding;
    public Callbacks.Callback<Boolean> callback;


    /**
     * Listeners and the initial toggle state are set here in the constructor, not in onCreate().
     */
    public DialogRoomOperatorView(@NonNull Context context, boolean open) {
        super(context);
        addInnerContent();
        binding = DialogRoomOperatorBinding.bind(getPopupImplView());
        binding.cancel.setOnClickListener(this::onCancelClick);
        binding.confirm.setOnClickListener(this::onConfirmClick);
        this.binding.operatorToggle.setChecked(open);
    }

    /**
     * Calls dismiss() without calling the callback.
     */
    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Reports the toggle state without calling dismiss(). The callback must be set before confirm is
     * tapped.
     */
    private void onConfirmClick(View view) {
        callback.invoke(binding.operatorToggle.isChecked());
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_room_operator;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void setCallback(Callbacks.Callback<Boolean> callback) {
        this.callback = callback;
    }
}
