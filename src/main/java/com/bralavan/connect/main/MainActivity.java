package com.bralavan.connect.main;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.config.ServerMode;
import app.control.IdleVipPrompt;
import app.control.PayUtils;

import com.ld.home.TabHomeFragment;
import com.ld.mine.fragment.TabMineFragment;
import com.ld.mian.R;
import com.ld.mian.databinding.ActMainBinding;
import com.ld.mian.view.TabBarItemView;
import com.ld.projectcore.base.LDActivity;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.view.computer.ALLDeviceFragment;
import com.prinono.cloud.view.room.TabRoomFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen: home, computers, rooms and mine tabs over a tab bar.
 */
public class MainActivity extends LDActivity<ActMainBinding> {

    public static class TabInfo {
        public int selectedIcon;
        public int normalIcon;
        public String title;

        public TabInfo(int selectedIcon, int normalIcon, String title) {
            this.selectedIcon = selectedIcon;
            this.normalIcon = normalIcon;
            this.title = title;
        }
    }

    public final List<TabInfo> tabs = new ArrayList<>();
    public final List<TabBarItemView> tabViews = new ArrayList<>();
    public final List<Fragment> fragments = new ArrayList<>();
    public int currentTab = -1;

    @NonNull
    @Override
    public ActMainBinding onCreateViewBinding(@NonNull LayoutInflater inflater) {
        return ActMainBinding.inflate(inflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabs.add(new TabInfo(R.drawable.tab_home_selected, R.drawable.tab_home_normal, getString(R.string.tab_home)));
        tabs.add(new TabInfo(R.drawable.tab_computer_selected, R.drawable.tab_computer_normal, getString(R.string.tab_computer)));
        tabs.add(new TabInfo(R.drawable.tab_room_selected, R.drawable.tab_room_normal, getString(R.string.tab_room)));
        tabs.add(new TabInfo(R.drawable.tab_mine_selected, R.drawable.tab_mine_normal, getString(R.string.tab_mine)));
        fragments.addAll(Arrays.asList(new TabHomeFragment(), new ALLDeviceFragment(), new TabRoomFragment(), new TabMineFragment()));
        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments.set(i, restored);
            }
        }
        for (int i = 0; i < tabs.size(); i++) {
            TabBarItemView tabView = new TabBarItemView(this, i, tabs);
            final int index = i;
            tabView.setOnClickListener(v -> selectTab(index));
            tabViews.add(tabView);
            binding.tabBar.addView(tabView);
        }
        selectTab(0);
        PayUtils.checkVipExpire(this);
        if (ServerMode.isDebugBuild()) {
            AppConfig.fetchAdInfo(); // the overseas ad rewards, shown by the mine tab's ad entry
        }
        IdleVipPrompt.scheduleIdlePrompt(this);
    }

    /** Each touch restarts the idle timer: after ten quiet minutes IdleVipPrompt offers VIP. */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        IdleVipPrompt.scheduleIdlePrompt(this);
    }

    public void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.main_container, fragment, "tab" + i);
                }
                tabViews.get(i).onSelected(i, tabs.size());
            } else {
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
                tabViews.get(i).onDeselected(i, tabs.size());
            }
        }
        transaction.commitNow();
        currentTab = index;
    }
}
