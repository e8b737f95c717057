/*
 * Draws one entry of a bottom tab bar and responds to the indicator's selection callbacks. The
 * constructor stores the shared tab list and this item's index, then initViews inflates the
 * layout, sizes the item to an equal share of the screen width and sets its title. onSelected and
 * onDeselected swap the icon and text color using the TabInfo at the given position. The item at
 * index 2 also shows a small red dot until that tab is first selected, and it records the
 * dismissal in KvStore under small_red_point_2.
 */
package com.ld.mian.view;

import app.storage.KvStore;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ScreenUtils;

import com.ld.mian.R;
import com.bralavan.connect.main.MainActivity;

import java.util.List;

import indicator.TabTitleView;

public class TabBarItemView extends FrameLayout implements TabTitleView {
    public LinearLayout containerView;
    public ImageView iconView;
    public TextView nameView;
    public View redPointView;
    public int position;
    public List<MainActivity.TabInfo> items;
    /**
     * Mirrors the stored small_red_point_2 flag; it becomes true once the dot at index 2 has been
     * dismissed.
     */
    public boolean redPointShown;

    @Override
    public void onLeave(int position, int total, float percent, boolean immediate) {
    }

    @Override
    public void onSelected(int position, int total) {
        MainActivity.TabInfo item = this.items.get(position);
        this.iconView.setImageResource(item.selectedIcon);
        this.nameView.setText(item.title);
        this.nameView.setTextColor(Color.parseColor("#006FFF"));
        // The dot is hidden only when the item whose own index is 2 receives selection of position
        // 2. redPointShown keeps the store write from repeating on later selections.
        if (position == this.position && position == 2 && !this.redPointShown) {
            this.redPointView.setVisibility(View.GONE);
            this.redPointShown = true;
            KvStore.putBoolean("small_red_point_2", true);
        }
    }

    @Override
    public void onEnter(int position, int total, float percent, boolean immediate) {
    }

    public TabBarItemView(@NonNull Context context, int index, List<MainActivity.TabInfo> items) {
        super(context);
        this.items = items;
        this.position = index;
        initViews();
    }

    public final void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tabbar_item, this, true);
        this.containerView = (LinearLayout) view.findViewById(R.id.container);
        this.iconView = (ImageView) view.findViewById(R.id.icon);
        this.nameView = (TextView) view.findViewById(R.id.name);
        this.redPointView = view.findViewById(R.id.small_red_point);
        // Each item gets the screen width divided by the tab count, e.g. 1080 px across 4 tabs
        // gives 270 px; an empty list would throw ArithmeticException here.
        this.containerView.getLayoutParams().width = ScreenUtils.getScreenWidth(getContext()) / this.items.size();
        this.nameView.setText(this.items.get(position).title);
        int i = this.position;
        if (i == 2) {
            this.redPointShown = KvStore.getBoolean("small_red_point_2", false);
            if (!this.redPointShown) {
                this.redPointView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDeselected(int index, int total) {
        MainActivity.TabInfo tab = this.items.get(index);
        this.iconView.setImageResource(tab.normalIcon);
        this.nameView.setText(tab.title);
        this.nameView.setTextColor(Color.parseColor("#030718"));
    }
}
