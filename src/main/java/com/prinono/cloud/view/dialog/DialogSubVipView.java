/*
 * Shows a centered popup that reports a VIP subscription change. The constructor parses
 * UserVipChangePopup.popupText as JSON and fills the subtitle with the product label, the expiry
 * date and the price. Pressing confirm forwards to the confirmListener set through
 * setConfirmListener.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ResourceUtils;

import com.ld.playstream.R;
import com.ld.sdk.account.entry.vip.UserVipChangePopup;
import com.lxj.xpopup.core.CenterPopupView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import listener.ConfirmListener;

import org.json.JSONObject;

public class DialogSubVipView extends CenterPopupView {

    /**
     * Must be set through setConfirmListener before the user presses confirm; a null listener
     * makes onConfirmClick throw NullPointerException.
     */
    public ConfirmListener confirmListener;

    public DialogSubVipView(@NonNull Context context, UserVipChangePopup userVipChangePopup) {
        super(context);
        addInnerContent();
        TextView subTitle = findViewById(R.id.subTitle);
        // An empty or null popupText skips parsing and leaves the subtitle as the layout defines
        // it.
        if (!TextUtils.isEmpty(userVipChangePopup.popupText)) {
            try {
                // SimpleDateFormat uses the device's default time zone, so the printed day can
                // differ across zones for the same expiresDateMs.
                DateFormat vipSdf = new SimpleDateFormat("yyyy-MM-dd");
                JSONObject jsonObject = new JSONObject(userVipChangePopup.popupText);
                // optLong and optInt return 0 for a missing key, so a missing expiry is printed as
                // the 1970-01-01 epoch date (in the device's time zone) and a missing amount as
                // "US$0".
                long expiresDateMs = jsonObject.optLong("expiresDateMs");
                int amount = jsonObject.optInt("amount");
                String productid = jsonObject.optString("productid");
                // The three known product ids become "VIP/" or "SVIP/" plus the month or year card
                // label. Any other id, including the "" that optString returns when the key is
                // missing, is shown as it is.
                if (productid.equals("vip_monthly")) {
                    productid = "VIP/"+ ResourceUtils.getString(R.string.month_card);
                }else if (productid.equals("svip_monthly")) {
                    productid = "SVIP/" + ResourceUtils.getString(R.string.month_card);
                }else if (productid.equals("svip_annual")) {
                    productid = "SVIP/" + ResourceUtils.getString(R.string.year_card);
                }
                // amount is in cents: 1999 gives 19.99, shown as "US$19.99", and 500 gives 5.0,
                // shown as "US$5". Locale.ENGLISH makes the decimal separator a dot on every
                // device locale.
                String amountText = "US$" + new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH)).format(amount / 100.0);
                // The Throwable catch swallows malformed JSON or formatting errors. setText comes
                // last, so a failure leaves the subtitle unchanged.
                subTitle.setText(ResourceUtils.formatString(R.string.your_subscription_to, new Object[]{productid, vipSdf.format(new Date(expiresDateMs)), amountText}));
            } catch (Throwable ignored) {
            }
        }

        findViewById(R.id.confirm).setOnClickListener(this::onConfirmClick);

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_sub_vip;
    }

    private void onConfirmClick(View view){
        confirmListener.onConfirm();
    }

    public void setConfirmListener(ConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }

    @Override
    public int getMaxHeight() {
        return 0;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }
}
