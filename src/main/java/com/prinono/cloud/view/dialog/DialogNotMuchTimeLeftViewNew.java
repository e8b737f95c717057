/*
 * Warns that time is running low and shows the total time the user can still earn, which is
 * gamemin times gamethreshold. It offers a buy-VIP button and a get-time button. Each button
 * dismisses the popup and then passes a fixed key to the optional callback.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.prinono.cloud.core.AppConfig;
import com.lxj.xpopup.core.CenterPopupView;

import app.util.Callbacks;
import app.util.ResourceUtils;

public class DialogNotMuchTimeLeftViewNew extends CenterPopupView {
    public Callbacks.Callback callback;


    public DialogNotMuchTimeLeftViewNew(@NonNull Context context) {
        super(context);
        addInnerContent();
        TextView title = (TextView) findViewById(R.id.title);
        TextView subTitle = (TextView) findViewById(R.id.subTitle);
        title.setText(R.string.ad_time_warning);
        int totalMin = AppConfig.adInfo.gamemin * AppConfig.adInfo.gamethreshold;
        int min = totalMin / 60;
        // gamemin 480 and gamethreshold 3 give totalMin 1440 and min 24, which is shown as 1 day.
        // gamemin 30 and gamethreshold 2 give 60 and min 1, which is shown as 60 minutes.
        String time = "<font color='#BC1242'>" + (min >= 24 ? ResourceUtils.format(R.string.ad_day, min / 24) : ResourceUtils.format(R.string.ad_minutes, totalMin)) + "</font>";
        subTitle.setText(Html.fromHtml(ResourceUtils.format(R.string.install_and_open_get_vip, time)));
        findViewById(R.id.adFlag).setVisibility(GONE);
        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.buyVip).setOnClickListener(this::onBuyVipClick);
        TextView getTime = findViewById(R.id.getTime);
        getTime.setText(ResourceUtils.getString(R.string.get_free_vip));
        getTime.setOnClickListener(this::onGetTimeClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onBuyVipClick(View view) {
        dismiss();
        // The null check lets the popup work without a callback; the callback receives the key
        // "buyVip".
        if (callback != null) {
            callback.invoke("buyVip");
        }
    }

    private void onGetTimeClick(View view) {
        dismiss();
        // The callback receives the key "getTime" after the popup is dismissed.
        if (callback != null) {
            callback.invoke("getTime");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_not_much_time_left;
    }

    @Override
    public int getMaxHeight() {
        return 0;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }


    /**
     * The setter accepts a typed Callback<String>, while the field stores it as a raw Callback.
     */
    public void setCallback(Callbacks.Callback<String> callback) {
        this.callback = callback;
    }


}
