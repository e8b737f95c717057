/*
 * Decides where the app goes at launch and shows a three-page intro banner the first time it runs.
 * Both onCreate and onNewIntent pass their intent to handleIntent. Debug builds jump straight to
 * gotoMainOrLogin. Other builds first need privacy agreement: confirming calls proceed, and
 * cancelling finishes every activity. proceed shows the login dialog only for the launching
 * intent, then calls initBanner. initBanner skips to main or login when the saved "oneStart" flag
 * is set, and otherwise builds the banner. The try-now button on the last page sets that flag, so
 * later launches skip the banner.
 */
package com.bralavan.connect.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.config.AppServiceProxy;
import app.config.ServerMode;
import app.util.DpUtils;
import app.util.PrefsUtils;
import app.util.ScreenUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.ld.mian.R;
import com.ld.mian.databinding.ActSplashBinding;
import com.ld.projectcore.analysis.Analysis;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.sdk.LoginInterface;
import com.prinono.cloud.view.dialog.DialogHelper;

import cloud.alvanex.CloudLog;

import listener.CancelListener;
import listener.ConfirmListener;

import app.AppContext;

public class SplashActivity extends LDActivity<ActSplashBinding> {
    public static final String TAG = "Launch--SplashActivity:";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CloudLog.infoFormatted(TAG, "onCreate");
        // false marks the launching intent, so proceed will also show the login dialog.
        handleIntent(getIntent(), false); // 非新intent（onCreate）
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // true marks a relaunch with a new intent, so proceed skips the login dialog and only
        // rebuilds or bypasses the banner.
        handleIntent(intent, true); // 新intent（onNewIntent）
    }

    /**
     * 根据是否已登录跳转：已登录 -> 主页；未登录 -> 直接进入登录页
     */
    public void gotoMainOrLogin() {
        if (AppContext.getInstance().getAccountManager().isLoggedIn()) {
            CloudLog.infoFormatted(TAG, "goto MainActivity");
            startActivity(new Intent(this, MainActivity.class));
            // Only the logged-in branch finishes the splash, so when the login view opens, this
            // activity stays on the back stack beneath it.
            this.finish();
        } else {
            CloudLog.infoFormatted(TAG, "goto SytaRex");
            AppContext.getInstance().getAccountManager().launchLoginView(this, LoginInterface.LoginType.ONK_KEY);
        }
    }
    /**
     * 统一处理Intent逻辑
     * @param intent 要处理的Intent
     * @param fromNewIntent 标记是否来自onNewIntent
     */
    public final void handleIntent(Intent intent, boolean fromNewIntent) {
        // Debug builds skip both the agreement check and the banner.
        if(ServerMode.isDebugBuild()){
            gotoMainOrLogin();
        }else {
            if (!BaseApplication.getInstance().isAgree()) {
                //隐私政策
                binding.getRoot().postDelayed(() -> {
                    showAgreementThenProceed(fromNewIntent);
                }, 500);
            } else {
                proceed(fromNewIntent);
            }
        }
    }

    @NonNull
    @Override
    public ActSplashBinding onCreateViewBinding(@NonNull LayoutInflater inflater) {
        return ActSplashBinding.inflate(inflater);
    }
    /**
     * 同意后的正常流程
     */
    public final void proceed(boolean fromNewIntent) {
        if (!fromNewIntent) {
            AppServiceProxy.INSTANCE.showLoginDialog(this);
        }
        initBanner();
    }

    public final void showAgreementThenProceed(boolean fromNewIntent) {
        showAgreement(() -> {
            proceed(fromNewIntent);
        },()->{
           exitApp();
        });
    }
    /**
     * 点击事件
     */
    public final void onTryItNowClick(View view) {
        // The flag is saved before navigating, so the next initBanner call goes straight to
        // gotoMainOrLogin.
        PrefsUtils.putBoolean(this, "oneStart", true);
        gotoMainOrLogin();
        Analysis.event("tryItNow").report();
    }

    /**
     * 初始化banner
     */
    public void initBanner() {
        // Once "oneStart" is true, the banner is never built again.
        if (PrefsUtils.getBoolean(this, "oneStart", false)) {
            gotoMainOrLogin();
            return;
        }
        boolean isNearlySquare = ScreenUtils.isNearlySquare(this);
        if (isNearlySquare) {
            banner.LocalImageSize yc = new banner.LocalImageSize(1600, 1600,
                    720, 720);
            binding.banner.setData(yc, ImageView.ScaleType.CENTER_CROP, R.drawable.ggg1, R.drawable.ggg2, R.drawable.ggg3);
            // 向上移动 24dp
            RelativeLayout.LayoutParams layoutParamsDot = (RelativeLayout.LayoutParams) binding.indicator.getLayoutParams();
            int offset = (int) DpUtils.dpToPx(24f);
            layoutParamsDot.bottomMargin = offset;

            RelativeLayout.LayoutParams layoutParamsBtn = (RelativeLayout.LayoutParams) binding.tryNowBtn.getLayoutParams();
            layoutParamsBtn.bottomMargin = offset;
        } else {
            banner.LocalImageSize yc = new banner.LocalImageSize(1600, 1600,
                    720, 720);

            int screenWidth = ScreenUtils.getScreenWidth(this);
            // Height over width, for example 2340 / 1080 ≈ 2.167, which is above the threshold and
            // selects the gg images; 1920 / 1080 ≈ 1.778 selects the g images.
            float screenRatio = (float) ScreenUtils.getScreenHeight(this) / screenWidth;
            // 屏幕更长，使用新的图片集
            if (screenRatio > 1.9444444f) {
                binding.banner.setData(yc, ImageView.ScaleType.CENTER_CROP, R.drawable.gg1, R.drawable.gg2, R.drawable.gg3);
            } else {
                // 使用默认的图片集
                binding.banner.setData(yc, ImageView.ScaleType.CENTER_CROP, R.drawable.g1, R.drawable.g2, R.drawable.g3);
            }
        }
        getBinding().getRoot().setBackgroundResource(R.color.white);
        binding.indicator.setViewPager(binding.banner.getViewPager());
        binding.indicator.setVisibility(View.VISIBLE);
        binding.tryNowBtn.setVisibility(View.GONE);
        // Position 2 is the third and last of the three images, so the try-now button replaces the
        // indicator only on that page.
        binding.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 2) {
                    binding.indicator.setVisibility(View.GONE);
                    binding.tryNowBtn.setVisibility(View.VISIBLE);
                } else {
                    binding.indicator.setVisibility(View.VISIBLE);
                    binding.tryNowBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.tryNowBtn.setOnClickListener(this::onTryItNowClick);
    }

    public static void exitApp() {
        // Finishes all activities through the utility library, which is how the app exits when the
        // agreement is refused.
        ActivityUtils.finishAllActivities();
    }
    public final void showAgreement(ConfirmListener listener, CancelListener cancelListener) {

        Analysis.event("showAgreement").report();
        // The confirm callback is wrapped so that agreement is recorded and reported, not just
        // passed to the caller's listener.
        DialogHelper.showAgreementDialog(this, () -> onAgreeConfirmed(listener), cancelListener);
    }

    /**
     * The listener runs first, so proceed runs before BaseApplication records the agreement.
     */
    public static void onAgreeConfirmed(ConfirmListener listener) {
        listener.onConfirm();
        BaseApplication.getInstance().onAgree();
        Analysis.event("onAgreement").report();
    }
}
