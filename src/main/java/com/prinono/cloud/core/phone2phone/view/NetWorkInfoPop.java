/*
 * Shows an anchored popup with the current stream's video bitrate and delay. Companion.show places
 * a new instance next to a view with XPopup, closing it on an outside touch and destroying it on
 * dismiss. onCreate binds the layout and setData fills the two text fields, so setData needs
 * onCreate to have run first.
 */
package com.prinono.cloud.core.phone2phone.view;

import android.content.Context;
import android.view.View;

import com.ld.playstream.R;
import com.ld.playstream.databinding.PopNetworkinfoBinding;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PositionPopupView;

import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;

import java.text.DecimalFormat;

public final class NetWorkInfoPop extends PositionPopupView {

    public static final Companion companion = new Companion();

    public static final class Companion {
        public final BasePopupView show(Context context, View view) {
            BasePopupView o = new XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .hasShadowBg(false)
                    .isRequestFocus(false)
                    .dismissOnTouchOutside(true)
                    .atView(view)
                    .asCustom((BasePopupView)(new NetWorkInfoPop(context)));
            return o;
        }
    }


    // 布局 ID
    private static final int LAYOUT_ID = R.layout.pop_networkinfo;


    // 绑定视图
    public PopNetworkinfoBinding binding;

    // 构造
    public NetWorkInfoPop(Context context) {
        super(context);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        binding = PopNetworkinfoBinding.bind(getPopupImplView());

    }


    @Override
    public int getImplLayoutId() {
        return LAYOUT_ID;
    }


    public final void setData(ZegoPlayStreamQuality mLastStreamQuality) {
        // A null sample leaves the previous readings on screen.
        if (mLastStreamQuality != null) {
            // "#.00" always prints two decimals, so 123.456 gives "123.46"; a value below one has
            // no leading zero, so 0.5 gives ".50".
            DecimalFormat decimalFormat = new DecimalFormat("#.00");

            String format2 = decimalFormat.format(mLastStreamQuality.videoKBPS);
            binding.speedText.setText(format2 + " kb/s");
            binding.delayText.setText(mLastStreamQuality.delay + " ms");
        }
    }
}
