package com.prinono.cloud.view.home.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.ld.playstream.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;

/**
 * The info bubble of a phone tile: whose it is, or which computer it belongs to. With autoDismiss
 * it closes by itself after three seconds.
 */
public class DeviceInfoBubblePop2 extends BubbleAttachPopupView {
    public String title;
    public String name;
    public boolean autoDismiss;

    public DeviceInfoBubblePop2(Context context, String title, String name) {
        super(context);
        this.title = title;
        this.name = name;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.device_info_bubble_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.info_title)).setText(title);
        ((TextView) findViewById(R.id.info_name)).setText(name);
        setBubbleBgColor(Color.WHITE);
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (autoDismiss) {
            postDelayed(this::dismiss, 3000);
        }
    }
}
