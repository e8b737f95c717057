/*
 * Shows a popup announcing a granted VIP membership. The subtitle shows the validity date from
 * UserSession, and the title starts as a fixed string, then may be replaced using
 * change.popupText. In debug builds the title is replaced only for a "day" unit. Otherwise a
 * second parse builds an HTML title for any of four units. A free-VIP entry opens a fragment by
 * class name when the build checks allow it.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config.ServerMode;
import app.util.AppContextHolder;

import com.ld.playstream.R;
import com.ld.projectcore.base.LDActivity;
import com.ld.sdk.account.entry.vip.UserVipChangePopup;
import com.prinono.cloud.core.AppConfig;
import com.lxj.xpopup.core.CenterPopupView;

import java.text.SimpleDateFormat;
import java.util.Date;

import listener.ConfirmListener;

import org.json.JSONException;
import org.json.JSONObject;

import session.UserSession;

public class DialogGotVipView extends CenterPopupView {
    public ConfirmListener confirmListener;

    public DialogGotVipView(@NonNull Context context, UserVipChangePopup change) {
        super(context);
        addInnerContent();
        TextView title = findViewById(R.id.title);
        TextView subTitle = findViewById(R.id.subTitle);
        // vip_valid_date is used unless isDebugBuild() is true, where vipType 1 gets
        // svip_validity_period and every other type vip_validity_period.
        int validDate = R.string.vip_valid_date;
        if (ServerMode.isDebugBuild()) {
            validDate = R.string.vip_validity_period;
            if (change.vipType == 1) {
                validDate = R.string.svip_validity_period;
            }
        }
        // cutofftime is in seconds, so it is multiplied by 1000L to give Date its milliseconds;
        // only the date part is shown.
        subTitle.setText(getContext().getString(validDate, new SimpleDateFormat("yyyy-MM-dd").format(new Date(UserSession.getVipInfo().cutofftime * 1000L))));
        title.setText(R.string.congratulations_get_member);
        if (!TextUtils.isEmpty(change.popupText)) {
            try {
                JSONObject text = new JSONObject(change.popupText);
                // Only the "day" unit changes the title in this first pass, e.g. value "30"
                // formats congratulations_get_member_day with "30".
                if (text.has("value") && "day".equals(text.optString("unit"))) {
                    title.setText(AppContextHolder.context.getString(R.string.congratulations_get_member_day, text.optString("value")));
                }
            } catch (JSONException e) {
            }
        }

        // When isDebugBuild() is false this second pass runs and overrides the first; for a "day"
        // unit the title becomes the HTML line with the count in #BC1242.
        if (!ServerMode.isDebugBuild() && !TextUtils.isEmpty(change.popupText)) {
            String vipContent = null;
            try {
                JSONObject text = new JSONObject(change.popupText);
                if (text.has("value")) {
                    String day = text.optString("value");
                    if ("day".equals(text.optString("unit"))) {
                        vipContent = "恭喜获得<font color='#BC1242'>" + day + "天会员</font>";
                    } else if ("week".equals(text.optString("unit"))) {
                        vipContent = "恭喜获得<font color='#BC1242'>" + day + "周会员</font>";
                    } else if ("month".equals(text.optString("unit"))) {
                        vipContent = "恭喜获得<font color='#BC1242'>" + day + "个月会员</font>";
                    } else if ("year".equals(text.optString("unit"))) {
                        vipContent = "恭喜获得<font color='#BC1242'>" + day + "年会员</font>";
                    }
                }
            } catch (JSONException e) {
            }
            // If the unit is unknown or parsing failed, the title set above is kept.
            if (vipContent != null) {
                title.setText(Html.fromHtml(vipContent));
            }
        }
        findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        View freeGetVip = findViewById(R.id.freeGetVip);
        // The free-VIP entry shows only when isDebugBuild() is true and AppConfig.isGPing() is false.
        if (!ServerMode.isDebugBuild() || AppConfig.isGPing()) {
            freeGetVip.setVisibility(GONE);
        } else {
            freeGetVip.setVisibility(VISIBLE);
            freeGetVip.setOnClickListener(this::onFreeGetVipClick);
        }
    }

    private void onConfirmClick(View v) {
        // Does not dismiss; the listener must be set before the user can tap confirm.
        confirmListener.onConfirm();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onFreeGetVipClick(View v) {
        ((LDActivity) getContext()).startFragment("com.ld.mine.fragment.GlobalADListFragment", new Bundle(), DialogGotVipView::onFragmentResult);
        dismiss();
    }

    public static void onFragmentResult(int code, Intent data) {

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_got_vip;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    @Override
    public int getMaxHeight() {
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
