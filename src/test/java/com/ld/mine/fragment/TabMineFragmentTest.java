package com.ld.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ld.mine.R;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ld.projectcore.base.LDFragmentActivity;
import com.prinono.cloud.core.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.AppContext;
import app.ads.AdManager;
import app.api.ServiceLocator;
import app.config.ServerMode;
import app.util.ResourceUtils;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import session.UserSession;

/**
 * The mine tab (J8) and the pages it opens: purchase record (J19), customer service (J23), settings (J24),
 * about us (J26), share (J27) and, overseas, the ad center (J30: its videos and its game). Buying VIP: VipRulesTest; redeem and
 * feedback: MinePagesTest.
 */
@RunWith(RobolectricTestRunner.class)
public class TabMineFragmentTest extends MineTestBase {

    @Test
    public void theTabShowsTheProfile() {
        TabMineFragment tab = host(TabMineFragment.class);
        assertEquals(user.username, tab.binding.nikeName.getText().toString());
        assertEquals(TabMineFragment.maskPhone(user.phone), tab.binding.userName.getText().toString());
        assertEquals(tab.getString(R.string.join_membership), tab.binding.vipTitle.getText().toString());
        // read from the top: the account row (avatar, name and phone, copy), the VIP card, then the rows
        assertTrue(y(tab.binding.loginLayout) < y(tab.binding.getVipRoot) && y(tab.binding.getVipRoot) < y(tab.binding.contactKefu.getRoot()));
        assertTrue(x(tab.binding.userHeadPortrait) < x(tab.binding.nikeName) && x(tab.binding.userName) < x(tab.binding.copyUserName));
        assertTrue(y(tab.binding.nikeName) < y(tab.binding.userName));
    }

    private static int x(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    private static int y(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void aSettingsSwitchIsStored() throws Exception {
        TabMineFragment tab = host(TabMineFragment.class);
        tab.binding.setting.getRoot().performClick();
        SettingFragment settings = (SettingFragment) openNext(tab.activity);
        settings.binding.switchPush.setChecked(!settings.binding.switchPush.isChecked());
        boolean wanted = settings.binding.switchPush.isChecked();
        waitFor(() -> ((Number) server.user(user.uid).get("pushswitch")).intValue() == (wanted ? 1 : 0));
        waitFor(() -> UserSession.getUserInfo().pushswitch == (wanted ? 1 : 0));
    }

    @Test
    public void aVipsCardOpensThePurchaseRecordEmptyWhileNothingWasPaid() throws Exception {
        UserSession.getUserInfo().cutofftime = System.currentTimeMillis() / 1000 + 86400;
        TabMineFragment tab = host(TabMineFragment.class);
        tab.binding.validDate.performClick();
        Fragment record = openNext(tab.activity);
        waitFor(() -> record.getView().findViewById(R.id.record_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void customerServiceKeepsTheVipGroupForMedalHolders() throws Exception {
        TabMineFragment tab = host(TabMineFragment.class);
        tab.binding.contactKefu.getRoot().performClick();
        UserHelpFragment help = (UserHelpFragment) openNext(tab.activity);
        help.binding.layoutVipGroup.performClick();
        latestToast();
        assertTrue(help.getActivity().getWindow().getDecorView().findViewById(R.id.tv_confirm) != null); // the medal is missing: a prompt
    }

    @Test
    public void aboutUsFindsThisVersionTheNewestThenOffersANewerRelease() throws Exception {
        TabMineFragment tab = host(TabMineFragment.class);
        tab.binding.aboutUs.getRoot().performClick();
        Fragment about = openNext(tab.activity);
        assertTrue(((TextView) about.getView().findViewById(R.id.app_version)).getText().toString().contains("1.04.00.00"));
        about.getView().findViewById(R.id.check_update).performClick();
        waitFor(() -> about.getString(R.string.the_current_version_is_the_latest).equals(latestToast()));

        server.appRelease = com.blankj.utilcode.util.AppUtils.getAppVersionCode() + 1;
        about.getView().findViewById(R.id.check_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.bralavan.connect.update.AppTipsDialog && ShadowDialog.getLatestDialog().isShowing());
        server.appRelease = 1;
    }

    @Test
    public void shareOffersTheShareSheet() throws Exception {
        TabMineFragment tab = host(TabMineFragment.class);
        tab.binding.share.getRoot().performClick();
        latestToast();
        assertTrue(find(tab.activity.getWindow().getDecorView(), com.prinono.cloud.view.dialog.DialogShareBottomView.class));
    }

    private static boolean find(View view, Class<?> type) {
        if (type.isInstance(view)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (find(((android.view.ViewGroup) view).getChildAt(i), type)) return true;
            }
        }
        return false;
    }

    @After
    public void mainland() {
        ServerMode.setDebugBuild(false);
    }

    @Test
    public void overseasAWatchedAdEarnsVipTimeAndTheNextMustWait() throws Exception {
        ServerMode.setDebugBuild(true);
        AppContext.getInstance().getAccountManager().userInfo = UserSession.getUserInfo();
        AppConfig.fetchAdInfo(); // as MainActivity does overseas
        waitFor(() -> AppConfig.adInfo.videomin > 0);
        TabMineFragment tab = host(TabMineFragment.class);
        assertEquals(View.VISIBLE, tab.binding.adEnterContainer.getVisibility()); // no VIP, no free time left
        assertEquals(tab.getString(R.string.customer_service), tab.binding.itemName.getText().toString()); // the LINE and Facebook row's title
        tab.binding.adEnterContainer.performClick();
        GlobalADListFragment ads = (GlobalADListFragment) openNext(tab.activity);

        ads.binding.llWatchVideo.performClick();
        waitFor(() -> true);
        assertTrue(server.stored(user.uid, "videorewards").isEmpty()); // the ad is not watched yet
        AdManager.getInstance().getRewardedAd().watchedToEnd();
        // the reward is stored and the page shows the time it gives
        waitFor(() -> server.stored(user.uid, "videorewards").size() == 1 && ads.binding.tvAdRemainTime.getVisibility() == View.VISIBLE);

        ads.binding.llWatchVideo.performClick();
        assertEquals(ResourceUtils.formatString(R.string.ad_wait_10_minutes, "10"), latestToast());
    }

    @Test
    public void overseasAnAdGamePlayedEarnsVipTimeOnceADay() throws Exception {
        ServerMode.setDebugBuild(true);
        AppContext.getInstance().getAccountManager().userInfo = UserSession.getUserInfo();
        AppConfig.fetchAdInfo();
        waitFor(() -> !AppConfig.adInfo.gamelist.isEmpty());
        AppConfig.AdGameInfo game = AppConfig.adInfo.gamelist.get(0);
        TabMineFragment tab = host(TabMineFragment.class);
        tab.binding.adEnterContainer.performClick();
        ActivityController<LDFragmentActivity> page = Robolectric.buildActivity(LDFragmentActivity.class, shadowOf(tab.activity).getNextStartedActivity()).setup();
        GlobalADListFragment ads = (GlobalADListFragment) page.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(game.gamename, ads.binding.gameName.getText().toString());
        ads.binding.gameStatus.performClick(); // install: the game's download page on the server
        assertEquals(game.jumppath, shadowOf(page.get()).getNextStartedActivity().getDataString());
        PackageInfo installed = new PackageInfo();
        installed.packageName = game.gamepagename;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the page's install check
        rewardButton(ads, R.string.launch).performClick();
        for (int play = 0; play < 2; play++) {
            ads.getLaunchStartMap().put(game.gamepagename, System.currentTimeMillis() - 15_000); // played 15 seconds, back to the page
            page.pause().resume();
            RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline()); // the report is sent within the click
            rewardButton(ads, R.string.sure).performClick();
            RxJavaPlugins.reset();
            okhttp3.Dispatcher calls = ServiceLocator.getHttpClient().dispatcher();
            waitFor(() -> calls.queuedCallsCount() + calls.runningCallsCount() == 0); // and answered
            assertEquals(1, server.stored(user.uid, "gamerewards").size()); // the second is refused the same day
            if (play == 0) ads.binding.gameStatus.performClick(); // launch again
        }
    }

    private static TextView rewardButton(GlobalADListFragment ads, int word) throws InterruptedException {
        View decor = ads.getActivity().getWindow().getDecorView();
        waitFor(() -> decor.findViewById(R.id.confirm) instanceof TextView && ads.getString(word).equals(((TextView) decor.findViewById(R.id.confirm)).getText().toString()));
        return decor.findViewById(R.id.confirm);
    }

    @Test
    public void overseasTheDailyAdLimitStopsTheVideo() throws Exception {
        ServerMode.setDebugBuild(true);
        AppConfig.fetchAdInfo();
        waitFor(() -> AppConfig.adInfo.videomin > 0);
        AdManager.getInstance().setAdCount(user.uid, AppConfig.adInfo.videothreshold); // as after the server's refusal (351)
        GlobalADListFragment ads = host(GlobalADListFragment.class);
        ads.binding.llWatchVideo.performClick();
        assertEquals(ads.getString(R.string.ad_limit_today), latestToast());
    }
}
