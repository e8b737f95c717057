/*
 * Feeds a ViewPager2 with one HomePageFragment2 per page of device items. Each page gets a random
 * id, and updatePages replaces the pages and draws fresh ids for all of them, so the pager treats
 * every page as new and builds its fragments again. Created fragments are kept by position in
 * fragments, a later creation at the same position replacing the earlier one.
 */
package com.prinono.cloud.view.home.adpter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prinono.cloud.view.home.HomePageFragment2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kb.DeviceItem;

public class HomePageAdapter2 extends FragmentStateAdapter {

    public List<List<DeviceItem>> pageItems = new ArrayList<>();
    public Map<Integer, HomePageFragment2> fragments = new HashMap<>();

    public Map<Integer, HomePageFragment2> getFragments() {
        return fragments;
    }

    public int displayMode;


    public boolean legacyMode;

    public HomePageAdapter2(Fragment fragment, List<List<DeviceItem>> list, int displayMode, boolean legacyMode) {
        super(fragment);
        this.pageItems.clear();
        this.pageItems.addAll(list);
        this.displayMode = displayMode;
        pageIds.clear();
        this.legacyMode = legacyMode;
        // One random id from UUID low bits per page, so getItemCount equals the page count.
        for (int i = 0; i < list.size(); i++) {
            pageIds.add(UUID.randomUUID().getLeastSignificantBits());
        }
    }


    public void updatePages(List<List<DeviceItem>> list, int displayMode) {
        this.displayMode = displayMode;
        this.pageItems.clear();
        this.pageItems.addAll(list);
        pageIds.clear();
        for (int i = 0; i < list.size(); i++) {
            pageIds.add(UUID.randomUUID().getLeastSignificantBits());
        }
        notifyDataSetChanged();
    }

    public List<Long> pageIds = new ArrayList<>();

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        HomePageFragment2 fragment = HomePageFragment2.newInstance(position, displayMode, legacyMode);
        fragments.put(position, fragment);
        fragment.setItems(pageItems.get(position));
        return fragment;
    }



    @Override
    public int getItemCount() {
        return pageIds.size();
    }

    @Override
    public long getItemId(int position) {
        return pageIds.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        // Reports no id as present, so the library never matches a kept fragment or saved state to
        // a current page.
        return false;
    }
}
