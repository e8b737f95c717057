/*
 * A centered popup explaining the accessibility permission. show builds it through XPopup with
 * drag off, 8 dp corners, no dismissal on outside touch and the view kept after dismiss, and
 * returns it without showing it. Confirm opens the system accessibility settings screen and then
 * dismisses; cancel only dismisses.
 */
package com.prinono.cloud.view.aircontrol.view;

import com.blankj.utilcode.util.SizeUtils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogAccessibilityNoticeViewBinding;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import com.lxj.xpopup.XPopup;

public class AccessibilityDescriptionDialog extends CenterPopupView {

    public DialogAccessibilityNoticeViewBinding binding;

    public AccessibilityDescriptionDialog(@NonNull Context context) {
        super(context);
    }

    public static BasePopupView show(Context context) {
         return new XPopup.Builder(context)
                .enableDrag(false)
                 .borderRadius(SizeUtils.dp2px(8.0F))
                .isDestroyOnDismiss(false)
                .dismissOnTouchOutside(false)
                .asCustom(new AccessibilityDescriptionDialog(context));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_accessibility_notice_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binds after super.onCreate, so the layout from getImplLayoutId is already inside
        // getPopupImplView.
        binding = DialogAccessibilityNoticeViewBinding.bind(getPopupImplView());
        // Keeps the scrollbar visible and fades the vertical edges, so the user can tell the
        // notice scrolls.
        binding.scrollRoot.setScrollbarFadingEnabled(false);
        binding.scrollRoot.setVerticalFadingEdgeEnabled(true);
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.tvSure.setOnClickListener(this::onSettingsClick);
        binding.tvCancel.setOnClickListener(this::onCancelClick);
    }

    public final void onSettingsClick(View view) {
        getContext().startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        dismiss();
    }

    public final void onCancelClick(View view) {
        dismiss();
    }
}
