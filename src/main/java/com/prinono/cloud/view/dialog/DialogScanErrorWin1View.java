/*
 * Shows a centered scan-error popup built from the dialog_scan_error_win1 layout. Its controls
 * either copy AppUrls.baseUrl to the clipboard and show a "copied" toast, or close the popup.
 */
package com.prinono.cloud.view.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.NonNull;

import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogScanErrorWin1Binding;
import com.lxj.xpopup.core.CenterPopupView;

import app.config.AppUrls;

/**
 * Centered popup for a scan error. Both copy controls put the same AppUrls.baseUrl on the
 * clipboard, and both the close button and the bottom container call dismiss().
 */
public class DialogScanErrorWin1View extends CenterPopupView {

    /**
     * Bound to getPopupImplView() in the constructor, so every listener below is attached when the
     * popup is constructed, before it is shown.
     */
    public DialogScanErrorWin1Binding binding;

    public DialogScanErrorWin1View(@NonNull Context context) {
        super(context);
        // addInnerContent runs before bind so that the layout from getImplLayoutId is already
        // inside getPopupImplView() when the binding looks up its child views.
        addInnerContent();
        binding = DialogScanErrorWin1Binding.bind(getPopupImplView());
        binding.closeButton.setOnClickListener(view -> dismiss());
        // 复制按钮点击事件
        binding.copyButton.setOnClickListener(v -> {
            // The clipboard service comes from the host activity. If it returns null, nothing is
            // copied and no toast appears.
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // The label is null, so only the URL text is placed on the clipboard.
                ClipData clip = ClipData.newPlainText(null, AppUrls.baseUrl);
                clipboard.setPrimaryClip(clip);
                // 显示复制成功消息
                ToastUtils.show(getActivity().getString(R.string.copied));
            }
        });
        // 复制文字按钮点击事件
        binding.copyText.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText(null, AppUrls.baseUrl);
                clipboard.setPrimaryClip(clip);
                // 显示复制成功消息
                ToastUtils.show(getActivity().getString(R.string.copied));
            }
        });
        binding.bottomContainer.setOnClickListener(view -> dismiss());
    }

    @Override
    public int getMaxWidth() {
        // Returning 0 replaces the base class's width cap, so the popup's width comes from its
        // layout.
        return 0;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_scan_error_win1;
    }

}
