/*
 * Backs a ViewPager2 with one HomePageHorizontalFragment per DeviceGroup in items. Page ids are
 * the groups' hashCode values, and containsItem checks an id against the current items so
 * FragmentStateAdapter can drop fragments for removed groups. setItems diffs the lists before
 * replacing them.
 */
package com.prinono.cloud.view.home.adpter;

import app.listener.DeviceGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import com.prinono.cloud.view.home.HPagerDiffUtil;
import com.prinono.cloud.view.home.HomePageHorizontalFragment;

import cloud.alvanex.CloudLog;

import java.util.ArrayList;
import java.util.List;

public class HomePageHorizontalAdapter extends FragmentStateAdapter {
    public static final String TAG = "Home--HomePageHorizontalAdapter:";
    public List<DeviceGroup> items = new ArrayList<>();

    public HomePageHorizontalAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public long getItemId(int position) {
        // The int hashCode, widened to long, must match the ids built in containsItem.
        return (long) items.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        // The id list is rebuilt on every call, so each check is linear in the number of groups.
        List<Long> tempIDs = new ArrayList<>();
        for (DeviceGroup item : items) {
            tempIDs.add(Long.valueOf(item.hashCode()));
        }
        return tempIDs.contains(itemId);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The fragment gets only its position, not the DeviceGroup.
        Fragment fragment = HomePageHorizontalFragment.newInstance(position);
        CloudLog.infoFormatted(TAG, "createFragment ==> " + position);
        return fragment;
    }

    public List<DeviceGroup> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<DeviceGroup> items) {
        // The diff must run before clear, because HPagerDiffUtil receives this same list object as
        // the old list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new HPagerDiffUtil(this.items, items));
        this.items.clear();
        this.items.addAll(items);
        diffResult.dispatchUpdatesTo(this);
    }
}
