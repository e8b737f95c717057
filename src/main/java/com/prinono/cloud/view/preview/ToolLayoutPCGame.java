/*
 * Shows a PC-game variant of the Windows landscape tool panel. Outside game mode it builds nine PC
 * tool items and shows them in a 200 dp wide grid with columnCount columns; in game mode it builds
 * no items and sets no adapter. setGameState only stores the two values, so it must be called
 * before setupAdapter runs for them to take effect.
 */
package com.prinono.cloud.view.preview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.util.DpUtils;
import app.util.ResourceUtils;

import com.ld.playstream.R;
import com.ld.projectcore.entity.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * PC 游戏工具面板
 * 非游戏模式下展示 PC 工具按钮，游戏模式下不填充按钮列表
 */
public class ToolLayoutPCGame extends ToolLayoutWinLand {

    /**
     * Defaults mean a panel that never calls setGameState shows the tool grid in two columns.
     */
    public boolean gameMode = false;
    public int columnCount = 2;

    public ToolLayoutPCGame(@NonNull Context context) {
        super(context);
    }

    public ToolLayoutPCGame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolLayoutPCGame(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public List<BaseItem> buildWinToolItems() {
        // The order sets grid positions: with two columns, task manager and back share the first
        // row, and reset is alone on the last row.
        List<BaseItem> items = new ArrayList<>();
        if (!gameMode) {
            items.add(new BaseItem(6, R.mipmap.ic_win_too_task, ResourceUtils.getString(R.string.task_manager)));
            items.add(new BaseItem(2, R.mipmap.ic_tool_exit, ResourceUtils.getString(R.string.back)));
            items.add(new BaseItem(14, R.mipmap.ic_tool_showkey, ResourceUtils.getString(R.string.show_game_key)));
            items.add(new BaseItem(4, R.mipmap.ic_win_too_esc, "Esc"));
            items.add(new BaseItem(10, R.mipmap.ic_win_too_select, ResourceUtils.getString(R.string.select_all)));
            items.add(new BaseItem(7, R.mipmap.ic_win_too_cut, ResourceUtils.getString(R.string.cut)));
            items.add(new BaseItem(9, R.mipmap.ic_win_too_paste, ResourceUtils.getString(R.string.paste)));
            items.add(new BaseItem(8, R.mipmap.ic_win_too_copy, ResourceUtils.getString(R.string.copy)));
            items.add(new BaseItem(5, R.mipmap.ic_tool_shutdown, ResourceUtils.getString(R.string.reset_computer)));
        }
        return items;
    }

    @Override
    public void setupAdapter() {
        // In game mode the recycler is left untouched, so any adapter and layout manager it
        // already had remain.
        if (!gameMode) {
            // 普通模式：使用父类的按钮适配器
            ToolAdapter adapter = new ToolAdapter(buildWinToolItems());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
            recyclerView.setAdapter(adapter);
            recyclerView.getLayoutParams().width = (int) DpUtils.dpToPx(200.0F);
            int paddingVertical = (int) DpUtils.dpToPx(6.0F);
            int paddingHorizontal = (int) DpUtils.dpToPx(14.0F);
            recyclerView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        }
    }

    /**
     * Only stores the values; a grid that is already built is not rebuilt until setupAdapter runs
     * again.
     */
    public void setGameState(boolean gameMode, int columnCount) {
        this.gameMode = gameMode;
        this.columnCount = columnCount;
    }
}
