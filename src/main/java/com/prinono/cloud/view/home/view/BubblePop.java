package com.prinono.cloud.view.home.view;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.ld.projectcore.entity.BaseItem;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.prinono.cloud.core.device.Player;

import java.util.List;

/**
 * The menu of a phone tile or a computer: one row per entry; a tap hands the player and the entry
 * to the listener and closes the bubble.
 */
public class BubblePop extends BubbleAttachPopupView {
    public Player player;
    public List<BaseItem> items;
    public OnItemClickListener listener;

    public BubblePop(Context context, Player player, List<BaseItem> items, OnItemClickListener listener) {
        super(context);
        this.player = player;
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.device_menu_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<BaseItem, BaseViewHolder> adapter = new BaseQuickAdapter<BaseItem, BaseViewHolder>(R.layout.list_pop_window_item, items) {
            @Override
            protected void convert(BaseViewHolder helper, BaseItem item) {
                helper.setText(R.id.device_name, item.name);
                helper.setImageResource(R.id.icon, item.iconRes);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            listener.onItemClick(player, items.get(position));
            dismiss();
        });
        recyclerView.setAdapter(adapter);
        setBubbleBgColor(Color.WHITE);
    }

    public interface OnItemClickListener {
        void onItemClick(Player player, BaseItem item);
    }
}
