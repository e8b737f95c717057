/*
 * Supplies the portrait form of the Windows tool panel by overriding hooks of ToolLayoutWinLand:
 * its layout, a four-column grid, the list of tool entries and the size of each entry view. show
 * fades the panel in, makes it visible and sets up the adapter, and does not use the position or
 * anchor it receives. Every entry view fills its cell's width and is half of 196dp tall.
 */
package com.prinono.cloud.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DpUtils;
import app.util.ResourceUtils;

import app.config.ServerMode;

import com.ld.playstream.R;
import com.ld.projectcore.entity.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class ToolLayoutWinPort extends ToolLayoutWinLand {

    public ToolLayoutWinPort(@NonNull Context context) {
        super(context);
    }

    public ToolLayoutWinPort(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolLayoutWinPort(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_windows_horizontal;
    }

    @Override
    public int getSpanCount() {
        // Both branches of buildWinToolItems produce eight entries, so four columns give two rows,
        // which matches the 196dp split in getItemHeight.
        return 4;
    }

    @Override
    public List<BaseItem> buildWinToolItems() {
        List<BaseItem> mArrays = new ArrayList<>();
        if (ServerMode.isDebugBuild()) {
            mArrays.add(new BaseItem(-1, 0, ""));
            if (ServerMode.isCode500()) {
                mArrays.add(new BaseItem(-1, 0, ""));
            } else {
                mArrays.add(new BaseItem(3, R.mipmap.ic_win_too_upload,
                        ResourceUtils.getString(R.string.upload_file)));
            }
            mArrays.add(new BaseItem(21, R.mipmap.ic_win_screen_port,
                    ResourceUtils.getString(R.string.landscape_mode)));
            mArrays.add(new BaseItem(5, R.mipmap.ic_tool_shutdown,
                    ResourceUtils.getString(R.string.reset_computer)));
            mArrays.add(new BaseItem(13, R.mipmap.icon_gesture_study,
                    ResourceUtils.getString(R.string.advanced_gestures)));
            mArrays.add(new BaseItem(6, R.mipmap.ic_win_too_task,
                    ResourceUtils.getString(R.string.task_manager)));
            mArrays.add(new BaseItem(4, R.mipmap.ic_win_too_esc,
                    "Esc"));
            mArrays.add(new BaseItem(2, R.mipmap.ic_tool_exit,
                    ResourceUtils.getString(R.string.back)));
        } else {
            mArrays.add(new BaseItem(3, R.mipmap.ic_win_too_upload,
                    ResourceUtils.getString(R.string.upload_file)));
            mArrays.add(new BaseItem(21, R.mipmap.ic_win_screen_port,
                    ResourceUtils.getString(R.string.landscape_mode)));
            mArrays.add(new BaseItem(14, R.mipmap.ic_tool_showkey,
                    ResourceUtils.getString(R.string.play_pc_game)));
            mArrays.add(new BaseItem(5, R.mipmap.ic_tool_shutdown,
                    ResourceUtils.getString(R.string.reset_computer)));
            mArrays.add(new BaseItem(13, R.mipmap.icon_gesture_study,
                    ResourceUtils.getString(R.string.advanced_gestures)));
            mArrays.add(new BaseItem(6, R.mipmap.ic_win_too_task,
                    ResourceUtils.getString(R.string.task_manager)));
            mArrays.add(new BaseItem(4, R.mipmap.ic_win_too_esc,
                    "Esc"));
            mArrays.add(new BaseItem(2, R.mipmap.ic_tool_exit,
                    ResourceUtils.getString(R.string.back)));
        }
        return  mArrays;
    }

    @Override
    public void show(int position, View anchorView) {
        // The fade is started before the view is made visible and before the adapter is set up.
        animateFade(true);
        setVisibility(VISIBLE);
        setupAdapter();
    }

    @Override
    public int getItemLayoutId() {
        return super.getItemLayoutId();
    }

    /**
     * itemView must already have LayoutParams, because the result of getLayoutParams is used
     * without a null check; the same object is changed and then set back so the new size takes
     * effect.
     */
    @Override
    public void setItemSize(View itemView) {
        // 获取 LayoutParams
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // 设置宽高
        layoutParams.width = getItemWidth();
        layoutParams.height = getItemHeight();
        // 应用新的 LayoutParams
        itemView.setLayoutParams(layoutParams);
    }

    public int getItemWidth() {
        return  ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public int getItemHeight() {
        // The cast happens before the division, so the pixel value is truncated and then halved
        // with integer division. At density 2.0, 196dp gives 392px, so each row is 196px and two
        // rows fill 196dp.
        return (int) DpUtils.dpToPxInContext(getContext(), 196) / 2;
    }
}
