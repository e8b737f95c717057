package com.prinono.cloud.view.home;

import androidx.recyclerview.widget.DiffUtil;

import app.listener.DeviceGroup;

import java.util.List;

/**
 * Diff of the home pages: a page is the same while its group keeps the id the pager adapter gives it
 * (DeviceGroup.hashCode).
 */
public class HPagerDiffUtil extends DiffUtil.Callback {
    private final List<DeviceGroup> oldItems;
    private final List<DeviceGroup> newItems;

    public HPagerDiffUtil(List<DeviceGroup> oldItems, List<DeviceGroup> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).hashCode() == newItems.get(newItemPosition).hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }
}
