package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.Callbacks;
import app.util.ImageLoader;
import app.util.ResourceUtils;

import com.ld.playstream.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.prinono.cloud.core.AppConfig;

/**
 * The ad center's game reward: right after the install it asks to launch the game (install), after
 * the game was played it offers the reward; confirm hands true to the callback and closes.
 */
public class GotADAPPRewardView extends CenterPopupView {

    public GotADAPPRewardView(@NonNull Context context, boolean install, String name, String icon, Callbacks.Callback<Boolean> callback) {
        super(context);
        addInnerContent();
        ((TextView) findViewById(R.id.name)).setText(name);
        ImageLoader.load(context, (ImageView) findViewById(R.id.icon), icon);
        TextView subTitle = findViewById(R.id.subTitle);
        TextView confirm = findViewById(R.id.confirm);
        if (install) {
            subTitle.setText(ResourceUtils.formatString(R.string.gainvip_after_playing, "15"));
            confirm.setText(R.string.launch);
        } else {
            subTitle.setText(ResourceUtils.formatString(R.string.ad_get_success, ResourceUtils.formatString(R.string.ad_minutes, AppConfig.adInfo.gamemin)));
            confirm.setText(R.string.sure);
        }
        confirm.setOnClickListener(v -> {
            callback.invoke(true);
            dismiss();
        });
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_got_ad_app_reward;
    }
}
