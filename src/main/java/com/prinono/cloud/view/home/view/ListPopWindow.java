/*
 * Bubble popup attached to an anchor that lists menu rows, each with a label and icon, in a
 * vertical RecyclerView. The caller supplies the row layout, the items and a listener; a row tap
 * reports that item's label and list position, then dismisses the popup. onCreate builds the list
 * and styles the bubble and its arrow.
 */
package com.prinono.cloud.view.home.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;

import app.util.DpUtils;

import java.util.ArrayList;
import java.util.List;

public class ListPopWindow extends BubbleAttachPopupView {
    public Context context;
    public OnItemSelectListener listener;
    /**
     * Filled from the constructor argument, so adding to or removing from the caller's list later
     * does not change the rows here.
     */
    public List<MenuItem> items = new ArrayList<>();
    public int layoutResId;


    public ListPopWindow(Context context, int layoutResId, List<MenuItem> items, OnItemSelectListener listener) {
        super(context);
        this.context = context;
        this.items.addAll(items);
        this.listener = listener;
        this.layoutResId = layoutResId;
    }

    public static class MenuAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

        public MenuAdapter(@Nullable List<MenuItem> items, int layoutResId) {
            super(layoutResId, items);
        }

        /**
         * The row layout passed in must contain views with ids device_name and icon.
         */
        @Override
        public void convert(BaseViewHolder helper, MenuItem item) {
            helper.setText(R.id.device_name, item.label);
            ImageView view = helper.getView(R.id.icon);
            view.setImageResource(item.iconRes);
        }
    }

    public interface OnItemSelectListener {
        /**
         * ListPopWindow passes the row position as sortType; LayoutSwitchPopup passes a column
         * count with a null label.
         */
        void onItemSelected(String selectedItem, int sortType);
    }

    public static class MenuItem {
        public int value;
        public String label;
        public int iconRes;

        public MenuItem(int sortValue, String label, int iconRes) {
            this.value = sortValue;
            this.label = label;
            this.iconRes = iconRes;
        }
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes items, the same list the adapter shows, so it maps to the tapped row.
        listener.onItemSelected(items.get(position).label, position);
        dismiss();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Clears any padding from the layout so rows sit flush in the bubble.
        recyclerView.setPadding(0, 0, 0, 0);
        MenuAdapter adapter = new MenuAdapter(items, layoutResId);
        recyclerView.setAdapter(adapter);

        // 设置点击监听
        adapter.setOnItemClickListener(this::onItemClick);

        setBubbleBgColor(Color.parseColor("#ffffff"));
        setBubbleShadowColor(Color.parseColor("#40000000"));
        // Bubble sizes are given in dp and converted per context so they scale with screen
        // density.
        setBubbleShadowSize((int) DpUtils.dpToPxInContext(getContext(), 4f));
        setBubbleRadius((int) DpUtils.dpToPxInContext(getContext(), 12f));
        setArrowWidth((int) DpUtils.dpToPxInContext(getContext(), 8f));
        setArrowHeight((int) DpUtils.dpToPxInContext(getContext(), 6f));
        setArrowRadius((int) DpUtils.dpToPxInContext(getContext(), 1f));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.device_menu_pop;
    }

}
