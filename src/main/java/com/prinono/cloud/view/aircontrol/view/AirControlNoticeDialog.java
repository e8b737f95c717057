/*
 * A centered notice popup whose text and button action both follow type, which is fixed at
 * construction. TYPE_ACCESSIBILITY (0) shows an accessibility-failed message with a restart label,
 * and TYPE_TALKBACK (1) shows a TalkBack notice with a confirm label. Any other value keeps the
 * layout's own text, and its button only dismisses. show returns the popup without showing it and,
 * unlike AccessibilityDescriptionDialog, leaves outside-touch dismissal at XPopup's default.
 */
package com.prinono.cloud.view.aircontrol.view;

import app.util.ResourceUtils;
import com.blankj.utilcode.util.SizeUtils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogAirControlNoticeViewBinding;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import app.config.ServerMode;
import com.lxj.xpopup.XPopup;

public class AirControlNoticeDialog extends CenterPopupView {

    public static final int TYPE_ACCESSIBILITY = 0;
    public static final int TYPE_TALKBACK = 1;
    public DialogAirControlNoticeViewBinding binding;
    /**
     * Read by both bindText and onButtonClick, so one value picks the text and the action
     * together.
     */
    public final int type;

    public AirControlNoticeDialog(@NonNull Context context, int type) {
        super(context);
        this.type = type;
    }

    public static BasePopupView show(Context context, int type) {
        return new XPopup.Builder(context)
                .enableDrag(false)
                .borderRadius(SizeUtils.dp2px(8.0F))
                .isDestroyOnDismiss(false)
                .asCustom(new AirControlNoticeDialog(context, type));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_air_control_notice_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding = DialogAirControlNoticeViewBinding.bind(getPopupImplView());
        bindText();
        bindClickListeners();
    }

    private void bindText() {
        if (type == TYPE_ACCESSIBILITY) {
            binding.tvContent.setText(ResourceUtils.getString(R.string.ac_accessibility_failed));
            binding.tvConfirm.setText(ResourceUtils.getString(R.string.ac_restart));
        } else if (type == TYPE_TALKBACK) {
            binding.tvContent.setText(ResourceUtils.getString(R.string.ac_talkback_notice));
            binding.tvConfirm.setText(ResourceUtils.getString(R.string.sure));
        }
    }

    private void bindClickListeners() {
        binding.tvConfirm.setOnClickListener(this::onButtonClick);
    }

    private void onButtonClick(View view) {
        if (type == TYPE_ACCESSIBILITY) {
            // Debug builds open the system accessibility settings; other builds start
            // AutoDevLessonVideoActivity through ActivityUtils instead of this popup's context.
            if (ServerMode.isDebugBuild()) {
                getContext().startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            } else {
                ActivityUtils.startActivity(AutoDevLessonVideoActivity.class);
            }
        } else if (type == TYPE_TALKBACK) {
            getContext().startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        }
        // Dismisses for every type, including unknown ones.
        dismiss();
    }
}
