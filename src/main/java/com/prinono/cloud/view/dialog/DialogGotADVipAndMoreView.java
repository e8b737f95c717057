/*
 * Shows a popup that reports the VIP minutes just earned from an ad and offers one advertised app
 * that can be installed or opened for more time. The constructor fills the texts from the popup
 * data and AppConfig.adInfo, and binds the action button from the given package info. It then
 * starts a loop on a private HandlerThread. Every two seconds the loop re-reads the package state,
 * rebinds the button on the UI thread, and hands off to the open-game guide dialog once a pending
 * install finishes. The installStates map is written on the UI thread and read on the handler
 * thread. onDestroy ends the loop and its thread.
 */
package com.prinono.cloud.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.ld.projectcore.ad.AD;
import com.ld.sdk.account.entry.vip.UserVipChangePopup;
import com.prinono.cloud.core.AppConfig;
import com.lxj.xpopup.core.CenterPopupView;
import com.ruffian.library.widget.RTextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import logging.Logger;

import app.util.ResourceUtils;
import app.util.ToastUtils;
import app.util.ImageLoader;

import listener.ConfirmListener;

import xb.AdDownloadHelper;

import k9.AdPackageManager;
import session.UserSession;

public class DialogGotADVipAndMoreView extends CenterPopupView {
    public TextView nameView;
    public ConfirmListener confirmListener;
    public String packageName;
    public ImageView iconView;
    public RTextView actionButton;
    public View titleContainer;
    public JSONObject adItem;
    public AD.AdPkgInfo adPkgInfo;
    public Runnable refreshRunnable;
    public static final String TAG = "AD--DialogGotADVipAndMoreView:";

    public HandlerThread handlerThread = new HandlerThread("ad");
    public Handler handler;

    // Package name -> whether the install has already been handled
    public Map<String, Boolean> installStates = new ConcurrentHashMap<>();

    public DialogGotADVipAndMoreView(@NonNull Context context, UserVipChangePopup userVipChangePopup, JSONObject object, AD.AdPkgInfo adPkgInfo) {
        super(context);
        addInnerContent();

        // getLooper waits until the thread has prepared its looper, so the thread must be started
        // first; the handler built from it runs the polling runnable off the UI thread.
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        handler = new Handler(looper);

        this.adPkgInfo = adPkgInfo;
        this.adItem = object;

        TextView title = (TextView) findViewById(R.id.title);
        TextView subTitle = (TextView) findViewById(R.id.subTitle);
        TextView tv_ad_list_title = (TextView) findViewById(R.id.tv_ad_list_title);
        TextView tv_ad_list_subtitle = (TextView) findViewById(R.id.tv_ad_list_subtitle);

        nameView = (TextView) findViewById(R.id.name);
        iconView = (ImageView) findViewById(R.id.icon);
        actionButton = (RTextView) findViewById(R.id.button);
        titleContainer = findViewById(R.id.titleContainer);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        UserSession.getVipExpireTime();
        subTitle.setText("(" + getContext().getString(R.string.vip_validity_period, dateFormat.format(new Date(4416995328L * 1000L))) + ")");

        // Integer division truncates, so an addTime of 1830 is shown as 30.
        String min = "<font color='#BC1242'>" + ResourceUtils.format(R.string.ad_minutes, userVipChangePopup.addTime / 60) + "</font>";
        title.setText(Html.fromHtml(ResourceUtils.format(R.string.ad_get_success, min)));

        // A gamemin of 4320 gives 4320 / 60 / 24 = 3 days; any value under 1440 shows 0.
        String day = "<font color='#265CA8'>" + ResourceUtils.format(R.string.ad_day, AppConfig.adInfo.gamemin / 60 / 24) + "</font>";

        // The second count is gamemin divided by videomin, for example 4320 / 1440 = 3; a videomin
        // of zero throws ArithmeticException here.
        tv_ad_list_subtitle.setText(Html.fromHtml(ResourceUtils.format(R.string.ad_install_get_time_with_args, day) + "<font color='#265CA8'>" + ResourceUtils.format(R.string.ad_install_get_time_desc, AppConfig.adInfo.gamemin / AppConfig.adInfo.videomin) + "</font>"));
        // Appending "" passes the day count to the format call as a String rather than an int.
        tv_ad_list_title.setText(ResourceUtils.format(R.string.get_extra_vip, AppConfig.adInfo.gamemin / 60 / 24 + ""));


        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        nameView.setText(object.optString("titleName"));

        ImageLoader.load(getContext(), iconView, object.optString("iconUrl"));

        // This field is the single package the polling loop queries; optString yields an empty
        // string when the key is absent.
        packageName = object.optString("packageName");
        // The button is bound before polling starts so it shows the initial state at once; every
        // poll then rebinds it with fresh package info.
        bindButton(adPkgInfo, adItem);
        startRefresh();

    }


    private void onCloseClick(View view) {
        dismiss();
    }

    private void showOpenGameDialog(JSONObject item, AD.AdPkgInfo adPkgInfo) {
        String title = ResourceUtils.getString(R.string.ad_final_step);
        String format = ResourceUtils.format(R.string.ad_hour, AppConfig.adInfo.gamemin / 60);
        String subtitle = ResourceUtils.format(R.string.ad_open_game_with_args, format);
        AdDialogs.GuideDialogs.show(getContext(), title, subtitle, item, adPkgInfo, new OpenGuideCallback());
    }

    private void onOpenResult(Boolean isSuccess) {
        if (isSuccess) {
            dismiss();
        }
    }

    /**
     * An app that is both installed and flagged isClickDownloadApp goes to downloadMultiple with a
     * one-entry map, and the popup closes only on a true result. Every other case, including an
     * installed app without that flag, takes the install path.
     */
    private void onButtonClick(AD.AdPkgInfo adPkgInfo, String packageName, JSONObject item, String offerId, String directLink, String clickUrl, View view) {
        if (adPkgInfo.isInstalled && adPkgInfo.isClickDownloadApp) {
            Map<String, AD.AdPkgInfo> adPkgInfos = new ConcurrentHashMap<>();
            adPkgInfos.put(packageName, adPkgInfo);
            AdDownloadHelper.INSTANCE.downloadMultiple(adPkgInfos, item, adPkgInfo, res -> onOpenResult(res));

        } else {
            // With a gamethreshold of 3 and a daily count of 3, the toast is shown and the method
            // returns before installStates is touched, so no guide dialog can follow.
            if (AdPackageManager.getInstance().getDailyCount(UserSession.getUserId()) >= AppConfig.adInfo.gamethreshold) {
                //当日今日免费时长已领取完
                ToastUtils.show(ResourceUtils.getString(R.string.ad_limit_today));
                return;
            }
            AdDownloadHelper.INSTANCE.install((Activity) getContext(), adPkgInfo, offerId, packageName, directLink, clickUrl);
            // The false entry is what lets the polling loop detect the finished install and fire
            // onDownloadedApp exactly once.
            installStates.put(packageName, false);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_got_ad_vip_and_more;
    }


    /**
     * This can be called from the handler thread, so both the dismiss and the guide dialog are
     * posted to the UI thread through nameView.
     */
    public final void onDownloadedApp(JSONObject item, AD.AdPkgInfo adPkgInfo) {
        Logger.log(TAG, "onDownloadedApp: $adPkgInfo $ad ");

        nameView.post(() -> {
            dismiss();
            showOpenGameDialog(item, adPkgInfo);
        });
    }

    /**
     * Each call replaces the click listener, so the listener always captures the adPkgInfo of the
     * latest bind. The local packageName comes from the item, not from the field.
     */
    public final void bindButton(AD.AdPkgInfo adPkgInfo, JSONObject item) {
        String directLink = item.optString("directLink");
        String clickUrl = item.optString("clickUrl");
        String offerId = item.optString("offerId");
        String packageName = item.optString("packageName");


        // The title container is shown only while the app still needs installing.
        if (adPkgInfo.isInstalled) {
            actionButton.setText(R.string.open);
            titleContainer.setVisibility(GONE);
        } else {
            actionButton.setText(R.string.install);
            titleContainer.setVisibility(VISIBLE);

        }

        if (adPkgInfo.isInstalled) {
            actionButton.setText(R.string.open);
            actionButton.getHelper().setBackgroundDrawableNormal(getContext().getDrawable(R.drawable.ad_list_item_button_open_normal));
            actionButton.getHelper().setBackgroundDrawablePressed(getContext().getDrawable(R.drawable.ad_list_item_button_open_press));
            actionButton.getHelper().setTextColorNormal(Color.parseColor("#265CA8"));
        } else {
            actionButton.setText(R.string.install);
            actionButton.getHelper().setBackgroundDrawableNormal(getContext().getDrawable(R.drawable.ad_list_item_button_normal));
            actionButton.getHelper().setBackgroundDrawablePressed(getContext().getDrawable(R.drawable.ad_list_item_button_press));
            actionButton.getHelper().setTextColorNormal(Color.parseColor("#FFFFFF"));
        }


        actionButton.setOnClickListener(view -> onButtonClick(adPkgInfo, packageName, item, offerId, directLink, clickUrl, view));


    }

    // Polls the package state every two seconds on the background handler
    public final void startRefresh() {
        // Removing any earlier runnable first keeps repeated calls from running two loops at once.
        stopRefresh();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (nameView != null) {
                    Map<String, AD.AdPkgInfo> pkgInfos = AdPackageManager.getInstance().getPkgInfos(Arrays.asList(packageName));
                    // This overwrites the shared field from the handler thread; the posted bindPkg
                    // reads it later on the UI thread.
                    adPkgInfo = pkgInfos.get(packageName);

                    nameView.post(() -> bindPkg());
                    Boolean load = installStates.get(packageName);
                    // The event fires only for a package whose entry exists and is still false and
                    // which is now installed. Setting it to true before the callback ensures it
                    // fires once per install click.
                    if (load != null && !load && adPkgInfo.isInstalled) {
                        installStates.put(packageName, true);
                        onDownloadedApp(adItem, adPkgInfo);
                    }
                }
                // The runnable reschedules itself on every run, so the loop lasts until
                // stopRefresh removes it.
                handler.postDelayed(this, 2000);
            }

            private void bindPkg() {
                bindButton(adPkgInfo, adItem);
            }
        };

        refreshRunnable = runnable;

        // A delay of 0 makes the first check run as soon as the handler thread is free.
        handler.postDelayed(runnable, 0);
    }

    public final void stopRefresh() {
        // This removes only pending posts of the current runnable; a run already executing still
        // finishes and reposts itself.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public int getMaxHeight() {
        return 0;
    }


    @Override
    public int getMaxWidth() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling loop and its thread when the popup is destroyed.
        stopRefresh();
        // After quit, the looper stops, and messages posted to the handler are no longer
        // processed.
        handlerThread.quit();
    }

    public void setConfirmListener(ConfirmListener confirmListener) {

        this.confirmListener = confirmListener;
    }

    /**
     * This is passed to the guide dialog as its callback and adds nothing to BaseCallback.
     */
    public class OpenGuideCallback extends AdDialogs.BaseCallback {
    }

}
