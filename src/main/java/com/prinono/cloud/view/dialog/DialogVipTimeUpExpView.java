/*
 * Shows a popup for expired VIP time with a close button and a confirm button. Confirm forwards to
 * the listener and then runs afterConfirm; it does not dismiss the popup itself. openUnlockVip
 * starts LDFragmentActivity to host UnlockVipFragment with the given bundle.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.ld.projectcore.base.LDFragmentActivity;
import com.prinono.cloud.view.home.view.UnlockVipFragment;
import com.lxj.xpopup.core.CenterPopupView;

import listener.ConfirmListener;

public class DialogVipTimeUpExpView extends CenterPopupView {

    public ConfirmListener confirmListener;


    public DialogVipTimeUpExpView(@NonNull Context context) {
        super(context);
        addInnerContent();
        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * confirmListener must be set before confirm is clicked, or this call throws
     * NullPointerException.
     */
    private void onConfirmClick(View view) {
        confirmListener.onConfirm();
        afterConfirm();
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_vip_exp_timeup;
    }


    public final void afterConfirm() {
    }


    public final void onDialogShown() {
    }

    public void setConfirmListener(ConfirmListener confirmListener) {

        this.confirmListener = confirmListener;
    }


    public final void openUnlockVip(Bundle bundle) {
        // The host activity reads the fragment to show from the "fragment" extra as a class name,
        // and the bundle travels under "arguments".
        Intent intent = new Intent(getContext(), LDFragmentActivity.class);
        intent.putExtra("arguments", bundle);
        intent.putExtra("fragment", UnlockVipFragment.class.getName());
        getContext().startActivity(intent);
    }



}
