package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.Callbacks;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogPermissionAudioViewBinding;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Explains the microphone request. Confirm closes the popup and reports true; cancel only closes it.
 */
public class DialogPermissionAudioView extends CenterPopupView {

    public DialogPermissionAudioViewBinding binding;
    public Callbacks.Callback<Boolean> callback;

    public DialogPermissionAudioView(@NonNull Context context) {
        super(context);
        addInnerContent();
        binding = DialogPermissionAudioViewBinding.bind(getPopupImplView());
        binding.cancelText.setOnClickListener(this::onCancelClick);
        binding.confirmText.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_permission_audio_view;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        dismiss();
        callback.invoke(true);
    }

    public void setCallback(Callbacks.Callback<Boolean> callback) {
        this.callback = callback;
    }
}
