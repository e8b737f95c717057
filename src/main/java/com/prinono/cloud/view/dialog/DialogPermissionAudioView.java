package com.prinono.cloud.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util.Callbacks;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogPermissionAudioViewBinding;
import com.lxj.xpopup.core.CenterPopupView;

/** Explains the microphone request before it is made; confirm reports true, cancel only closes. */
public class DialogPermissionAudioView extends CenterPopupView {

    public Callbacks.Callback<Boolean> callback;

    public DialogPermissionAudioView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_permission_audio_view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DialogPermissionAudioViewBinding binding = DialogPermissionAudioViewBinding.bind(getPopupImplView());
        binding.cancelText.setOnClickListener(v -> dismiss());
        binding.confirmText.setOnClickListener(v -> {
            dismiss();
            callback.invoke(true);
        });
    }

    public void setCallback(Callbacks.Callback<Boolean> callback) {
        this.callback = callback;
    }
}
