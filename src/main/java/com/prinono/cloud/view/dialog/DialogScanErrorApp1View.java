/*
 * Center popup that is built and wired entirely in its constructor. onCreate() only runs the
 * superclass code, and the binding is created right after addInnerContent() so that the listeners
 * can be attached at once.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.ApkOpener;

import app.config.AppUrls;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogScanErrorApp1Binding;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Popup whose listeners are set in the constructor. The close button calls only dismiss(); the bottom
 * area opens baseUrl + "/ldy2" and then calls dismiss().
 */
public class DialogScanErrorApp1View extends CenterPopupView {

    public DialogScanErrorApp1Binding binding;

    public DialogScanErrorApp1View(@NonNull Context context) {
        super(context);
        addInnerContent();
        binding = DialogScanErrorApp1Binding.bind(getPopupImplView());
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        binding.bottomContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is appended directly to AppUrls.baseUrl, and getActivity() supplies the
                // host for ApkOpener. dismiss() runs only after open() returns.
                ApkOpener.open(getActivity(), AppUrls.baseUrl + "/ldy2");
                dismiss();
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_scan_error_app1;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * The empty body means the superclass onDestroy() is never called for this popup.
     */
    @Override
    public void onDestroy() {
    }

    /**
     * Returns 0 instead of deferring to the superclass value.
     */
    @Override
    public int getMaxWidth() {
        return 0;
    }
}
