/*
 * Shows a full-screen overlay with a grid of tool buttons. initViews inflates the layout into this
 * FrameLayout and leaves it GONE. show() builds a fresh adapter from buildWinToolItems(), makes
 * the view visible and fades it in. dismiss() hides it immediately and calls
 * WinToolListener.onClose(). fadeOut() reaches dismiss() once its animation ends. Clicks on items
 * go through the inner ToolAdapter to the listener. setWinDeviceToolListener must be called before
 * show(), because building the items calls the listener without a null check. Subclasses such as
 * ToolLayoutPCGame change the layout, columns, item layout and item list through the overridable
 * getters.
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

import app.util.DpUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.ld.projectcore.entity.BaseItem;
import com.prinono.cloud.core.device.Player;
import com.ruffian.library.widget.RFrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.control.NavBarState;
import app.config.ServerMode;

public class ToolLayoutWinLand extends FrameLayout {

    /**
     * Item ids that the listener receives through BaseItem.id. The adapter hides the icon of
     * ITEM_ID_SPACER entries and skips binding for ITEM_ID_HIDDEN entries.
     */
    public static final int ITEM_ID_SPACER = -1;
    public static final int ITEM_ID_PC_DESKTOP = 1;              // PC 桌面
    public static final int ITEM_ID_EXIT = 2;                    // 退出
    public static final int ITEM_ID_UPLOAD_FILE = 3;             // 上传文件
    public static final int ITEM_ID_ESC = 4;                    // ESC
    public static final int ITEM_ID_RESET = 5;                   // 重置
    public static final int ITEM_ID_TASK_MANAGER = 6;     // 任务管理器
    public static final int ITEM_ID_RESTART = 7;                 // 重启
    public static final int ITEM_ID_VOICE_MIN = 8;               // 音量-
    public static final int ITEM_ID_SYSTEM_KEY = 9;              // 系统按键
    public static final int ITEM_ID_SHAKE = 10;                   // 摇一摇
    public static final int ITEM_ID_AUTO_CLICK = 11;                  // 连点
    public static final int ITEM_ID_HIDDEN = 12;
    public static final int ITEM_ID_GESTURES = 13;                  // 高级手势
    public static final int ITEM_ID_PC_GAME_KEY = 14;                  // 电脑游戏键位
    public static final int ITEM_ID_15 = 15;
    public static final int ITEM_ID_16 = 16;
    public static final int ITEM_ID_17 = 17;
    public static final int ITEM_ID_18 = 18;
    public static final int ITEM_ID_19 = 19;
    public static final int ITEM_ID_20 = 20;
    public static final int ITEM_ID_PORTRAIT_MODE = 21;                  // 竖屏模式


    public FrameLayout rootLayout;

    public FrameLayout recyclerContainer;
    public RecyclerView recyclerView;
    public View backButton;

    public View contentView;
    /**
     * May be null. dismiss() and the adapter check for null, but buildWinToolItems() does not.
     */
    public WinToolListener winToolListener;
    /**
     * Only the ToolLayoutPCGame branch of the click handler reads this. It must be set through
     * setVideoBar before that item is clicked.
     */
    public VideoBarLayout videoBar;

    public void setVideoBar(VideoBarLayout videoBar) {
        this.videoBar = videoBar;
    }

    public interface WinToolListener {
        boolean isSessionActive();
        Player getPlayer();
        void onItemClick(View view, BaseItem baseItem);
        void onClose();
    }

    public ToolLayoutWinLand(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ToolLayoutWinLand(@NonNull Context context, @Nullable   AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ToolLayoutWinLand(@NonNull Context context, @Nullable  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * This runs from every constructor, so the getLayoutId() override runs before any subclass
     * field is initialised. The layout must contain root_view, because its touch listener is set
     * without a null check. The back button is optional.
     */
    public final void initViews(Context context) {
        this.setVisibility(GONE);
        contentView = View.inflate(context, getLayoutId(), this);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        backButton = contentView.findViewById(R.id.back);
        if (backButton != null) {
            backButton.setOnClickListener(this::onBackClick);
        }
        rootLayout = contentView.findViewById(R.id.root_view);
        recyclerContainer = contentView.findViewById(R.id.recycler_view_container);
        rootLayout.setOnTouchListener(this::onRootTouch);
    }

    public int getLayoutId() {
        return R.layout.pop_windows_vertical;
    }

    /**
     * Consumes every touch on the root layout. ACTION_DOWN closes at once with no fade.
     */
    public final boolean onRootTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        return true;
    }

    public void dismiss() {
        this.setVisibility(GONE);
        if (winToolListener != null) {
            winToolListener.onClose();
        }
    }

    public final void onBackClick(View v) {
        dismiss();
    }

    public int getSpanCount() {
        return 2;
    }

    public int getItemLayoutId() {
        return R.layout.item_windows_tool;
    }

    /**
     * Both branches add eight entries, which fill four rows of the two-column grid and match
     * setItemSize's division by 4. When ServerMode.isCode500() is true, the upload entry is
     * replaced by a spacer and the entries are reordered.
     */
    public List<BaseItem> buildWinToolItems() {
        List<BaseItem> items = new ArrayList<>();
        winToolListener.getPlayer();
        if(ServerMode.isCode500()){
            items.add(new BaseItem(ITEM_ID_RESET,R.mipmap.ic_tool_shutdown,ResourceUtils.getString(R.string.reset_computer))); // 重置
            items.add(new BaseItem(ITEM_ID_EXIT,R.mipmap.ic_tool_exit, ResourceUtils.getString(R.string.back))); // 返回/退出
            items.add(new BaseItem(ITEM_ID_PC_GAME_KEY,R.mipmap.ic_tool_showkey ,ResourceUtils.getString(R.string.play_pc_game))); // 游戏键位
            items.add(new BaseItem(ITEM_ID_ESC,R.mipmap.ic_win_too_esc,"Esc")); // Esc
            items.add(new BaseItem(ITEM_ID_PORTRAIT_MODE, R.mipmap.ic_win_screen_land,ResourceUtils.getString(R.string.portrait_mode)));
            items.add(new BaseItem(ITEM_ID_TASK_MANAGER, R.mipmap.ic_win_too_task,ResourceUtils.getString(R.string.task_manager))); // 任务管理器
            items.add(new BaseItem(ITEM_ID_SPACER,0,"")); // 空占位
            items.add(new BaseItem(ITEM_ID_GESTURES, R.mipmap.icon_gesture_study,ResourceUtils.getString(R.string.advanced_gestures))); // 高级手势
        }else{

            items.add(new BaseItem(ITEM_ID_RESET, R.mipmap.ic_tool_shutdown,ResourceUtils.getString(R.string.reset_computer))); // 重置
            items.add(new BaseItem(ITEM_ID_EXIT, R.mipmap.ic_tool_exit,ResourceUtils.getString(R.string.back))); // 返回/退出
            items.add(new BaseItem(ITEM_ID_UPLOAD_FILE, R.mipmap.ic_win_too_upload,ResourceUtils.getString(R.string.upload_file))); // 上传文件
            items.add(new BaseItem(ITEM_ID_ESC,R.mipmap.ic_win_too_esc,"Esc")); // Esc

            items.add(new BaseItem(ITEM_ID_PC_GAME_KEY, R.mipmap.ic_tool_showkey ,ResourceUtils.getString(R.string.play_pc_game))); // 游戏键位
            items.add(new BaseItem(ITEM_ID_TASK_MANAGER, R.mipmap.ic_win_too_task,ResourceUtils.getString(R.string.task_manager))); // 任务管理器
            items.add(new BaseItem(ITEM_ID_PORTRAIT_MODE, R.mipmap.ic_win_screen_land,ResourceUtils.getString(R.string.portrait_mode))); // 方向
            items.add(new BaseItem(ITEM_ID_GESTURES, R.mipmap.icon_gesture_study,ResourceUtils.getString(R.string.advanced_gestures))); // 高级手势
        }


        return items;
    }

    /**
     * Each cell is a quarter of the screen height less 12 dp and spans the full cell width. For
     * example, a 1080 px height at density 3 gives (1080 - 36) / 4 = 261 px.
     */
    public void setItemSize(View inflatedView) {
        int height = (int)((ScreenUtils.getScreenHeight(getContext())- DpUtils.dpToPx(12))/4);
        ViewGroup.LayoutParams bgLayoutParams = inflatedView.getLayoutParams();
        bgLayoutParams.height = height;
        bgLayoutParams.width = -1;
        inflatedView.setLayoutParams(bgLayoutParams);
    }

    /**
     * A new adapter and layout manager are created on each call, so labels that depend on listener
     * state, such as the exit item, are recomputed every time the overlay is shown.
     */
    public void setupAdapter() {
        ToolAdapter toolAdapter = new ToolAdapter(buildWinToolItems());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),getSpanCount());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(toolAdapter);
    }

    public void fadeOut() {
        animateFade(false);
    }

    /**
     * The back button's width is changed in place before the view becomes visible, so the layout
     * pass triggered by the visibility change applies it.
     */
    public void show(int anchorWidth, @Nullable View anchorView) {
        setupAdapter();
        if(backButton!=null){
            backButton.getLayoutParams().width = anchorWidth;
        }
        this.setVisibility(VISIBLE);
        animateFade(true);
    }

    /**
     * Showing fades from 0.2 to 1.0 alpha over 300 ms. Hiding fades from 1.0 to 0.0 over 240 ms
     * and then calls dismiss(). The animation runs on contentView, while visibility is set on this
     * view.
     */
    public void animateFade(boolean show) {
        Animation animation;
        if (show) {
            animation = new AlphaAnimation(0.2f, 1.0f);
        } else {
            animation = new AlphaAnimation(1.0f, 0.0f);
        }
        animation.setDuration(show ? 300 : 240);
        animation.setRepeatCount(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!show) {
                    dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(animation);
    }

    public void setWinDeviceToolListener(WinToolListener listener) {
        winToolListener = listener;
    }

    public class ToolAdapter extends BaseQuickAdapter< BaseItem, BaseViewHolder> {

        public ToolAdapter(@Nullable List<BaseItem> data) {
            super(ToolLayoutWinLand.this.getItemLayoutId(), data);
        }

        /**
         * The listener is notified before any local change. For ToolLayoutPCGame with id 11, the
         * handler flips NavBarState's PC-game flag and shows or hides the videoBar buttons. It
         * then rewrites the item's icon and name in place, and notifyDataSetChanged rebinds every
         * cell so the new label appears.
         */
        private void handleItemClick(BaseViewHolder helper, BaseItem item, View v) {
            if (winToolListener != null) {
                winToolListener.onItemClick(helper.itemView, item);
            }
            if(ToolLayoutWinLand.this instanceof ToolLayoutPCGame
            && item.id == ITEM_ID_AUTO_CLICK){ // 电脑游戏布局下切换系统按键的显示

                if(NavBarState.isPcGameNavBarClosed()){
                    NavBarState.setPcGameNavBarClosed(false);
                    videoBar.showButtons();
                    item.iconRes = R.mipmap.ic_tool_key;
                    item.name = ResourceUtils.getString(R.string.hide_system_key);
                }else{
                    NavBarState.setPcGameNavBarClosed(true);
                    videoBar.hideButtons();
                    item.iconRes = R.mipmap.ic_tool_key_open;
                    item.name = ResourceUtils.getString(R.string.show_system_key);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public void convert(BaseViewHolder helper, BaseItem item) {
            // Hidden entries return before any text, icon, click listener or size is applied.
            if(item.id == ITEM_ID_HIDDEN) return;
            helper.itemView.setTag(item);

            helper.setText(R.id.name, item.name);
            ImageView avatarView = helper.getView(R.id.icon);
            RFrameLayout layout = helper.getView(R.id.icon_container);
            avatarView.setImageResource(item.iconRes);
            TextView textView = helper.getView(R.id.name);
            // A new listener is set on each bind, so a recycled view always reports the item it
            // currently shows.
            helper.itemView.setOnClickListener((v)-> {
                handleItemClick(helper,item,v);
            });
            // INVISIBLE rather than GONE keeps the spacer's cell size, so later items keep their
            // grid positions.
            if(item.id == ITEM_ID_SPACER){
                layout.setVisibility(View.INVISIBLE);
            }else{
                layout.setVisibility(View.VISIBLE);
            }
            // Both branches set the background because recycled views keep whatever drawable their
            // previous item had.
            if(item.id == ITEM_ID_PC_GAME_KEY){
                layout.getHelper().setBackgroundDrawableNormal(getResources().getDrawable(R.drawable.ic_tool_item_gamekey_normal)) ;
            }else{
                layout.getHelper().setBackgroundDrawableNormal(getResources().getDrawable(R.drawable.ic_tool_item_normal)) ;
            }

            // With a listener present, the exit entry's icon and label follow isSessionActive().
            // Without one, the entry keeps the name and icon it was built with.
            if (item.id == ITEM_ID_EXIT) {
                if (winToolListener != null) {
                    if (winToolListener.isSessionActive()) {
                        avatarView.setImageResource(R.mipmap.ic_tool_leave);
                        helper.setText(R.id.name, R.string.back_to_cloud_phone);
                    } else {
                        avatarView.setImageResource(R.mipmap.ic_tool_exit);
                        helper.setText(R.id.name, R.string.exit_fullscreen);
                    }
                }
            }

            // Sizing runs on every bind after content is set, so every visible cell gets the
            // height computed from the current screen.
            setItemSize(helper.itemView);
        }

    }
}
