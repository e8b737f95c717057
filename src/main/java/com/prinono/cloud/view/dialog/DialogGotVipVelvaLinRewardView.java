/*
 * Shows a VIP-reward popup with confirm and close buttons, and writes a duration line built from
 * change.popupText into vipText. The text is built exactly as in DialogGotVipType2View: in debug
 * builds from string resources chosen by unit and vipType, otherwise as value plus a Chinese unit
 * suffix. The result is rendered through Html.fromHtml. Confirm calls confirmListener, while close
 * calls cancelListener and then dismisses, so both listeners should be set before the popup is
 * shown.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config.ServerMode;
import app.util.ResourceUtils;

import com.ld.playstream.R;
import com.ld.sdk.account.entry.vip.UserVipChangePopup;
import com.lxj.xpopup.core.CenterPopupView;

import listener.CancelListener;
import listener.ConfirmListener;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogGotVipVelvaLinRewardView extends CenterPopupView {
    public ConfirmListener confirmListener;
    public CancelListener cancelListener;

    public DialogGotVipVelvaLinRewardView(@NonNull Context context, UserVipChangePopup change) {
        super(context);
        addInnerContent();
        TextView vipText = findViewById(R.id.vipText);
        // Null or empty popupText leaves vipText with its layout text.
        if (!TextUtils.isEmpty(change.popupText)) {
            try {
                // For example {"value":"1","unit":"year"} with vipType 1 selects yearsvip_oslink
                // formatted with "1".
                JSONObject text = new JSONObject(change.popupText);
                String vipContent = null;
                if (ServerMode.isDebugBuild()) {
                    if (text.has("value")) {
                        String day = text.optString("value");
                        if ("day".equals(text.optString("unit"))) {
                            // Only vipType 11 and 1 are handled; any other type leaves vipContent
                            // null.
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
                    // Non-debug text ignores vipType; value 2 with unit "day" yields "2天会员".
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
                // A missing "value", an unknown unit or an unmatched vipType leaves vipContent
                // null and vipText unchanged.
                if (vipContent != null) {
                    // Html.fromHtml lets resource strings carry markup such as font colours.
                    vipText.setText(Html.fromHtml(vipContent));
                }
            } catch (JSONException e) {
            }
        }
        findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
    }

    /**
     * confirmListener must be set before the user can click, because it is not null-checked here.
     * Unlike close, this handler does not call dismiss().
     */
    private void onConfirmClick(View v) {
        confirmListener.onConfirm();
    }

    /**
     * The cancel listener runs before dismiss(), while the popup is still showing; it must be set
     * or the call throws.
     */
    private void onCloseClick(View v) {
        cancelListener.onCancel();
        dismiss();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_got_vip_pc_guide_reward;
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

    /**
     * Stores the listener invoked by the close button.
     */
    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
