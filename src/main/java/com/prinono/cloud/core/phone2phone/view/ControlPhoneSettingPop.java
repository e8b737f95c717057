/*
 * Shows an anchored popup menu for a remote-phone session that offers sound, control and
 * navigation-bar actions and reads out the stream's speed and latency. Companion.show builds it
 * with XPopup next to the given view, with no shadow and no focus, closing it on an outside touch
 * and destroying it on dismiss. onCreate binds the layout into binding, which setVoiceMute and
 * setNetData then write to, so those two need onCreate to have run. setListener hooks the three
 * menu rows to a Listener, and each row passes its click on and then closes the popup.
 */
package com.prinono.cloud.core.phone2phone.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogControlphonesettingBinding;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PositionPopupView;

import app.util.ResourceUtils;

import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;

import java.text.DecimalFormat;

public final class ControlPhoneSettingPop
        extends PositionPopupView {

    private static final int LAYOUT_ID = R.layout.dialog_controlphonesetting;

    public interface Listener {

        void onVoiceSettingClick();

        void onNavBarClick();

        void onControlClick();
    }

    /**
     * Mirrors the last state given to setVoiceMute; it is set to false when onCreate runs.
     */
    public boolean voiceMute;
    public DialogControlphonesettingBinding binding;

    // region ======================== 构造 & 静态构建 ========================

    public ControlPhoneSettingPop(Context context) {
        super(context);
    }

    public static final Companion companion = new Companion();

    public static final class Companion {
        public final BasePopupView show(Context context, View view) {
            // Each call creates a new popup instance, so voiceMute and the texts start over on
            // every showing.
            BasePopupView o = new XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .hasShadowBg(false)
                    .isRequestFocus(false)
                    .dismissOnTouchOutside(true)
                    .atView(view)
                    .asCustom(new ControlPhoneSettingPop(context));
            return o;
        }
    }

    // endregion

    // region ======================== 生命周期 ========================

    @Override
    public void onCreate() {
        super.onCreate();

        binding = DialogControlphonesettingBinding.bind(getPopupImplView());

        // Shows the unmuted look until setVoiceMute is called with the real state.
        setVoiceMute(false);


        // Placeholder readings that stay until the first setNetData call replaces them.
        binding.tvNetSpeed.setText(ResourceUtils.getString(R.string.ac_network_speed) + " :0 kb/s");
        binding.tvNetDelay.setText(ResourceUtils.getString(R.string.ac_latency) + "  :ms");
    }

    // endregion

    // region ======================== 布局 ========================

    @Override
    public int getImplLayoutId() {
        return LAYOUT_ID;
    }

    // endregion

    // region ======================== 点击事件委托 ========================

    public final void setListener(Listener listener) {
        // 声音设置
        findViewById(R.id.setting_voice).setOnClickListener(v -> {
            // The listener is called first, and then the popup closes.
            listener.onVoiceSettingClick();
            dismiss();
        });

        // 控制设置
        findViewById(R.id.setting_control).setOnClickListener(v -> {
            listener.onControlClick();
            dismiss();
        });

        // 屏蔽导航栏
        findViewById(R.id.setting_nav_bar).setOnClickListener(v -> {
            listener.onNavBarClick();
            dismiss();
        });
    }

    /**
     * A true argument picks the label for disabling navigation keys, and false picks the label for
     * enabling them; the view is looked up by id on each call.
     */
    public final void setNavBarText(boolean show) {
        TextView view = (TextView) findViewById(R.id.tv_nav_bar);

        if (show) {
            view.setText(ResourceUtils.getString(R.string.ac_disable_navigation_keys));
        } else {
            view.setText(ResourceUtils.getString(R.string.ac_enable_navigation_keys));
        }
    }

    public final void setNetData(ZegoPlayStreamQuality mLastStreamQuality) {


        // A "#" pattern with no fraction digits prints whole kilobits per second: 123.4 becomes
        // "123", and 2.5 becomes "2" under DecimalFormat's default half-even rounding.
        DecimalFormat decimalFormat = new DecimalFormat("#");
        decimalFormat.setMaximumFractionDigits(0);

        String format2 = decimalFormat.format(mLastStreamQuality.videoKBPS);


        String networkSpeed = ResourceUtils.getString(R.string.ac_network_speed);


        String latency = ResourceUtils.getString(R.string.ac_latency);


        binding.tvNetSpeed.setText(networkSpeed + ": " + format2 + " kb/s");
        binding.tvNetDelay.setText(latency + ": " + mLastStreamQuality.delay + " ms");
    }

    /**
     * When muted, it shows the open-voice icon with the enable-sound label; when unmuted, the
     * close-voice icon with the disable-sound label. binding must already exist, so this works
     * only after onCreate.
     */
    public final void setVoiceMute(boolean mute) {


        this.voiceMute = mute;
        if (mute) {
            binding.ivVoiceState.setImageResource(R.drawable.close_voice_open);
            binding.tvVoiceState.setText(ResourceUtils.getString(R.string.ac_enable_sound));


        } else {
            binding.ivVoiceState.setImageResource(R.drawable.close_voice_close);


            binding.tvVoiceState.setText(ResourceUtils.getString(R.string.ac_disable_sound));


        }
    }

    // endregion
}
