/*
 * Builds the account tab screen: avatar and masked phone number, VIP status and expiry, earned
 * medals, coupon and event tips, a time-limited game activity banner, an ad entry, and menu rows
 * for help, settings, sharing, redeeming and region-specific support links. onViewCreated fills
 * the fixed rows and wires clicks, and bindClickListeners ends by registering account and
 * event-bus listeners. onResume then fetches coupons and the VIP event, and refreshAll redraws the
 * user-dependent parts. Many results arrive later through callbacks (coupons, medals, update
 * check, event info), so several methods check for a live binding before touching views.
 * ServerMode.isDebugBuild() picks between two layouts of the same screen throughout, and
 * onDestroyView removes the observers and pending hide task that this fragment added.
 */
package com.ld.mine.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import account.AccountListener;
import session.UserSession;

import app.AppContext;

import app.config.AppUrls;
import app.config.BuildInfo;
import app.config.ServerMode;

import app.control.AppUpdateChecker;
import app.control.CouponListHelper;
import app.control.PayUtils;
import app.control.QqUtils;
import app.control.ScanUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.mine.R;
import com.ld.mine.databinding.FragMianeBinding;
import com.ld.projectcore.analysis.Analysis;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.entity.AppUpdateBean;
import com.ld.projectcore.entity.BaseItem;
import com.ld.projectcore.entity.UserInfo;
import com.ld.projectcore.entity.UserMedalInfo;
import com.ld.projectcore.entity.UserMedalResInfo;
import com.ld.sdk.account.entry.vip.CouponItemInfo;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.core.log.LogManager;
import com.prinono.cloud.core.server.bean.EventGameInfo;
import com.prinono.cloud.core.server.bean.VipEventInfo;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfAppEventBus;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfHomeEventBus;


import cloud.alvanex.CloudLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import velvalin.GuideEnterManager;

import app.storage.KvStore;

import com.blankj.utilcode.util.AppUtils;
import app.util.DpUtils;
import app.util.ImageLoader;
import app.util.LocaleUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

public class TabMineFragment extends LDFragment<FragMianeBinding> {

    public static final String TAG = "Tab--TabMineFragment:";
    public static final String PHONE_REGEX = "^\\d{11}$";
    /**
     * Runs gameEnterHideTask. Each new schedule removes the previous task first, and onDestroyView
     * clears it so the timer cannot reach views that are gone.
     */
    public final Handler handler = new Handler();
    public Observer vipInfoObserver;
    public Observer gpingObserver;
    public Observer marketVersionObserver;
    public Runnable gameEnterHideTask;
    public BaseQuickAdapter medalAdapter;
    /**
     * Usable coupons from the last fetch. onCouponsFetched replaces the contents rather than
     * appending, and hasVipOrCoupon reads the list to decide whether the VIP tip shows.
     */
    public List<CouponItemInfo> couponList = new ArrayList<>();
    /**
     * Keyed by gameactivid. hideActivityEntry adds an id when its banner times out, and
     * updateActivityEntry returns early for any id present, so an ended activity is not shown
     * again while this fragment instance lives. Only presence is checked; the stored value is
     * always true.
     */
    public Map<Integer, Boolean> shownGameActivities = new HashMap<>();
    public AccountListener userInfoListener;

    @Override
    public FragMianeBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragMianeBinding.inflate(inflater, container, false);
    }

    /**
     * Needs the view binding to exist, so it runs from onViewCreated. It ends with
     * registerListeners, which ties listener setup to each created view.
     */
    public void bindClickListeners() {
        // 扫码读取二维码数据
        binding.scanEnter.setOnClickListener(this::openAccountCenter);
        // 客服中心
        binding.contactKefu.getRoot().setOnClickListener(this::openUserHelp);
        // 关于我们
        binding.aboutUs.getRoot().setOnClickListener(this::openAboutUs);
        // 头像 -> 账号管理
        binding.userHeadPortrait.setOnClickListener(this::openAccountManager);
        // 用户名 -> 账号管理
        binding.loginLayout.setOnClickListener(this::openAccountManagerFromAvatar);
        // 复制手机号码
        binding.copyUserName.setOnClickListener(this::copyPhoneNumber);
        // 用户帮助 -> 问题反馈
        binding.helpAndFeedback.getRoot().setOnClickListener(this::openFeedback);
        // 挑战赢VIP
        binding.gestureGuide.getRoot().setOnClickListener(this::onRedPointClick);
        // 系统设置
        binding.setting.getRoot().setOnClickListener(this::openSettings);
        // 购买VIP
        binding.gotoPay.setOnClickListener(this::onCustomerServiceClick);
        // Both the pay button above and this tip open the same buy-VIP page through openBuyVip.
        binding.vipActTips.setOnClickListener(this::onVipCardClick);
        // 购买记录
        binding.validDate.setOnClickListener(this::openBuyVipRecord);
        // 分享
        binding.share.getRoot().setOnClickListener(this::shareApp);
        // 海外版客服Facebook
        binding.facebookContainer.setOnClickListener(this::onKefuFirstClick);
        // 海外版客服LINE
        binding.lineContainer.setOnClickListener(this::onKefuSecondClick);
        // 兑换中心
        binding.redeem.setOnClickListener(this::openRedeem);
        registerListeners();
    }

    /**
     * Calls unregisterListeners first, so a repeat call does not leave the account listener or the
     * VIP observer registered twice.
     */
    public final void registerListeners() {
        unregisterListeners();
        /**
         * 用户信息变化监听
         */
        userInfoListener = new AccountListener() {
            @Override
            public void onLogin(int account_type) {
                // The account callback can arrive after the view is torn down; returning here
                // avoids a fetch whose result would have no views to update.
                if (getActivity() == null || getBinding() == null) {
                    return;
                }
                // Fetches fresh user info and redraws the whole screen once it arrives, through
                // onUserInfoUpdated and refreshAll.
                AppContext.getInstance().getAccountManager().fetchUserInfo(this::onUserInfoUpdated);
            }

            public final void onUserInfoUpdated(UserInfo info) {
                refreshAll();
            }

            @Override
            public void onLogout(int accountType, String userId) {
            }

            @Override
            public void onAccountInit(int code) {
            }

            @Override
            public void onUserInfoChanged(int accountType) {
            }
        };
        AppContext.getInstance().getAccountManager().addListener(userInfoListener);

        // These two observers use observeForever, which is not tied to the fragment lifecycle, so
        // onDestroyView removes them by hand; unregisterListeners does not touch them.
        gpingObserver = (Observer<Integer>) integer -> updateAdEntry();
        EventDefineOfAppEventBus.gpingChange().observeForever(gpingObserver);
        marketVersionObserver = (Observer<Integer>) this::onMarketVersionChanged;
        EventDefineOfAppEventBus.marketVersionChange().observeForever(marketVersionObserver);

        if (vipInfoObserver != null) {
            EventDefineOfHomeEventBus.updateUserVipInfo().removeObserver(vipInfoObserver);
        }
        vipInfoObserver = o -> {
            CloudLog.infoFormatted(TAG, "updateUserVipInfo");
            refreshAll();
        };
        // Observed with this fragment as lifecycle owner, so the bus drops it when the fragment is
        // destroyed; unregisterListeners also removes it explicitly.
        EventDefineOfHomeEventBus.updateUserVipInfo().observe(this, vipInfoObserver);
    }

    public final void unregisterListeners() {
        if (userInfoListener != null) {
            AppContext.getInstance().getAccountManager().removeListener(userInfoListener);
        }
        if (vipInfoObserver != null) {
            EventDefineOfHomeEventBus.updateUserVipInfo().removeObserver(vipInfoObserver);
        }
    }

    /**
     * Sets the fixed titles and icons of the menu rows, then shows or hides rows depending on the
     * build mode, and finally starts the update check and fills the support buttons and VIP
     * benefit area.
     */
    public void updateMineItems() {
        // 关于我们
        binding.aboutUs.title.setText(R.string.about_us);
        binding.aboutUs.icon.setImageResource(R.drawable.ic_mine_accout);
        // 联系客服
        binding.contactKefu.title.setText(getString(R.string.customer_service));
        // Clears the support subtitle in one mode; the debug branch below fills it with the
        // online-service text instead.
        if (!ServerMode.isDebugBuild()) {
            binding.contactKefu.subTitle.setText("");
        }
        binding.contactKefu.icon.setImageResource(R.drawable.ic_mine_kefu);
        // 问题反馈与帮助
        binding.helpAndFeedback.title.setText(getString(R.string.problem_feedback));
        binding.helpAndFeedback.icon.setImageResource(R.drawable.ic_mine_msg);
        // 操作指南
        binding.gestureGuide.title.setText(getString(R.string.gestures_guide));
        binding.gestureGuide.icon.setImageResource(R.drawable.ic_mine_g);
        // 设置
        binding.setting.title.setText(getString(R.string.setting));
        binding.setting.icon.setImageResource(R.drawable.ic_mine_setting);
        // 广告入口
        binding.adEnterContainer.setOnClickListener(this::openGlobalAdList);
        // 推荐给朋友
        binding.share.title.setText(getString(R.string.share_to_friend));
        binding.share.icon.setImageResource(R.drawable.ic_mine_share);
        // The debug branch hides sharing, the account detail block and the support row, and shows
        // the VIP list and the separate support buttons; the other branch does the reverse. The
        // redeem entry is visible in both.
        if (ServerMode.isDebugBuild()) {
            // debug：隐藏分享和联系客服，显示会员列表、客服入口和兑换中心
            binding.contactKefu.subTitle.setText(R.string.manual_customer_service_online);
            binding.share.getRoot().setVisibility(View.GONE);
            binding.helpAndFeedback.subTitle.setText("");
            binding.accountDetailContainer.setVisibility(View.GONE);
            binding.vipInfo.setVisibility(View.VISIBLE);
            binding.contactKefu.getRoot().setVisibility(View.GONE);
            binding.serviceContainer.setVisibility(View.VISIBLE);
            binding.redeem.setVisibility(View.VISIBLE);
        } else {
            binding.share.getRoot().setVisibility(View.VISIBLE);
            binding.helpAndFeedback.subTitle.setText(R.string.feedback_solved);
            binding.accountDetailContainer.setVisibility(View.VISIBLE);
            binding.vipInfo.setVisibility(View.GONE);
            binding.contactKefu.getRoot().setVisibility(View.VISIBLE);
            binding.serviceContainer.setVisibility(View.GONE);
            binding.redeem.setVisibility(View.VISIBLE);
        }
        checkAppUpdate();
        updateKefuButtons();
        updateVipFeatures();
    }

    /**
     * Shows one of two benefit areas. In the non-debug mode it builds a horizontal list of five
     * fixed benefit tiles, each with an icon, a name and an optional description.
     */
    private void updateVipFeatures() {
        if (ServerMode.isDebugBuild()) {
            binding.bralavanValues.setVisibility(View.GONE);
            binding.oslinkValues.setVisibility(View.VISIBLE);
        } else {
            binding.bralavanValues.setVisibility(View.VISIBLE);
            binding.oslinkValues.setVisibility(View.GONE);
            List<BaseItem> list = new ArrayList<>();
            list.add(new BaseItem("高清画质", "", R.drawable.wj_value_1));
            list.add(new BaseItem("远程云手机\n个数无限制", "", R.drawable.wj_value_2));
            list.add(new BaseItem("手机远程手机", "(仅限安卓手机)", R.drawable.wj_value_3));
            list.add(new BaseItem("专属游戏按键", "(电脑远程手机)", R.drawable.wj_value_4));
            list.add(new BaseItem("外接键鼠&手柄", "(手机远程电脑)", R.drawable.wj_value_5));
            binding.bralavanValuesRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            binding.bralavanValuesRV.setAdapter(new BaseQuickAdapter<BaseItem, BaseViewHolder>(R.layout.vip_value_item, list) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, BaseItem item) {
                    ImageView icon = holder.getView(R.id.icon);
                    TextView name = holder.getView(R.id.name);
                    TextView desc = holder.getView(R.id.desc);
                    icon.setImageResource(item.iconRes);
                    name.setText(item.name);
                    desc.setText(item.desc);
                }
            });
        }
    }

    /**
     * Returns true when the cached VIP event has counttype 1 or 2, otherwise only when at least
     * one usable coupon was fetched. With no event and an empty coupon list it returns false.
     */
    public final boolean hasVipOrCoupon() {
        //是否有会员活动或可用优惠券
        VipEventInfo vipInfo = AppConfig.getVipEventInfo();
        if (vipInfo != null && (vipInfo.counttype == 1 || vipInfo.counttype == 2)) {
            return true;
        }
        return !couponList.isEmpty();
    }

    /**
     * 更新游戏活动入口
     */
    public final void updateActivityEntry() {
        // The entry is hidden before any check, so every early return below leaves it hidden.
        CloudLog.infoFormatted(TAG, "updateActGameEnter");
        //不管是否展示，先将活动入口隐藏
        // <editor-fold defaultstate="collapsed" desc="游戏活动入口">
        binding.actEnterContainer.setVisibility(View.GONE);
        // In debug mode the GPing and GPer states suppress the banner; in the other mode only the
        // WJMarketRVing state does.
        if (ServerMode.isDebugBuild()) {
            if (AppConfig.isGPing()) {
                CloudLog.infoFormatted(TAG, "updateActGameEnter isGPing");
                return;
            }
            if (AppConfig.isGPer()) {
                CloudLog.infoFormatted(TAG, "updateActGameEnter isGPer");
                return;
            }
        } else {
            if (AppConfig.isWJMarketRVing()) {
                CloudLog.infoFormatted(TAG, "updateActGameEnter isWJMarketRVing");
                return;
            }
        }
        // Nothing more happens without a cached event that carries game info; requestVipEventInfo
        // fetches it and onVipEventFetched calls back into this method.
        if (AppConfig.getVipEventInfo() != null && AppConfig.getVipEventInfo().gameinfo != null) {
            final EventGameInfo gameinfo = AppConfig.getVipEventInfo().gameinfo;
            // An activity already timed out in this fragment is not shown again.
            if (shownGameActivities.get(gameinfo.gameactivid) != null) {
                return;
            }
            //显示活动图片
            binding.actEnterContainer.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(activity, binding.actGameEntrance, gameinfo.fixedimgurl);

            binding.actGameEntrance.setOnClickListener(v -> openActGame(gameinfo, v));

            //根据活动结束时间自动隐藏显示
            handler.removeCallbacks(gameEnterHideTask);
            gameEnterHideTask = () -> hideActivityEntry(gameinfo);
            // Remaining time is the server end minus server now, in seconds, less the seconds
            // elapsed locally since localdate. Example: enddate minus nowtime is 600 and 100 s
            // have passed since localdate, so the hide runs after 500 * 1000 + 2000 = 502000 ms.
            long lastTime = gameinfo.enddate - AppConfig.getVipEventInfo().nowtime;
            long passTime = (System.currentTimeMillis() - gameinfo.localdate) / 1000;
            CloudLog.infoFormatted(TAG, "updateActGameEnter post delay ==> " + (lastTime - passTime));
            // When the result is zero or negative no timer is posted, and the banner stays visible
            // as set above.
            if (lastTime - passTime > 0) {
                handler.postDelayed(gameEnterHideTask, (lastTime - passTime) * 1000 + 2000);
            }
        }
        //</editor-fold>
    }

    /**
     * 全球广告入口
     */
    public final void updateAdEntry() {
        //<editor-fold defaultstate="collapsed" desc="全球广告">
        CloudLog.infoFormatted("AD--TabMineFragment::", "updateAdEnter isBuyVip: %s isGPing: %s isGPer: %s", UserSession.isBuyVip(),  AppConfig.isGPing(), AppConfig.isGPer());
        // The ad entry shows only for users who have not bought VIP, are not in the GPing or GPer
        // state, and have no non-VIP free time left.
        if (UserSession.isBuyVip()) {//购买vip
            binding.adEnterContainer.setVisibility(View.GONE);
        } else {
            if(AppConfig.isGPing() || AppConfig.isGPer()) {
                binding.adEnterContainer.setVisibility(View.GONE);
            } else {
                long nonVipFreeTimeLeft = UserSession.getNonVipFreeTimeLeft();
                CloudLog.infoFormatted("AD--TabMineFragment::", "updateVIP: nonVipFreeTimeLeft = " + nonVipFreeTimeLeft + ", adVipFreeTime = " + UserSession.getAdVipFreeTime());
                if (nonVipFreeTimeLeft <= 0){
                    binding.adEnterContainer.setVisibility(View.VISIBLE);
                    updateAdBanner();
                } else {
                    binding.adEnterContainer.setVisibility(View.GONE);
                }
            }
        }
        // This build flag overrides every decision above and always shows the entry with its
        // banner text.
        if (BuildInfo.IS_DEBUG_FLAG) {
            binding.adEnterContainer.setVisibility(View.VISIBLE);//强制显示广告入口
            updateAdBanner();
        }
        //</editor-fold>
    }

    /**
     * Fills the ad entry's title and description. Sizes default to 14 sp and 9 sp with 2 dp
     * padding, and are raised for a Chinese interface.
     */
    public final void updateAdBanner() {
        String adTitleHtml = ResourceUtils.getString(R.string.ad_play_game_title);
        String adDescHtml;
        binding.adTitle.setText(Html.fromHtml(adTitleHtml));
        binding.adTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        binding.adDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        binding.adTitle.setPadding(0, 0, 0, (int) DpUtils.dpToPx(2));
        Locale systemLocale = localization.LocaleUtils.getSystemLocale();
        Locale appLocale = localization.LocaleUtils.getAppLocale();
        // 中文界面使用更大的字号
        if ((appLocale != null ? appLocale : systemLocale).getLanguage().equals(Locale.CHINESE.getLanguage())) {
            binding.adTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            binding.adDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            binding.adTitle.setPadding(0, 0, 0, (int) DpUtils.dpToPx(4));
        }
        // Total reward is game minutes times the game threshold plus video minutes times the video
        // threshold. Example: 30 * 2 + 15 * 4 = 120, and 120 / 60 = 2 goes into the highlighted
        // hour text. The integer division drops remainders, so 150 also shows 2.
        int time = AppConfig.adInfo.gamemin * AppConfig.adInfo.gamethreshold + AppConfig.adInfo.videomin * AppConfig.adInfo.videothreshold;
        adDescHtml = ResourceUtils.formatString(R.string.ad_get_time_diretly, "<font color='#FFD455'>" + ResourceUtils.formatString(R.string.ad_hour, time / 60) + "</font>");
        binding.adDesc.setText(Html.fromHtml(adDescHtml));
    }

    public final void updateUserInfo() {
        UserInfo userInfo = UserSession.getUserInfo();
        // An empty portrait falls back to the default image with no border; a remote portrait
        // loads with that image as placeholder and gets a 1 dp border.
        if (TextUtils.isEmpty(userInfo.portrait)) {
            binding.userHeadPortrait.setImageResource(R.drawable.default_head_portrait);
            binding.userHeadPortrait.setBorderWidth(0);
        } else {
            ImageLoader.loadImageWithPlaceholder(getContext(), binding.userHeadPortrait, userInfo.portrait, R.drawable.default_head_portrait);
            binding.userHeadPortrait.setBorderWidth((int) DpUtils.dpToPxInContext(getContext(), 1f));
        }

        String phone = userInfo.phone;
        /**
         * 手机号码脱敏
         */
        String newStr = maskPhone(phone);
        binding.nikeName.setVisibility(View.VISIBLE);
        binding.nikeName.setText(userInfo.userName);
        // The visible name is the masked phone, while the copy button's tag below keeps the full
        // number for copyPhoneNumber.
        binding.userName.setText(newStr);
        binding.userName.setTextColor(Color.parseColor("#333333"));
        binding.copyUserName.setVisibility(View.VISIBLE);
        binding.copyUserName.setTag(phone);
    }

    /**
     * Returns an empty string for null or empty input. Example: "12345678901" becomes
     * "123****8901", because the replacement only hits digits that have three digits before them
     * and four after, which for eleven digits are positions 3 to 6.
     */
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String newStr = phone;
        String regex = "^\\d{11}$";
        Matcher m = Pattern.compile(regex).matcher(phone);
        // Only an exact eleven-digit string is masked; any other value, such as one with a country
        // prefix or spaces, is returned unchanged.
        if (m.find()) {
            newStr = m.group().replaceAll("(?<=[\\d]{3})\\d(?=[\\d]{4})", "*");
        }
        return newStr;
    }

    /**
     * Creates the medal adapter once and reuses it, then asks for the medal resources;
     * onMedalListLoaded fills the adapter when they arrive.
     */
    public final void updateMedalList() {
        //更多勋章
        binding.medalRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        if (medalAdapter == null) {
            medalAdapter = new BaseQuickAdapter<UserMedalResInfo, BaseViewHolder>(R.layout.tabme_medal_item, new ArrayList<>()) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, UserMedalResInfo temp) {
                    UserMedalInfo medalInfo = UserSession.getMedalInfo(temp.medaltype);

                    // Status 1 means earned. The two setGone calls switch the image between the
                    // unearned and earned states, and only an earned medal loads its bright image
                    // and gets a click handler.
                    if (medalInfo == null || medalInfo.status != 1) { //1-已经获取
                        holder.setGone(R.id.image, false);
                        return;
                    }
                    holder.setGone(R.id.image, true);
                    ImageView userImage = holder.getView(R.id.image);
                    ImageLoader.loadImage(activity, userImage, temp.getUserMedalResInfoItem().brighturl);
                    holder.getView(R.id.image).setOnClickListener(this::onMedalItemClick);
                }

                public final void onMedalItemClick(View view) {
                    onMedalClick();
                }
            };
            binding.medalRecyclerView.setAdapter(medalAdapter);
        }
        // After the view is recreated the adapter field survives but the new RecyclerView has
        // none, so this check attaches the existing adapter to it.
        if (binding.medalRecyclerView.getAdapter() != medalAdapter) {
            binding.medalRecyclerView.setAdapter(medalAdapter);
        }
        GuideEnterManager.getInstance().fetchMedalResInfos(this::onMedalListLoaded);
    }

    public final void checkAppUpdate() {
        // The result goes to showUpdateRedPoint, which may show the red point on the about row.
        AppUpdateChecker.fetchUpdate(this::showUpdateRedPoint);
    }

    /**
     * The labels set here matter beyond display: onKefuFirstClick and onKefuSecondClick pass the
     * visible text to openSocialLink. For TW and KR the lineText button shows the LINE or Cafe
     * label and the other shows Facebook; for other countries the two labels are swapped.
     */
    public final void updateKefuButtons() {
        String countryCode = LocaleUtils.getCountryCode();
        if (countryCode.equals("TW")) {
            binding.lineText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.kefu_line), null, null, null);
            binding.lineText.setText("LINE");
            binding.facebook.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.kefu_facebook), null, null, null);
            binding.facebook.setText("Facebook");
        } else if (countryCode.equals("KR")) {
            binding.lineText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.kefu_cafe), null, null, null);
            binding.lineText.setText("Cafe");
            binding.facebook.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.kefu_facebook), null, null, null);
            binding.facebook.setText("Facebook");
        } else {
            binding.lineText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.kefu_facebook), null, null, null);
            binding.lineText.setText("Facebook");
            binding.facebook.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.kefu_line), null, null, null);
            binding.facebook.setText("LINE");
        }
    }

    /**
     * Picks a link by the button's label. The Facebook label has per-country links for VN, TW and
     * TH and a default for the rest; any label other than the three handled does nothing.
     */
    private void openSocialLink(String type) {
        if ("Facebook".equals(type)) {
            String countryCode = LocaleUtils.getCountryCode();
            if (countryCode.equals("VN")) {
                QqUtils.openLink(activity, "https://social.example/brand.vn");
            } else if (countryCode.equals("TW")) {
                QqUtils.openLink(activity, "https://social.example/brand.tw");
            } else if (countryCode.equals("TH")) {
                QqUtils.openLink(activity, "https://social.example/brand.th");
            } else {
                QqUtils.openLink(activity, "https://social.example/brand.io");
            }
        } else if ("LINE".equals(type)) {
            QqUtils.openLink(activity, "https://chat.example/g2/invite?utm_source=invitation&utm_medium=link_copy&utm_campaign=default");
        } else if ("Cafe".equals(type)) {
            QqUtils.openLink(activity, "https://forum.example/brand");
        }
    }

    public final void refreshAll() {
        // Called from asynchronous callbacks that may fire after onDestroyView, so a missing
        // binding ends the refresh.
        if (getBinding() == null) {
            return;
        }
        updateUserInfo();
        updateVipStatus();
        updateMedalList();
        updateActivityEntry();//显示活动入口
    }

    public final void fetchCoupons() {
        // The result lands in onCouponsFetched, which refreshes the coupon tip.
        CouponListHelper.getInstance().fetchUsableCoupons(false, this::onCouponsFetched);
    }

    private void requestVipEventInfo() {
        // Fetches only when no event is cached; the callback then re-runs updateActivityEntry with
        // the new data.
        if (AppConfig.getVipEventInfo() == null) {
            AppConfig.fetchVipEventInfo(this::onVipEventFetched);
        }
    }

    /**
     * Opens the buy-VIP page at scene 1, index 0. When it returns, onBuyVipResult refetches user
     * info and redraws the screen.
     */
    private void openBuyVip() {
        Bundle bundle = new Bundle();
        bundle.putInt("scene", 1);
        bundle.putInt("index", 0);
        PayUtils.startBuyVipFragment(activity, bundle, this::onBuyVipResult);
    }

    /**
     * 会员信息
     */
    public final void updateVipStatus() {
        // VIP users get the renew wording and an expiry date; everyone else gets the join wording
        // with the date and VIP badge hidden.
        if (UserSession.isVip()) {
            binding.vipTitle.setText(R.string.renewal_vip);
            binding.validDate.setVisibility(View.VISIBLE);
            // cutofftime is treated as seconds; the long literal 1000L keeps the millisecond
            // product out of int overflow.
            String etime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(UserSession.getUserInfo().cutofftime * 1000L));
            binding.vipTime.setText(getString(R.string.vip_expire, etime));
            binding.gotoPay.setText(R.string.renewal_now);
            binding.vipName.setVisibility(View.VISIBLE);
        } else {
            binding.vipTitle.setText(R.string.join_membership);
            binding.validDate.setVisibility(View.GONE);
            binding.gotoPay.setText(getString(R.string.open_membership_immediately));
            binding.vipName.setVisibility(View.GONE);
        }

        final List<UserInfo.MemberInfo> list = new ArrayList<>();
        List<UserInfo.MemberInfo> vipList = UserSession.getUserInfo().viplist;
        // Only entries with astrict 0 go into the list shown in debug mode.
        for (UserInfo.MemberInfo vip : vipList) {
            if (vip.astrict == 0)
                list.add(vip);
        }

        // Debug mode shows the filtered VIP list (hidden when empty), the cover and badge chosen
        // by VIP or SVIP state, and also refreshes the ad entry; the other mode only sets the
        // badge text and refreshes the coupon tip.
        if (ServerMode.isDebugBuild()) {
            binding.vipTitle.setText("VIP");
            if (list.isEmpty()) {
                binding.vipInfo.setVisibility(View.GONE);
            } else {
                binding.vipInfo.setVisibility(View.VISIBLE);
            }
            binding.vipInfo.setLayoutManager(new LinearLayoutManager(activity));
            binding.vipInfo.setAdapter(new BaseQuickAdapter<UserInfo.MemberInfo, BaseViewHolder>(R.layout.vip_list_item, list) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, UserInfo.MemberInfo item) {
                    TextView vipItemName = holder.getView(R.id.vipItemName);
                    TextView vipItemTime = holder.getView(R.id.vipItemTime);
                    String etime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.cutofftime * 1000L));
                    vipItemTime.setText(getString(R.string.vip_expire, etime));
                    // Only viptype 1 and 11 set a label. Other types get an empty label.
                    if (item.viptype == 1) {
                        vipItemName.setText("SVIP: ");
                    } else if (item.viptype == 11) {
                        vipItemName.setText("VIP: ");
                    } else {
                        vipItemName.setText("");
                    }
                }
            });
            binding.validDate.setVisibility(View.GONE);
            binding.vipName.setText("");
            // The VIP check runs before the SVIP check, so a user matching both gets the VIP cover
            // and badge.
            if (UserSession.isVip(UserSession.getUserInfo())) {//vip 用户
                binding.vipCover.setVisibility(View.VISIBLE);
                binding.vipCover.setImageResource(R.drawable.vip_img);
                binding.vipName.setBackgroundResource(R.drawable.vip_text);
            } else if (UserSession.isSvip(UserSession.getUserInfo())) {//svip 用户
                binding.vipCover.setVisibility(View.VISIBLE);
                binding.vipCover.setImageResource(R.drawable.svip_img);
                binding.vipName.setBackgroundResource(R.drawable.svip_text);
            } else {//非vip 用户
                binding.vipCover.setVisibility(View.GONE);
                binding.vipName.setVisibility(View.GONE);
            }
            updateAdEntry();
            updateCouponEntry();
        } else {
            binding.vipInfo.setVisibility(View.GONE);
            binding.vipName.setText(ResourceUtils.getString(R.string.vip_logo_text));
            binding.vipName.setBackgroundResource(R.drawable.vip_logo_bg);
            updateCouponEntry();
        }
    }

    /**
     * 有会员活动或优惠券时显示提示入口
     */
    public final void updateCouponEntry() {
        if (hasVipOrCoupon()) {
            binding.vipActTips.setVisibility(View.VISIBLE);
        } else {
            binding.vipActTips.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the server version code is higher than the installed one and the update flag
     * is set; otherwise the red point is left as it was.
     */
    public final void showUpdateRedPoint(AppUpdateBean appUpdateInfo) {
        int versionCode = AppUtils.getAppVersionCode();
        if (appUpdateInfo.version_code > versionCode
                && appUpdateInfo.isCheckUpdate()) {
            //如果最新版本号大于当前版本，说明有新版本显示红点
            boolean haveRed = KvStore.getBoolean("app_update_" + versionCode, false);
            if (!haveRed) {
                binding.aboutUs.redPoint.setVisibility(View.VISIBLE);
            } else {
                binding.aboutUs.redPoint.setVisibility(View.GONE);
            }
        }

    }

    // ===== CALLBACKS =====

    public final void onVipEventFetched(Integer reason, VipEventInfo info) {
        CloudLog.infoFormatted(TAG, "fetchVipEventInfo ==>" + info);
        updateActivityEntry();
    }

    public final void onCouponsFetched(Boolean success, List<CouponItemInfo> list) {
        // The list is cleared first, so a failed fetch leaves it empty; the tip is refreshed only
        // on success and while views exist.
        couponList.clear();
        if (success) {
            couponList.addAll(list);
            if (getBinding() != null) {
                updateCouponEntry();
            }
        }
    }

    /**
     * Runs after the purchase page returns and the user info is fetched again, so the VIP area
     * shows the new state.
     */
    public final void onBuyVipBack(UserInfo userInfo) {
        CloudLog.infoFormatted("Pay--BuyVipFragment:", "BuyVipFragment BACK and updateUserInfo");
        refreshAll();
    }

    public final void onGpingChanged(Integer integer) {
        updateAdEntry();
    }

    public final void onMarketVersionChanged(Integer integer) {
        updateActivityEntry();
    }

    // ===== ACTION HANDLERS =====

    public final void onRedPointClick(View view) {
        // Writes the same per-user key that onMedalListLoaded reads, so this red point stays
        // hidden for this user afterwards.
        KvStore.putBoolean(UserSession.getUserId() + "-showRedPoint", true);
        binding.gestureGuide.redPoint.setVisibility(View.GONE);
        onMedalClick();
    }

    /**
     * Reports the entry event before opening the guide, so both the row click and a medal click
     * are counted.
     */
    public final void onMedalClick() {
        Analysis.event("enter_guide_from_mine").report();
        GuideEnterManager.getInstance().gotoVelvaLin(activity);
    }

    private void openAboutUs(View view) {
        startFragment(AboutUsFragment.class, null, this::onAboutUsResult);
    }

    public static void onActivityResultNoop(int requestCode, Intent data) {
    }

    private void openFeedback(View view) {
        startFragment(FeedbackFragment.class, null, null);
    }

    /**
     * Copies the tag set by updateUserInfo, which is the unmasked phone; with no tag it copies an
     * empty string. The success toast shows only when a clipboard service was returned.
     */
    private void copyPhoneNumber(View view) {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClip = ClipData.newPlainText("Label", binding.copyUserName.getTag() != null ? (String) binding.copyUserName.getTag() : "");
        if (cmb != null) {
            cmb.setPrimaryClip(mClip);
            ToastUtils.show(getString(R.string.copy_success));
        }
    }

    public final void onMedalListLoaded(List<UserMedalResInfo> list) {
        // The list can arrive after the view is gone, and a null list leaves the current medals in
        // place.
        if (list == null || binding == null) {
            return;
        }
        // medalAdapter is set here because updateMedalList creates it before requesting this list.
        medalAdapter.setNewData(list);
        // Medal type 10 drives the challenge row. While it is missing or has status 0, the row
        // shows the challenge subtitle and a red point until the user has clicked the row once.
        UserMedalInfo medalInfo = UserSession.getMedalInfo(10);
        if (medalInfo == null || medalInfo.status == 0) {
            boolean showRed = KvStore.getBoolean(UserSession.getUserId() + "-showRedPoint", false);
            if (!showRed) {
                binding.gestureGuide.redPoint.setVisibility(View.VISIBLE);
            } else {
                binding.gestureGuide.redPoint.setVisibility(View.GONE);
            }
            binding.gestureGuide.subTitle.setText(ResourceUtils.getString(R.string.challenge_win_vip));
        } else {
            binding.gestureGuide.subTitle.setText("");
        }
    }

    private void openAccountCenter(View view) {
        ScanUtils.checkCameraAndScan(getActivity());
    }

    /**
     * Debug mode opens a country-chosen group through QqUtils; the other mode opens the in-app
     * help page.
     */
    private void openUserHelp(View view) {
        // 帮助中心
        if (ServerMode.isDebugBuild()) {
            QqUtils.openGroupByCountry(activity);
        } else {
            startFragment(UserHelpFragment.class, null, null);
        }
    }

    private void openAccountManager(View view) {
        startFragment(AccountManagerFragment.class, null, null);
    }

    private void openAccountManagerFromAvatar(View view) {
        startFragment(AccountManagerFragment.class, null, null);
    }

    public final void openSettings(View view) {
        startFragment(SettingFragment.class, null, null);
    }

    public final void onCustomerServiceClick(View view) {
        openBuyVip();
    }

    public final void onVipCardClick(View view) {
        openBuyVip();
    }

    public final void openBuyVipRecord(View view) {
        startFragment(BuyVipRecordFragment.class, new Bundle(), (requestCode, data) -> onActivityResultNoop(requestCode, data));
    }

    public final void openGlobalAdList(View view) {
        activity.startFragment(GlobalADListFragment.class, new Bundle(), (requestCode, data) -> onGlobalAdResult(requestCode, data));
    }

    public static void onGlobalAdResult(int requestCode, Intent data) {
    }

    public final void onBuyVipResult(int resultCode, Intent data) {
        // The result code is not checked, so user info is refetched whether or not a purchase
        // happened.
        AppContext.getInstance().getAccountManager().fetchUserInfo(this::onBuyVipBack);
    }

    public final void shareApp(View view) {
        Analysis.event("share_app").report();
        // Reports the share event before the dialog opens, so a cancelled share is still counted.
        DialogHelper.showShareDialog(activity, AppUrls.getAppStoreUrl(), ResourceUtils.getString(R.string.share_title), ResourceUtils.getString(R.string.share_des), new TabMineFragment.ShareCallback(this));
    }

    /**
     * Opens the activity page marked as coming from this tab, then reports the click and logs it
     * with the activity id.
     */
    public final void openActGame(EventGameInfo gameinfo, View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromMineTab", true);
        startFragment(ActGameFragment.class, bundle, (requestCode, data) -> onActGameResult(requestCode, data));
        Analysis.event("act_game_entrance").report();
        LogManager.logActivityAction(2, gameinfo.gameactivid, 1, 2);
    }

    public static void onActGameResult(int requestCode, Intent data) {
    }

    /**
     * Called by the timer from updateActivityEntry. Recording the id first means a later
     * updateActivityEntry skips this activity instead of showing it again.
     */
    public final void hideActivityEntry(EventGameInfo gameinfo) {
        shownGameActivities.put(gameinfo.gameactivid, true);
        binding.actEnterContainer.setVisibility(View.GONE);
        CloudLog.infoFormatted(TAG, "updateActGameEnter checkVipEvent");
    }

    /**
     * Reads the label from the facebook view, which holds LINE, not Facebook, outside TW and KR,
     * as set by updateKefuButtons.
     */
    public final void onKefuFirstClick(View view) {
        openSocialLink(binding.facebook.getText().toString());
    }

    public final void onKefuSecondClick(View view) {
        openSocialLink(binding.lineText.getText().toString());
    }

    public final void openRedeem(View view) {
        startFragment(RedeemFragment.class, new Bundle(), (requestCode, data) -> onRedeemResult(requestCode, data));
    }

    public static void onRedeemResult(int requestCode, Intent data) {
    }

    public final void onAboutUsResult(int requestCode, Intent data) {
        // The about page can change the update state, so the check runs again on return.
        checkAppUpdate();
    }

    // ===== LIFECYCLE =====

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // updateMineItems runs first to set row content and the ad entry click; bindClickListeners
        // then wires the rest and registers the listeners.
        super.onViewCreated(view, savedInstanceState);
        updateMineItems();
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coupons and the VIP event are fetched asynchronously and refresh their own parts when
        // they return; refreshAll redraws the rest from cached session data right away.
        fetchCoupons();
        updateKefuButtons();
        refreshAll();
        requestVipEventInfo();
    }

    @Override
    public void onDestroyView() {
        // Removes the account listener and VIP observer, the two observeForever observers, and any
        // pending banner hide task, so none of them reaches views after they are destroyed.
        super.onDestroyView();
        unregisterListeners();
        EventDefineOfAppEventBus.gpingChange().removeObserver(gpingObserver);
        EventDefineOfAppEventBus.marketVersionChange().removeObserver(marketVersionObserver);
        handler.removeCallbacks(gameEnterHideTask);
    }

    /**
     * Passed to the share dialog; on a successful share it only shows a success toast.
     */
    private static class ShareCallback implements DialogHelper.IShareCallback {
        private final TabMineFragment owner;

        ShareCallback(TabMineFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onShareSuccess() {
            ToastUtils.show(ResourceUtils.getString(R.string.share_success));
        }
    }

}
