package com.prinono.cloud.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util.Callbacks;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogActGameSubmitSuccessBinding;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Tells that the submission was accepted; its button closes it and reports to the callback.
 */
public class DialogActGameSubmitSuccessView extends CenterPopupView {

    public DialogActGameSubmitSuccessBinding binding;

    public DialogActGameSubmitSuccessView(@NonNull Context context, Callbacks.BiCallback<DialogActGameSubmitSuccessView, Boolean> callback) {
        super(context);
        addInnerContent();
        binding = DialogActGameSubmitSuccessBinding.bind(getPopupImplView());
        binding.tvConfirm.setOnClickListener(v -> {
            dismiss();
            callback.invoke(this, false);
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_act_game_submit_success;
    }
}
