/*
 * Fits the inherited tool panel to a portrait screen by overriding the size and content hooks of
 * ToolLayoutLand. The set*Width hooks set the inflated view's height rather than its width. The
 * grid uses four columns whose rows are one third of 292 dp. The item list is twelve entries with
 * two blank slots first, which fills exactly three rows of four.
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
import app.util.ScreenUtils;

import com.ld.playstream.R;
import com.ld.projectcore.entity.BaseItem;

import java.util.ArrayList;
import java.util.List;

import app.control.NavBarState;

public class ToolLayoutPort extends ToolLayoutLand {

    public ToolLayoutPort(@NonNull Context context) {
        super(context);
    }

    public ToolLayoutPort(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolLayoutPort(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Changes the LayoutParams object in place without calling setLayoutParams or requestLayout,
     * so the height takes effect on the next layout pass. For example, a 2400 px real height minus
     * an 80 px status bar gives 2320 px.
     */
    public void fitViewToScreen(View inflatedView) {
        ViewGroup.LayoutParams bgLayoutParams = inflatedView.getLayoutParams();
        bgLayoutParams.height = ScreenUtils.getRealScreenHeight(getContext()) - ScreenUtils.getStatusBarHeight(getContext());
    }

    @Override
    public void setNormalWidth(View inflatedView) {
        ViewGroup.LayoutParams bgLayoutParams = inflatedView.getLayoutParams();
        bgLayoutParams.height = (int) DpUtils.dpToPxInContext(getContext(), 360);
    }

    @Override
    public void setSwitchWidth(View inflatedView) {
        ViewGroup.LayoutParams bgLayoutParams = inflatedView.getLayoutParams();
        bgLayoutParams.height = (int) DpUtils.dpToPxInContext(getContext(), 356);
    }

    @Override
    public void setSyncWidth(View inflatedView) {
        ViewGroup.LayoutParams bgLayoutParams = inflatedView.getLayoutParams();
        bgLayoutParams.height = (int) DpUtils.dpToPxInContext(getContext(), 288);
    }

    @Override
    public int getSpanCount() {
        return 4;
    }

    @Override
    public int getItemWidth() {
        return -1;
    }


        @Override
    public int getItemHeight() {
        // The cast binds before the division, so the pixel value is truncated and then
        // integer-divided. At density 2.75, 292 dp is 803 px, and 803 / 3 gives 267 px per row.
        return (int) DpUtils.dpToPxInContext(getContext(), 292) / 3;
    }

    @Override
    public int getItemLayoutId() {
        return super.getItemLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_device_port;
    }

    @Override
    public int getRecyclerHPadding() {
        return (int) DpUtils.dpToPx(6);
    }

    @Override
    public int getRecyclerVPadding() {
        return (int) DpUtils.dpToPx(14);
    }

    @Override
    public List<BaseItem> createToolItems() {
        // The two id -1 entries have no icon or text and act as blank cells. The system-key label
        // is read from NavBarState while the list is built, so it only changes when the list is
        // rebuilt.
        List<BaseItem> baseItems = new ArrayList<BaseItem>();
        baseItems.add(new BaseItem(-1,0,""));
        baseItems.add(new BaseItem(-1,0,""));
        baseItems.add(new BaseItem(9, R.mipmap.ic_tool_android,
                ResourceUtils.getString(NavBarState.isNavBarClosed() ? R.string.show_system_key : R.string.hide_system_key)));
        baseItems.add(new BaseItem(7, R.mipmap.ic_tool_shutdown,
                ResourceUtils.getString(R.string.restart)));
        baseItems.add(new BaseItem(5 , R.mipmap.ic_win_too_upload,
                ResourceUtils.getString(R.string.upload_file)));
        //连点
        baseItems.add(new BaseItem(11 , R.mipmap.ic_tool_auto,
                ResourceUtils.getString(R.string.auto_click)));
        //摇一摇
        baseItems.add(new BaseItem(10 , R.mipmap.ic_tool_sn,
                ResourceUtils.getString(R.string.shake_it_off)));
        //计算机桌面
        baseItems.add(new BaseItem(1, R.mipmap.ic_tool_pc,
                ResourceUtils.getString(R.string.computer_desktop)));
        baseItems.add(new BaseItem(8 , R.mipmap.ic_tool_audio_min,
                ResourceUtils.getString(R.string.voice_min)));
        baseItems.add(new BaseItem(6 , R.mipmap.ic_tool_audio_plus,
                ResourceUtils.getString(R.string.voice_plus)));
        baseItems.add(new BaseItem(4 , R.mipmap.ic_tool_sync,
                ResourceUtils.getString(R.string.sync_op)));
        baseItems.add(new BaseItem(2 , R.mipmap.ic_tool_exit,
                ResourceUtils.getString(R.string.exit_fullscreen)));
        return baseItems;
    }

}
