/*
 * Shows a centered popup with a fixed HTML notice, a "continue" button that stays disabled during
 * a short countdown, and a button that opens the VIP purchase page. The constructor inflates the
 * content and uses isLandscape() to pick the landscape or portrait layout. It then sets the
 * container width and starts one self-reposting countdown Runnable on the visible continue button.
 * The Runnable reaches the view through the static getBinding accessor, and onDismiss removes
 * whichever countdown is still queued. Both purchase handlers pass scene 2 and index 0 to
 * PayUtils.startBuyVipFragment and then dismiss.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;

import app.control.PayUtils;
import app.util.DpUtils;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogFreePlayerOffBinding;
import com.ld.projectcore.base.LDActivity;
import com.lxj.xpopup.core.CenterPopupView;

public class DialogFreePlayOffView extends CenterPopupView {
    public static final String LOG_TAG = "Pay--DialogFreePlayOffView:";
    public DialogFreePlayerOffBinding binding;
    /**
     * Kept in fields so onDismiss() can remove them; only the one for the current orientation is
     * ever assigned, so the other stays null.
     */
    public Runnable portraitCountdown;
    public Runnable landscapeCountdown;

    public DialogFreePlayOffView(@NonNull Context context) {
        super(context);
        // addInnerContent() must come before bind(), because bind() reads the view tree that
        // getPopupImplView() returns after the layout is inflated.
        addInnerContent();
        binding = DialogFreePlayerOffBinding.bind(getPopupImplView());
        // Html.fromHtml turns the font tag into a span, so only the middle sentence is drawn in
        // #0068FF.
        binding.content.setText(Html.fromHtml("亲爱的用户，我们坚持了两年，为免费用户提供操作2台云手机福利。但因远程控制服务器流量消耗非常大，高昂成本实在没法继续下去，因此我们做了没有办法的选择: <font color='#0068FF'>免费用户由2台云手机调整为1台云手机</font>。非常感谢你的理解和支持!"));

        // Orientation is read once here, so rotating the device while the popup is open does not
        // switch layouts.
        if (isLandscape()) {
            // The landscape container is 478 dp wide against 278 dp in portrait, converted to
            // pixels and truncated to int.
            binding.container.getLayoutParams().width = (int) DpUtils.dpToPx(478.0F);
            binding.landscapeLayout.setVisibility(View.VISIBLE);
            binding.portraitLayout.setVisibility(View.GONE);
            // A one-element array lets the anonymous Runnable change the count, since a captured
            // local must be effectively final.
            final int[] tick = {5};
            binding.landscapeContinue.setEnabled(false);
            binding.landscapeContinue.setText("继续使用 (5s)");
            binding.landscapeContinue.getHelper().setBackgroundColorNormal(Color.parseColor("#F2F3F5"));
            binding.landscapeContinue.setTextColor(Color.parseColor("#86909C"));
            landscapeCountdown = new Runnable() {
                @Override
                public void run() {
                    // The comparison uses the value before the decrement. Ticks at 1 to 5 s show
                    // 4s, 3s, 2s, 1s and 0s, and the tick at about 6 s finds 0, enables the button
                    // and stops reposting.
                    if (tick[0]-- == 0) {
                        getBinding(DialogFreePlayOffView.this).landscapeContinue.setEnabled(true);
                        getBinding(DialogFreePlayOffView.this).landscapeContinue.setText("继续使用");
                        getBinding(DialogFreePlayOffView.this).landscapeContinue.setTextColor(Color.parseColor("#1D2129"));
                        // Once enabled, the grey background becomes fully transparent and the text
                        // turns dark.
                        getBinding(DialogFreePlayOffView.this).landscapeContinue.getHelper().setBackgroundColorNormal(Color.parseColor("#00000000"));
                    } else {
                        getBinding(DialogFreePlayOffView.this).landscapeContinue.setText("继续使用 (" + tick[0] + "s)");
                        // The Runnable posts itself again and keeps doing so until the counter
                        // reaches zero. onDismiss() removes it when it is still pending.
                        getBinding(DialogFreePlayOffView.this).landscapeContinue.postDelayed(this, 1000);
                    }
                }
            };
            // The first tick runs one second after construction, on the thread that runs the
            // button's posted callbacks.
            binding.landscapeContinue.postDelayed(landscapeCountdown, 1000);
            // While the button is disabled, clicks are not delivered, so this listener only fires
            // after the countdown ends; the buy button works at once.
            binding.landscapeContinue.setOnClickListener(this::onLandscapeDismissClick);
            binding.landscapeBuyVip.setOnClickListener(this::onLandscapeOpenClick);
        } else {
            binding.container.getLayoutParams().width = (int) DpUtils.dpToPx(278.0F);
            binding.landscapeLayout.setVisibility(View.GONE);
            binding.portraitLayout.setVisibility(View.VISIBLE);
            final int[] tick2 = {5};
            // The portrait continue button is drawn underlined, and unlike the landscape one its
            // background colour is never changed.
            binding.portraitContinue.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            binding.portraitContinue.setEnabled(false);
            binding.portraitContinue.setText("继续使用 (5s)");
            binding.portraitContinue.setTextColor(Color.parseColor("#86909C"));
            portraitCountdown = new Runnable() {
                @Override
                public void run() {
                    // Same countdown as the landscape branch: labels 4s down to 0s, then enabled
                    // at roughly six seconds.
                    if (tick2[0]-- == 0) {
                        getBinding(DialogFreePlayOffView.this).portraitContinue.setEnabled(true);
                        getBinding(DialogFreePlayOffView.this).portraitContinue.setText("继续使用");
                        getBinding(DialogFreePlayOffView.this).portraitContinue.setTextColor(Color.parseColor("#1D2129"));
                    } else {
                        getBinding(DialogFreePlayOffView.this).portraitContinue.setText("继续使用 (" + tick2[0] + "s)");
                        getBinding(DialogFreePlayOffView.this).portraitContinue.postDelayed(this, 1000);
                    }
                }
            };
            binding.portraitContinue.postDelayed(portraitCountdown, 1000);
            binding.portraitContinue.setOnClickListener(this::onPortraitDismissClick);
            binding.portraitBuyVip.setOnClickListener(this::onPortraitOpenClick);
        }
    }

    /**
     * Static accessor that the countdown Runnables use to reach the current binding.
     */
    public static DialogFreePlayerOffBinding getBinding(DialogFreePlayOffView view) {
        return view.binding;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_free_player_off;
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

    @Override
    public void onDismiss() {
        // removeCallbacks drops a tick still queued when the popup closes before the countdown
        // ends, so no callback keeps touching the dismissed view.
        super.onDismiss();
        if (binding != null) {
            binding.portraitContinue.removeCallbacks(portraitCountdown);
            binding.landscapeContinue.removeCallbacks(landscapeCountdown);
        }
    }

    /**
     * Any value other than ORIENTATION_LANDSCAPE, including an undefined orientation, is treated
     * as portrait.
     */
    public boolean isLandscape() {
        int ori = getContext().getResources().getConfiguration().orientation;
        return ori == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final void onPortraitDismissClick(View v) {
        dismiss();
    }

    /**
     * The context must be an LDActivity or the cast throws ClassCastException; the popup is
     * dismissed right after the purchase page is requested.
     */
    public final void onPortraitOpenClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("scene", 2);
        bundle.putInt("index", 0);
        PayUtils.startBuyVipFragment((LDActivity) getContext(), bundle, DialogFreePlayOffView::onPortraitResult);
        dismiss();
    }

    /**
     * Result callback handed to PayUtils; it ignores both the code and the data.
     */
    public static void onPortraitResult(int code, Intent data) {
        // Do nothing
    }

    private void onLandscapeDismissClick(View v) {
        dismiss();
    }

    /**
     * Mirrors onPortraitOpenClick with the same scene and index values, but registers the
     * landscape result callback.
     */
    private void onLandscapeOpenClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("scene", 2);
        bundle.putInt("index", 0);
        PayUtils.startBuyVipFragment((LDActivity) getContext(), bundle, DialogFreePlayOffView::onLandscapeResult);
        dismiss();
    }

    public static void onLandscapeResult(int code, Intent data) {

    }

}
