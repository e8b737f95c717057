package com.prinono.cloud.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util.Callbacks;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogActGameSubmitBinding;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Asks before the game screenshot is submitted; either button closes it and reports whether the user confirmed.
 */
public class DialogActGameSubmitView extends CenterPopupView {

    public DialogActGameSubmitBinding binding;
    public Callbacks.BiCallback<DialogActGameSubmitView, Boolean> callback;

    public DialogActGameSubmitView(@NonNull Context context, Callbacks.BiCallback<DialogActGameSubmitView, Boolean> callback) {
        super(context);
        this.callback = callback;
        addInnerContent();
        binding = DialogActGameSubmitBinding.bind(getPopupImplView());
        binding.tvCancel.setOnClickListener(v -> close(false));
        binding.tvConfirm.setOnClickListener(v -> close(true));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_act_game_submit;
    }

    private void close(boolean confirmed) {
        dismiss();
        callback.invoke(this, confirmed);
    }
}
