/*
 * Supplies the tablet form of the Windows tool panel, and every choice follows the orientation
 * current at the time of the call. The grid has four columns and two rows in landscape, and two
 * columns and four rows in portrait. Eight entries are built either way. show sets up the adapter,
 * then sizes and anchors recyclerContainer: in landscape it sits above the bottom edge, and in
 * portrait it sits against the end edge. The row heights in getItemHeight are the ones the
 * container sizes in show are built from.
 */
package com.prinono.cloud.view.preview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DpUtils;
import app.util.ResourceUtils;

import app.config.ServerMode;

import com.ld.playstream.R;
import com.ld.projectcore.entity.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class ToolLayoutWinTablet extends ToolLayoutWinLand {

    public ToolLayoutWinTablet(@NonNull Context context) {
        super(context);
    }

    public ToolLayoutWinTablet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolLayoutWinTablet(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public int getLayoutId() {
        return R.layout.pop_windows_tablet;
    }

    @Override
    public int getSpanCount() {
        // The orientation is read on every call, so the column count stays in step with the list
        // that buildWinToolItems builds for the same orientation.
        return isLandscape() ? 4 : 2;
    }

    @Override
    public List<BaseItem> buildWinToolItems() {
        List<BaseItem> mArrays = new ArrayList<>();
        // 横屏：四列
        if (isLandscape()) {

        if (ServerMode.isCode500()){
            mArrays.add(new BaseItem(-1, 0, ""));
            mArrays.add(new BaseItem(21, R.mipmap.ic_win_screen_land,
                    ResourceUtils.getString(R.string.portrait_mode)));
            mArrays.add(new BaseItem(14, R.mipmap.ic_tool_showkey,
                    ResourceUtils.getString(R.string.play_pc_game)));
        } else {
            mArrays.add(new BaseItem(21, R.mipmap.ic_win_screen_land,
                    ResourceUtils.getString(R.string.portrait_mode)));
            mArrays.add(new BaseItem(14, R.mipmap.ic_tool_showkey,
                    ResourceUtils.getString(R.string.play_pc_game)));
            mArrays.add(new BaseItem(3, R.mipmap.ic_win_too_upload,
                    ResourceUtils.getString(R.string.upload_file)));
        }
            // These five entries are the shared tail of the landscape list and are appended after
            // either isCode500 branch.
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
// 竖屏：两列
            mArrays.add(new BaseItem(5, R.mipmap.ic_tool_shutdown,
                    ResourceUtils.getString(R.string.reset_computer)));
            mArrays.add(new BaseItem(2, R.mipmap.ic_tool_exit,
                    ResourceUtils.getString(R.string.back)));
        if (ServerMode.isCode500()){
            mArrays.add(new BaseItem(14, R.mipmap.ic_tool_showkey,
                    ResourceUtils.getString(R.string.play_pc_game)));
            mArrays.add(new BaseItem(4, R.mipmap.ic_win_too_esc,
                    "Esc"));
            mArrays.add(new BaseItem(21, R.mipmap.ic_win_screen_port,
                    ResourceUtils.getString(R.string.landscape_mode)));
            mArrays.add(new BaseItem(6, R.mipmap.ic_win_too_task,
                    ResourceUtils.getString(R.string.task_manager)));
            mArrays.add(new BaseItem(-1, 0, ""));
        } else{
            mArrays.add(new BaseItem(3, R.mipmap.ic_win_too_upload,
                    ResourceUtils.getString(R.string.upload_file)));
            mArrays.add(new BaseItem(4, R.mipmap.ic_win_too_esc,
                    "Esc"));
            mArrays.add(new BaseItem(14, R.mipmap.ic_tool_showkey,
                    ResourceUtils.getString(R.string.play_pc_game)));
            mArrays.add(new BaseItem(6, R.mipmap.ic_win_too_task,
                    ResourceUtils.getString(R.string.task_manager)));
            mArrays.add(new BaseItem(21, R.mipmap.ic_win_screen_port,
                    ResourceUtils.getString(R.string.landscape_mode)));

        }
            // This entry is appended last in portrait, whatever isCode500 returns.
            mArrays.add(new BaseItem(13, R.mipmap.icon_gesture_study,
                    ResourceUtils.getString(R.string.advanced_gestures)));

        }
        return  mArrays;
    }

    @Override
    public void show(int position, View anchorView) {
        // The base steps run first, and then the container is placed for the current orientation.
        animateFade(true);
        setVisibility(VISIBLE);
        setupAdapter();

        if (isLandscape()) {
            // The cast requires recyclerContainer to carry FrameLayout params. In landscape the
            // container is four columns of 77dp by two rows of 102dp, the row height from
            // getItemHeight, and it is lifted 60dp off the bottom by rootLayout's padding. At
            // density 2.0 that gives a 616 by 408 px container.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerContainer.getLayoutParams();
            rootLayout.setPadding(0, 0, 0, (int) DpUtils.dpToPx(60));
            params.width = (int) DpUtils.dpToPx(77 * 4);
            params.height = (int) DpUtils.dpToPx(102 * 2);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        } else {
            // In portrait the container is 197dp wide and 344dp tall, which is four rows of 86dp.
            // It sits at the end edge, centred vertically, with 72dp of right padding on
            // rootLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerContainer.getLayoutParams();
            rootLayout.setPadding(0, 0, (int) DpUtils.dpToPx(72), 0);
            params.width = (int) DpUtils.dpToPx(180 + 17);
            params.height = (int) DpUtils.dpToPx(172 * 2);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        }
    }

    public final boolean isLandscape() {
        // Any value other than ORIENTATION_LANDSCAPE, including undefined, falls to the portrait
        // branch everywhere this is used.
        int screenOrientation = getResources().getConfiguration().orientation;
        return screenOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }
    @Override
    public int getItemLayoutId() {
        return super.getItemLayoutId();
    }

    /**
     * itemView must already have LayoutParams, because they are dereferenced without a null check;
     * the changed object is set back so the new size is applied.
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
        // Rows are 102dp in landscape and 86dp in portrait; show multiplies these by the row count
        // to size the container.
        return (int) ( isLandscape()? DpUtils.dpToPxInContext(getContext(), 102)
                : DpUtils.dpToPxInContext(getContext(), 86));
    }
}
