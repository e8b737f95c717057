/*
 * Places the tool panel as a floating card against the end edge of the screen for tablets.
 * isLandscape() chooses the placement, and it prefers the stream's orientation over the device's.
 * Each sizing hook sets padding on the inherited rootView and sets gravity and size on the
 * inflated view's FrameLayout params. It then calls requestLayout on containerView, because the
 * params are mutated in place. Span count, item height and item order also switch on
 * isLandscape(), so they agree only if orientation has not changed between those calls. Any touch
 * on the root view hides the panel.
 */
package com.prinono.cloud.view.preview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

public class ToolLayoutTablet extends ToolLayoutPort{


    public ToolLayoutTablet(@NonNull Context context) {
        super(context);
    }

    public ToolLayoutTablet(@NonNull Context context, @Nullable  AttributeSet attrs) {
        super(context,attrs);
    }

    public ToolLayoutTablet(@NonNull  Context context, @Nullable  AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    public void fitViewToScreen(View inflatedView) {
        // The cast requires the inflated view's parent to be a FrameLayout; any other parent
        // throws ClassCastException.
        FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) inflatedView.getLayoutParams();
        if (isLandscape()) {
            // Centres a 392 dp band across the width. For a 2560 px screen at density 2, 784 px is
            // removed, and (2560 - 784) / 2 gives 888 px of right padding. The card sits
            // bottom-end above 60 dp of bottom padding.
            int paddingRight = (int) (ScreenUtils.getScreenWidth(getContext()) - DpUtils.dpToPx(392)) / 2;
            rootView.setPadding(0, 0, paddingRight, (int) DpUtils.dpToPx(60));
            bgLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        } else {
            // In portrait the same centring runs vertically. For a 2560 px height at density 2,
            // the top padding is 888 px, and 60 dp of end padding keeps the card off the edge.
            int paddingTop = (int) (ScreenUtils.getScreenHeight(getContext()) - DpUtils.dpToPx(392)) / 2;
            rootView.setPadding(0, paddingTop, (int) DpUtils.dpToPx(60), 0);
            bgLayoutParams.gravity = Gravity.END | Gravity.TOP;
        }
        // Width and height come from fractions of the screen. A 2560 x 1600 screen gives a 1536 x
        // 800 px panel.
        bgLayoutParams.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.6f);
        bgLayoutParams.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.5f);
        containerView.requestLayout();
    }

    @Override
    public void setNormalWidth(View inflatedView) {
        // The normal state is a fixed card: 294 x 294 dp in landscape and 271 x 344 dp in
        // portrait. Padding and gravity match fitViewToScreen.
        if (isLandscape()) {
            int paddingRight = (int) (ScreenUtils.getScreenWidth(getContext()) - DpUtils.dpToPx(392)) / 2;
            FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) inflatedView.getLayoutParams();
            rootView.setPadding(0, 0, paddingRight, (int) DpUtils.dpToPx(60));
            bgLayoutParams.width = (int) DpUtils.dpToPxInContext(getContext(), 294);
            bgLayoutParams.height = (int) DpUtils.dpToPxInContext(getContext(), 294);
            bgLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        } else {
            int paddingTop = (int) (ScreenUtils.getScreenHeight(getContext()) - DpUtils.dpToPx(392)) / 2;
            FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) inflatedView.getLayoutParams();
            rootView.setPadding(0, paddingTop, (int) DpUtils.dpToPx(60), 0);
            bgLayoutParams.width = (int) DpUtils.dpToPxInContext(getContext(), 271);
            bgLayoutParams.height = (int) DpUtils.dpToPxInContext(getContext(), 344);
            bgLayoutParams.gravity = Gravity.END | Gravity.TOP;
        }
        containerView.requestLayout();
    }

    @Override
    public void setSwitchWidth(View inflatedView) {
        FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) inflatedView.getLayoutParams();
        if (isLandscape()) {
            int paddingRight = (int) (ScreenUtils.getScreenWidth(getContext()) - DpUtils.dpToPx(392)) / 2;
            rootView.setPadding(0, 0, paddingRight, (int) DpUtils.dpToPx(60));
            bgLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        } else {
            int paddingTop = (int) (ScreenUtils.getScreenHeight(getContext()) - DpUtils.dpToPx(392)) / 2;
            rootView.setPadding(0, paddingTop, (int) DpUtils.dpToPx(60), 0);
            bgLayoutParams.gravity = Gravity.END | Gravity.TOP;
        }
        bgLayoutParams.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.6f);
        bgLayoutParams.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.5f);
        containerView.requestLayout();
    }

    @Override
    public void setSyncWidth(View inflatedView) {
        // Only the height changes here, so width, gravity and rootView padding stay as the
        // previous hook left them.
        ViewGroup.LayoutParams bgLayoutParams = inflatedView.getLayoutParams();
        bgLayoutParams.height = (int) DpUtils.dpToPxInContext(getContext(), 288);
        containerView.requestLayout();
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        // This is added after the inherited listeners. Touches that land on rootView outside its
        // children close the panel.
        rootView.setOnTouchListener((v, event) -> onTouchDismiss(v, event));
    }

    // Uses the stream's orientation for non-Windows devices when available, else the screen's
    public final boolean isLandscape() {
        // The stream check comes first, so getLocalPlayer() and isStreamLandscape() are only
        // consulted once the listener reports the stream ready. Players whose isWindows() is true
        // fall back to the device configuration.
        if (listener.isStreamReady() && !listener.getLocalPlayer().isWindows()) {
            return listener.isStreamLandscape();
        }
        return (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Returning true consumes every touch, so nothing beneath receives it. Only ACTION_DOWN hides,
     * so a single gesture calls hide() once.
     */
    public final boolean onTouchDismiss(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hide();
        }
        return true;
    }

    @Override
    public int getItemWidth() {
        return -1;
    }

    @Override
    public int getItemHeight() {
        // The row height matches the item count per orientation: three rows in landscape and four
        // in portrait. At density 2 that gives 532 / 3 = 177 px in landscape and 632 / 4 = 158 px
        // in portrait.
        if (isLandscape()) {
            return (int) DpUtils.dpToPxInContext(getContext(), 266) / 3;
        } else {
            return (int) DpUtils.dpToPxInContext(getContext(), 316) / 4;
        }
    }

    @Override
    public int getItemLayoutId() {
        return super.getItemLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_device_tablet;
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
    public int getSpanCount() {
        // Four columns in landscape and three in portrait. Both lists built below have twelve
        // entries, giving 3 x 4 and 4 x 3 grids.
        return isLandscape() ? 4 : 3;
    }

    @Override
    public List<BaseItem> createToolItems() {
        List<BaseItem> baseItems = new ArrayList<BaseItem>();
        // Landscape puts two blank cells first, so the first row holds only two tools.
        if (isLandscape()) {
            baseItems.add(new BaseItem(-1,0,""));
            baseItems.add(new BaseItem(-1,0,""));
            baseItems.add(new BaseItem(9, R.mipmap.ic_tool_android,
                    ResourceUtils.getString(NavBarState.isNavBarClosed() ? R.string.show_system_key : R.string.hide_system_key)));
            baseItems.add(new BaseItem(7, R.mipmap.ic_tool_shutdown,
                    ResourceUtils.getString(R.string.restart)));

            baseItems.add(new BaseItem(8 , R.mipmap.ic_tool_audio_min,
                    ResourceUtils.getString(R.string.voice_min)));
            baseItems.add(new BaseItem(6 , R.mipmap.ic_tool_audio_plus,
                    ResourceUtils.getString(R.string.voice_plus)));

            baseItems.add(new BaseItem(5 , R.mipmap.ic_win_too_upload,
                    ResourceUtils.getString(R.string.upload_file)));
            baseItems.add(new BaseItem(1, R.mipmap.ic_tool_pc,
                    ResourceUtils.getString(R.string.computer_desktop)));

            baseItems.add(new BaseItem(10 , R.mipmap.ic_tool_sn,
                    ResourceUtils.getString(R.string.shake_it_off)));
            baseItems.add(new BaseItem(11 , R.mipmap.ic_tool_auto,
                    ResourceUtils.getString(R.string.auto_click)));

            baseItems.add(new BaseItem(4 , R.mipmap.ic_tool_sync,
                    ResourceUtils.getString(R.string.sync_op)));

            baseItems.add(new BaseItem(2 , R.mipmap.ic_tool_exit,
                    ResourceUtils.getString(R.string.exit_fullscreen)));
        } else {
            // In portrait the -1 entries fall at positions 7 and 10. Each leaves a blank first
            // cell in the third and fourth rows of three.
            baseItems.add(new BaseItem(7, R.mipmap.ic_tool_shutdown,
                    ResourceUtils.getString(R.string.restart)));
            baseItems.add(new BaseItem(1, R.mipmap.ic_tool_pc,
                    ResourceUtils.getString(R.string.computer_desktop)));
            baseItems.add(new BaseItem(2 , R.mipmap.ic_tool_exit,
                    ResourceUtils.getString(R.string.exit_fullscreen)));

            baseItems.add(new BaseItem(9, R.mipmap.ic_tool_android,
                    ResourceUtils.getString(NavBarState.isNavBarClosed() ? R.string.show_system_key : R.string.hide_system_key)));
            baseItems.add(new BaseItem(5 , R.mipmap.ic_win_too_upload,
                    ResourceUtils.getString(R.string.upload_file)));
            baseItems.add(new BaseItem(4 , R.mipmap.ic_tool_sync,
                    ResourceUtils.getString(R.string.sync_op)));

            baseItems.add(new BaseItem(-1,0,""));

            baseItems.add(new BaseItem(6 , R.mipmap.ic_tool_audio_plus,
                    ResourceUtils.getString(R.string.voice_plus)));
            baseItems.add(new BaseItem(11 , R.mipmap.ic_tool_auto,
                    ResourceUtils.getString(R.string.auto_click)));

            baseItems.add(new BaseItem(-1,0,""));

            baseItems.add(new BaseItem(8 , R.mipmap.ic_tool_audio_min,
                    ResourceUtils.getString(R.string.voice_min)));
            baseItems.add(new BaseItem(10 , R.mipmap.ic_tool_sn,
                    ResourceUtils.getString(R.string.shake_it_off)));



        }
        return baseItems;
    }

}
