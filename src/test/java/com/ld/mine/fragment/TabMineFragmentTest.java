package com.ld.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ld.mine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import session.UserSession;

/** The mine tab (J8) and its settings page (J24). Buying VIP: VipRulesTest; redeem and feedback: MinePagesTest. */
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
}
