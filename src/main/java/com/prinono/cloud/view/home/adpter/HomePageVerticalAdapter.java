/*
 * Drives a ViewPager2 of HomePageVerticalFragment pages, each a VPageItem whose int id serves as
 * its item id. submitPages diffs the old and new page lists with VPagerDiffUtil and dispatches
 * only the changes, so pages whose ids survive keep their fragments. Fragments are built from
 * position alone and receive no items here.
 */
package com.prinono.cloud.view.home.adpter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;

import com.ld.projectcore.view.viewpager2.adapter.FragmentStateAdapter;
import com.prinono.cloud.view.home.HomePageVerticalFragment;
import com.prinono.cloud.view.home.VPagerDiffUtil;

import java.util.ArrayList;
import java.util.List;

import kb.DeviceItem;

import qb.AppLogger;

public class HomePageVerticalAdapter extends FragmentStateAdapter {
    public static final String TAG = "Home--HomePageVerticalAdapter:";

    public List<VPageItem> items = new ArrayList<>();

    public HomePageVerticalAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public boolean containsItem(long itemId) {
        // Widens each page id to long before the lookup, so an id counts as present only while a
        // page with it is in the list.
        List<Long> list = new ArrayList<>();
        for (VPageItem item : items) {
            list.add((long) item.id);
        }
        return list.contains(itemId);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        HomePageVerticalFragment fragment = HomePageVerticalFragment.newInstance(position);
        AppLogger.info(TAG, "createFragment ==> %s", position);
        return fragment;
    }

    public void submitPages(List<VPageItem> items) {
        // The diff is computed against the old list before it is replaced; doing it after the
        // clear would compare the new list with itself.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new VPagerDiffUtil(this.items, items));
        this.items.clear();
        this.items.addAll(items);
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }


    /**
     * A page: its id, used as the adapter's item id, and the devices it shows.
     */
    public static class VPageItem {
        public int id;
        public List<DeviceItem> items;

        public VPageItem(int code, List<DeviceItem> items) {
            this.id = code;
            this.items = items;
        }

        @Override
        public String toString() {
            return "VPageItem{" +
                    "id=" + id +
                    ", items=" + items +
                    '}';
        }
    }
}
