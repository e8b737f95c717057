/*
 * Shows a VIP-grant popup whose subtitle is built from change.popupText, a JSON object read
 * through its "value" and "unit" keys. When ServerMode.isDebugBuild() is true, the text comes from
 * a string resource chosen by unit and by vipType 11 or 1. Otherwise a fixed Chinese suffix for
 * the unit is appended to the value. The confirm button forwards to the listener set through
 * setConfirmListener.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config.ServerMode;
import app.util.ResourceUtils;

import com.ld.playstream.R;
import com.ld.sdk.account.entry.vip.UserVipChangePopup;
import com.lxj.xpopup.core.CenterPopupView;

import listener.ConfirmListener;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogGotVipType2View extends CenterPopupView {
    public ConfirmListener confirmListener;

    public DialogGotVipType2View(@NonNull Context context, UserVipChangePopup change) {
        super(context);
        addInnerContent();
        TextView title = findViewById(R.id.title);
        TextView subTitle = findViewById(R.id.subTitle);
        // Null or empty popupText skips parsing, leaving the subtitle as the layout defines it.
        if (!TextUtils.isEmpty(change.popupText)) {
            try {
                // For example {"value":"7","unit":"week"} with vipType 11 selects weekvip_oslink
                // formatted with "7"; with vipType 1 it selects weeksvip_oslink.
                JSONObject text = new JSONObject(change.popupText);
                String vipContent = null;
                if (ServerMode.isDebugBuild()) {
                    if (text.has("value")) {
                        // optString returns the value as text even when the JSON holds a number;
                        // despite the variable name it is the count for whichever unit is given.
                        String day = text.optString("value");
                        if ("day".equals(text.optString("unit"))) {
                            // Any vipType other than 11 or 1 leaves vipContent null for every
                            // unit.
                            if (change.vipType == 11) {
                                vipContent = ResourceUtils.getString(R.string.dayvip_oslink, day);
                            } else if (change.vipType == 1) {
                                vipContent = ResourceUtils.getString(R.string.daysvip_oslink, day);
                            }
                        } else if ("week".equals(text.optString("unit"))) {
                            if (change.vipType == 11) {
                                vipContent = ResourceUtils.getString(R.string.weekvip_oslink, day);
                            } else if (change.vipType == 1) {
                                vipContent = ResourceUtils.getString(R.string.weeksvip_oslink, day);
                            }
                        } else if ("month".equals(text.optString("unit"))) {
                            if (change.vipType == 11) {
                                vipContent = ResourceUtils.getString(R.string.monvip_oslink, day);
                            } else if (change.vipType == 1) {
                                vipContent = ResourceUtils.getString(R.string.monsvip_oslink, day);
                            }
                        } else if ("year".equals(text.optString("unit"))) {
                            if (change.vipType == 11) {
                                vipContent = ResourceUtils.getString(R.string.yearvip_oslink, day);
                            } else if (change.vipType == 1) {
                                vipContent = ResourceUtils.getString(R.string.yearsvip_oslink, day);
                            }
                        }
                    }
                } else {
                    // Here vipType is ignored; for example value 3 with unit "month" yields
                    // "3个月会员".
                    if (text.has("value")) {
                        String day = text.optString("value");
                        if ("day".equals(text.optString("unit"))) {
                            vipContent = day + "天会员";
                        } else if ("week".equals(text.optString("unit"))) {
                            vipContent = day + "周会员";
                        } else if ("month".equals(text.optString("unit"))) {
                            vipContent = day + "个月会员";
                        } else if ("year".equals(text.optString("unit"))) {
                            vipContent = day + "年会员";
                        }
                    }
                }
                // vipContent stays null when "value" is missing, the unit is not one of day, week,
                // month or year, or vipType does not match.
                if (vipContent != null) {
                    // Set as a plain string, not run through Html.fromHtml, unlike
                    // DialogGotVipVelvaLinRewardView.
                    subTitle.setText(vipContent);
                }
            } catch (JSONException e) {
            }
        }
        findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);
    }

    /**
     * confirmListener must be set before showing, because a null listener throws here. This
     * handler does not call dismiss().
     */
    private void onConfirmClick(View v) {
        confirmListener.onConfirm();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_got_vip_type2;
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

    /**
     * Stores the listener that onConfirmClick calls; set it before the popup is shown.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
