/*
 * Shows a popup reporting a granted VIP duration. The subtitle shows the VIP cutoff time from
 * UserSession, and the title shows change.addTime converted to days or minutes. Both buttons only
 * dismiss the popup.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ResourceUtils;

import com.ld.playstream.R;
import com.ld.sdk.account.entry.vip.UserVipChangePopup;
import com.lxj.xpopup.core.CenterPopupView;

import java.text.SimpleDateFormat;
import java.util.Date;

import listener.ConfirmListener;

import session.UserSession;

public class DialogGotADVipView extends CenterPopupView {
    public ConfirmListener confirmListener;

    public DialogGotADVipView(@NonNull Context context, UserVipChangePopup change) {
        super(context);
        addInnerContent();
        TextView title = findViewById(R.id.title);
        TextView subTitle = findViewById(R.id.subTitle);
        // cutofftime holds seconds; multiplying by 1000L makes the product a long in milliseconds
        // for Date, formatted to the minute in the device's default time zone.
        subTitle.setText(getContext().getString(R.string.vip_validity_period, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(UserSession.getVipInfo().cutofftime * 1000L))));
        String formatTime = null;
        // Integer division: 172800 s gives 48 hours, which gives 2 days, and 90000 s gives 25
        // hours, which gives 1 day. Under 24 hours, minutes come from the seconds, so 5400 s gives 90.
        int hours = change.addTime / 3600;
        if (hours >= 24) {
            formatTime = ResourceUtils.getString(R.string.ad_day, hours / 24);
        } else {
            formatTime = ResourceUtils.getString(R.string.ad_minutes, change.addTime / 60);
        }
        // The duration text is wrapped in a #BC1242 font tag, placed into the ad_get_success
        // format string, and rendered as HTML.
        title.setText(Html.fromHtml(ResourceUtils.getString(R.string.ad_get_success, "<font color='#BC1242'>" + formatTime + "</font>")));

        // Close and confirm behave the same: each only calls dismiss().
        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        dismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_got_ad_vip;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    @Override
    public int getMaxHeight() {
        return 0;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
