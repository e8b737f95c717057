package com.ld.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ld.mine.R;

import android.view.View;

import com.prinono.cloud.core.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppContext;
import app.ads.AdManager;
import app.config.ServerMode;
import app.util.ResourceUtils;
import session.UserSession;

/** The mine tab (J8), its settings page (J24) and, overseas, its ad center (J30). Buying VIP: VipRulesTest; redeem and feedback: MinePagesTest. */
@RunWith(RobolectricTestRunner.class)
public class TabMineFragmentTest extends MineTestBase {

    @Test
    public void theTabShowsTheProfile() {
        TabMineFragment tab = host(TabMineFragment.class);
        assertEquals(user.username, tab.binding.nikeName.getText().toString());
        assertEquals(TabMineFragment.maskPhone(user.phone), tab.binding.userName.getText().toString());
        assertEquals(tab.getString(R.string.join_membership), tab.binding.vipTitle.getText().toString());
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
        tab.binding.adEnterContainer.performClick();
        GlobalADListFragment ads = (GlobalADListFragment) openNext(tab.activity);

        ads.binding.llWatchVideo.performClick();
        waitFor(() -> true);
        assertTrue(server.stored(user.uid, "videorewards").isEmpty()); // the ad is not watched yet
        AdManager.getInstance().getRewardedAd().watchedToEnd();
        waitFor(() -> ads.binding.tvAdRemainTime.getVisibility() == View.VISIBLE);
        assertEquals(1, server.stored(user.uid, "videorewards").size());

        ads.binding.llWatchVideo.performClick();
        assertEquals(ResourceUtils.formatString(R.string.ad_wait_10_minutes, "10"), latestToast());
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
