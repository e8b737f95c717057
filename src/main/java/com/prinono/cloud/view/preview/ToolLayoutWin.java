/*
 * Provides an overlay panel that lists tool actions in a grid and reports the user's choice to a
 * WinToolListener. The panel is inflated hidden. show rebuilds the item list from the listener's
 * device info, sets up the grid, sets the back view's width and fades in. A touch-down on the root
 * layout or a click on the back view calls close, which hides the panel and calls onClose; fadeOut
 * plays a fade that also ends in close. Item taps reach the listener first, and a system-key item
 * then also flips NavBarState and the video bar's buttons.
 */
package com.prinono.cloud.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.ruffian.library.widget.RFrameLayout;

import java.util.ArrayList;
import java.util.List;

import device.DeviceInfo;

import app.util.ScreenUtils;
import app.util.DpUtils;
import app.util.ResourceUtils;

import app.control.NavBarState;

public class ToolLayoutWin extends FrameLayout {
    /**
     * Values stored in ToolItem.type. convert and handleItemClick branch on EXIT, SEPARATOR,
     * HIDDEN, PLAY_GAME_KEY and SYSTEM_KEY, and the listener receives the whole item for every
     * other case.
     */
    public final static int ITEM_ID_1 = 1;
    public final static int ITEM_ID_EXIT = 2;
    public final static int ITEM_ID_UPLOAD_FILE = 3;
    public final static int ITEM_ID_ESC_KEY = 4;
    public final static int ITEM_ID_SHUTDOWN = 5;
    public final static int ITEM_ID_TASK_MANAGER = 6;
    public final static int ITEM_ID_7 = 7;
    public final static int ITEM_ID_8 = 8;
    public final static int ITEM_ID_9 = 9;
    public final static int ITEM_ID_10 = 10;
    public final static int ITEM_ID_SYSTEM_KEY = 11;
    public final static int ITEM_ID_HIDDEN = 12;
    public final static int ITEM_ID_GESTURES = 13;
    public final static int ITEM_ID_PLAY_GAME_KEY = 14;
    public final static int ITEM_ID_15 = 15;
    public final static int ITEM_ID_16 = 16;
    public final static int ITEM_ID_17 = 17;
    public final static int ITEM_ID_18 = 18;
    public final static int ITEM_ID_19 = 19;
    public final static int ITEM_ID_20 = 20;
    public final static int ITEM_ID_SEPARATOR = -1;

    /**
     * convert, handleItemClick and close tolerate a null listener, but buildToolItems dereferences
     * it, so it must be set before show or setupGrid.
     */
    public WinToolListener listener;
    public View contentView;
    public RecyclerView recyclerView;
    public View backView;
    public FrameLayout rootLayout;
    /**
     * Needed only by the system-key toggle in handleItemClick, which does nothing while this is
     * null.
     */
    public VideoBarLayout videoBar;
    public FrameLayout recyclerContainer;

    /**
     * All three constructors call initViews, which calls the overridable getLayoutId during
     * construction, so a subclass override must not depend on that subclass's own fields, which
     * are not yet initialised.
     */
    public ToolLayoutWin(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ToolLayoutWin(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ToolLayoutWin(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    public void setVideoBar(VideoBarLayout videoBar) {
        this.videoBar = videoBar;
    }

    public final void initViews(Context context) {
        this.setVisibility(GONE);
        // Because a root is passed, the layout is attached to this panel and the panel itself is
        // returned, so contentView is this view and startFade animates the whole panel.
        contentView = inflate(context, getLayoutId(), this);
        recyclerView = contentView.findViewById(R.id.recycler_view);

        backView = contentView.findViewById(R.id.back);
        // The back view is optional for a layout, whereas root_view and recycler_view are used
        // without null checks and must exist.
        if (backView != null) {
            backView.setOnClickListener(this::onBackClick);
        }

        rootLayout = contentView.findViewById(R.id.root_view);
        recyclerContainer = contentView.findViewById(R.id.recycler_view_container);
        rootLayout.setOnTouchListener(this::onRootTouch);
    }

    public int getLayoutId() {
        return R.layout.pop_windows_vertical;
    }

    private void onBackClick(View v) {
        close();
    }

    private boolean onRootTouch(View v, MotionEvent e) {
        // Only the down event closes the panel. Returning true claims the rest of the gesture, so
        // one touch closes the panel once.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            close();
        }
        return true;
    }

    public void setWinDeviceToolListener(WinToolListener toolListener) {
        listener = toolListener;
    }

    public void setupGrid() {
        // The items are rebuilt on every show, so icon or title changes made to items during an
        // earlier opening are discarded.
        ToolAdapter adapter = new ToolAdapter(buildToolItems());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        recyclerView.setAdapter(adapter);
    }

    public int getSpanCount() {
        return 2;
    }

    public void show(int clickedWidth, View clickedView) {
        setupGrid();
        if (backView != null) {
            backView.getLayoutParams().width = clickedWidth;
        }
        // The view becomes visible before the fade starts, so the 0.2-to-1 alpha animation is
        // seen.
        this.setVisibility(VISIBLE);
        startFade(true);
    }

    public void fadeOut() {
        startFade(false);
    }

    public class ToolAdapter extends BaseQuickAdapter<ToolItem, BaseViewHolder> {

        public ToolAdapter(List<ToolItem> data) {
            super(getItemLayoutId(), data);
        }

        @Override
        public void convert(BaseViewHolder holder, ToolItem item) {
            // Hidden items are left unbound.
            if (item.type == ITEM_ID_HIDDEN) {
                return;
            }
            // The bound ToolItem is kept as the row's tag, so code holding only the row view can
            // recover its item.
            holder.itemView.setTag(item);
            int titleId = R.id.name;
            holder.setText(titleId, item.title);
            ImageView iconView = (ImageView) holder.getView(R.id.icon);
            RFrameLayout iconContainer = (RFrameLayout)holder.getView(R.id.icon_container);
            iconView.setImageResource(item.iconRes);
            TextView titleView = (TextView) holder.getView(titleId);
            // The click handler is replaced on each bind, so it always refers to the item
            // currently shown in this holder.
            holder.itemView.setOnClickListener(v -> handleItemClick(holder, item, v));

            // INVISIBLE keeps the separator's grid cell occupied, and its empty title leaves the
            // cell blank.
            if (item.type == ITEM_ID_SEPARATOR) {
                iconContainer.setVisibility(View.INVISIBLE);
            } else {
                iconContainer.setVisibility(View.VISIBLE);
            }
            // Both branches set a background because rows are recycled: without the else branch, a
            // game-key background could carry over to another item.
            if (item.type == ITEM_ID_PLAY_GAME_KEY) {
                iconContainer.getHelper().setBackgroundDrawableNormal(getResources().getDrawable(R.drawable.ic_tool_item_gamekey_normal));
            } else {
                iconContainer.getHelper().setBackgroundDrawableNormal(getResources().getDrawable(R.drawable.ic_tool_item_normal));
            }
            // The exit item's icon and title depend on isCloudPhoneMode at bind time; without a
            // listener, the icon and title from buildToolItems stay in place.
            if(item.type == ITEM_ID_EXIT) {
                if(listener != null) {
                    if (listener.isCloudPhoneMode()) {
                        iconView.setImageResource(R.mipmap.ic_tool_leave);
                        holder.setText(titleId,R.string.back_to_cloud_phone);
                    }else{
                        iconView.setImageResource(R.mipmap.ic_tool_exit);
                        holder.setText(titleId,R.string.exit_fullscreen);
                    }
                }

            }
            setItemSize(holder.itemView);
        }

        private void handleItemClick(BaseViewHolder holder, ToolItem item, View v) {
            if (listener != null) {
                listener.onItemClick(holder.itemView, item);
            }
            // The listener runs before the toggle, so it sees SystemKeyConfig's previous state.
            // The toggle needs videoBar set through setVideoBar first.
            if (videoBar != null) {
                // When the navigation bar is open, it is closed, the video bar hides its buttons
                // and the item switches to the closed-state icon and title; otherwise each step is
                // reversed. notifyDataSetChanged rebinds the rows so the new icon and title
                // appear.
                if (item.type == ITEM_ID_SYSTEM_KEY) {
                    if (!NavBarState.isPcGameNavBarClosed()) {
                        NavBarState.setPcGameNavBarClosed(true);
                        videoBar.hideButtons();
                        item.iconRes = R.mipmap.ic_tool_key;
                        item.title = ResourceUtils.getString(R.string.hide_system_key);
                    } else {
                        NavBarState.setPcGameNavBarClosed(false);
                        videoBar.showButtons();
                        item.iconRes = R.mipmap.ic_tool_key_open;
                        item.title = ResourceUtils.getString(R.string.show_system_key);
                    }
                    notifyDataSetChanged();
                }
            }
        }
    }

    public List<ToolItem> buildToolItems() {
        List<ToolItem> items = new ArrayList<>();
        // A null device info takes the first branch. Both branches add the same eight entries in
        // the same order, so the list does not depend on deviceInfo.
        DeviceInfo deviceInfo = listener.getDeviceInfo();
        if (deviceInfo == null || deviceInfo.isArm()) {
            items.add(new ToolItem(ITEM_ID_SHUTDOWN, R.mipmap.ic_tool_shutdown, ResourceUtils.getString(R.string.reset_computer)));
            items.add(new ToolItem(ITEM_ID_EXIT, R.mipmap.ic_tool_exit, ResourceUtils.getString(R.string.back)));
            items.add(new ToolItem(ITEM_ID_UPLOAD_FILE, R.mipmap.ic_win_too_upload, ResourceUtils.getString(R.string.upload_file)));
            items.add(new ToolItem(ITEM_ID_ESC_KEY, R.mipmap.ic_win_too_esc, "Esc"));
            items.add(new ToolItem(ITEM_ID_PLAY_GAME_KEY, R.mipmap.ic_tool_showkey, ResourceUtils.getString(R.string.play_pc_game)));
            items.add(new ToolItem(ITEM_ID_TASK_MANAGER, R.mipmap.ic_win_too_task, ResourceUtils.getString(R.string.task_manager)));
            // The separator has no icon (resource 0) and an empty title; convert hides its icon
            // container.
            items.add(new ToolItem(ITEM_ID_SEPARATOR, 0, ""));
            items.add(new ToolItem(ITEM_ID_GESTURES, R.mipmap.icon_gesture_study, ResourceUtils.getString(R.string.advanced_gestures)));
        } else {
            items.add(new ToolItem(ITEM_ID_SHUTDOWN, R.mipmap.ic_tool_shutdown, ResourceUtils.getString(R.string.reset_computer)));
            items.add(new ToolItem(ITEM_ID_EXIT, R.mipmap.ic_tool_exit, ResourceUtils.getString(R.string.back)));
            items.add(new ToolItem(ITEM_ID_UPLOAD_FILE, R.mipmap.ic_win_too_upload, ResourceUtils.getString(R.string.upload_file)));
            items.add(new ToolItem(ITEM_ID_ESC_KEY, R.mipmap.ic_win_too_esc, "Esc"));
            items.add(new ToolItem(ITEM_ID_PLAY_GAME_KEY, R.mipmap.ic_tool_showkey, ResourceUtils.getString(R.string.play_pc_game)));
            items.add(new ToolItem(ITEM_ID_TASK_MANAGER, R.mipmap.ic_win_too_task, ResourceUtils.getString(R.string.task_manager)));
            items.add(new ToolItem(ITEM_ID_SEPARATOR, 0, ""));
            items.add(new ToolItem(ITEM_ID_GESTURES, R.mipmap.icon_gesture_study, ResourceUtils.getString(R.string.advanced_gestures)));
        }
        return items;
    }


    /**
     * Hides the panel at once, with no animation. onClose fires on every call, whether from the
     * back view, a root touch or the end of fadeOut.
     */
    public void close() {
        setVisibility(GONE);
        if (listener != null) {
            listener.onClose();
        }
    }

    public int getItemLayoutId() {
        return R.layout.item_windows_tool;
    }


    public void startFade(boolean isFadeIn) {
        AlphaAnimation alphaAnimation;
        if (isFadeIn) {
            alphaAnimation = new AlphaAnimation(0.2f, 1f);
        } else {
            alphaAnimation = new AlphaAnimation(1f, 0f);
        }
        // The fade-in runs from alpha 0.2 to 1 over 300 ms, and the fade-out from 1 to 0 over 240
        // ms; a repeat count of 0 plays each once.
        alphaAnimation.setDuration(isFadeIn ? 300L : 240L);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the fade-out ends by closing the panel, which hides it and notifies the
                // listener after the alpha reaches 0.
                if (!isFadeIn) {
                    close();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(alphaAnimation);
    }


    /**
     * The type, icon and title are mutable because handleItemClick rewrites iconRes and title when
     * the system key is toggled.
     */
    public static class ToolItem {
        public int type;
        public int iconRes;
        public String title;

        public ToolItem(int type, int iconRes, String title) {
            this.type = type;
            this.iconRes = iconRes;
            this.title = title;
        }
    }


    public void setItemSize(View row) {
        // Height is a quarter of the screen width minus 12 dp, truncated to whole pixels: on a
        // 1080 px screen where dpToPx(12) gives 36, (1080 - 36) / 4 = 261 px. The divisor is fixed
        // at 4, whatever getSpanCount returns.
        int w = (int) ((ScreenUtils.getScreenWidth(getContext()) - DpUtils.dpToPx(12)) / 4.0f);
        int h = w;
        ViewGroup.LayoutParams layoutParams = row.getLayoutParams();
        layoutParams.height = h;
        // -1 is MATCH_PARENT, so the width comes from the grid cell while the height is fixed.
        layoutParams.width = -1;
        row.setLayoutParams(layoutParams);
    }

    /**
     * getDeviceInfo is read when items are built, isCloudPhoneMode when the exit item is bound,
     * onItemClick on every tap before any toggle, and onClose on every close.
     */
    public interface WinToolListener {
        void onClose();

        void onItemClick(View itemRoot, ToolItem itemData);

        DeviceInfo getDeviceInfo();

        boolean isCloudPhoneMode();
    }


}
