/*
 * Dialog callback whose confirm action casts the given activity to LDActivity, which throws if it
 * is anything else, and opens CancelUserFragment with an empty Bundle; the fragment's result is
 * received and dropped.
 */
package com.prinono.cloud.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ld.projectcore.base.LDActivity;

public class CancelUserCallback extends DialogHelper.DialogCallback {
    private final Activity activity;

    public CancelUserCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public void onConfirm() {
        ((LDActivity) activity).startFragment("com.ld.mine.fragment.CancelUserFragment", new Bundle(), CancelUserCallback::onFragmentResult);
    }

    private static void onFragmentResult(int resultCode, Intent data) {

    }
}
