/*
 * Shows a landscape tool panel that starts hidden and swaps between five stacked sub-layouts
 * inside one inflated layout: a tool grid, a switch view, a sync player picker, a record list and
 * a record merge editor. Each show method makes its own sub-layout visible, hides the others and
 * resizes the shared container. The host passes in a DeviceToolListener that supplies the players,
 * the local player and the mode, and receives tool clicks, the sync confirmation and the close
 * event. The sync picker keeps its selection in the shared checkedPlayers map, which the inner
 * SyncPlayerAdapter and the select-all toggle both read and write. The listener must be set before
 * the record, merge or sync views are shown, because those paths call it without a null check.
 */
package com.prinono.cloud.view.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DpUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.ld.projectcore.entity.BaseItem;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.view.preview.record.RecordListPanel;
import com.prinono.cloud.view.preview.record.RecordMergeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.input.SyncStatus;

import device.DeviceNameResolver;

import app.AppContext;

import app.control.NavBarState;
import app.control.PlayerUtils;

/**
 * 横屏工具面板容器
 * 横屏场景下的手机工具区域，内部按普通、同步选人、录制、录制合并多种状态切换
 */
public class ToolLayoutLand extends FrameLayout {

    /**
     * Values for BaseItem.id in the tool grid; ITEM_SEPARATOR marks a blank cell whose icon is
     * made invisible, and ITEM_SYNC and ITEM_SYSTEM_KEY have their labels recomputed on every
     * bind; the MODE values are the mode argument of showWithMode.
     */
    public static final int ITEM_SEPARATOR = -1;
    public static final int ITEM_PC_DESKTOP = 1;
    public static final int ITEM_EXIT = 2;
    public static final int ITEM_SWITCH = 3;
    public static final int ITEM_SYNC = 4;
    public static final int ITEM_UPLOAD = 5;
    public static final int ITEM_VOICE_PLUS = 6;
    public static final int ITEM_SHUTDOWN = 7;
    public static final int ITEM_VOICE_MINUS = 8;
    public static final int ITEM_SYSTEM_KEY = 9;
    public static final int ITEM_SHAKE = 10;
    public static final int ITEM_AUTO_CLICK = 11;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SWITCH = 1;
    public static final int MODE_RECORD = 2;

    public View rootView;
    public View inflatedView;
    public View normalLayout;
    public View switchLayout;
    public RecyclerView normalRecycler;
    public RecyclerView switchRecycler;
    public TextView nameText;
    public TextView deviceNameText;
    public LinearLayout mergeLayout;
    public View syncLayout;
    public View recordLayout;
    public RecyclerView syncRecycler;
    public View selectAllView;
    public RecyclerView recordRecycler;
    public TextView startRecordText;
    public RecyclerView mergeEditRecycler;
    public TextView mergeStartText;
    public View closeArea;
    public VideoBarLayout videoBar;

    public DeviceToolListener listener;
    public RecordListPanel recordController = new RecordListPanel();
    public RecordMergeView mergeView = new RecordMergeView();
    /**
     * Selection state of the sync picker, keyed by Player; a missing key and false both mean
     * unchecked. Only deselect-all clears it, and hide does not, so choices carry over when the
     * sync view is opened again.
     */
    public Map<Player, Boolean> checkedPlayers = new HashMap<>();
    public View stepRecordView;
    public View mergeRecordView;
    public TextView recordMergeSureText;
    public View containerView;
    public View backView;

    /**
     * Static accessors that the inner SyncPlayerAdapter goes through to reach the outer panel's
     * select-all view, selection map and filtered player list.
     */
    public static View getSelectAllView(ToolLayoutLand inst) {
        return inst.selectAllView;
    }

    public static Map getCheckedPlayers(ToolLayoutLand inst) {
        return inst.checkedPlayers;
    }

    public static List getSelectablePlayers(ToolLayoutLand inst) {
        return inst.getOtherOnlinePlayers();
    }

    public ToolLayoutLand(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ToolLayoutLand(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToolLayoutLand(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Resolves every sub-view from the single inflated layout; an id missing from a layout yields
     * null, and only backView and closeArea are null-checked later.
     */
    private void setupView(Context context) {
        inflatedView = View.inflate(context, getLayoutId(), this);
        rootView = inflatedView.findViewById(R.id.root_view);
        normalLayout = inflatedView.findViewById(R.id.layout_normal);
        switchLayout = inflatedView.findViewById(R.id.layout_switch);
        syncLayout = inflatedView.findViewById(R.id.layout_sync);
        recordLayout = inflatedView.findViewById(R.id.layout_record);
        mergeLayout = inflatedView.findViewById(R.id.layout_merge);
        normalRecycler = inflatedView.findViewById(R.id.recycler_view_normal);
        switchRecycler = inflatedView.findViewById(R.id.recycler_view_switch);
        syncRecycler = inflatedView.findViewById(R.id.recycler_view_sync);
        stepRecordView = inflatedView.findViewById(R.id.step_record);
        recordRecycler = inflatedView.findViewById(R.id.recycler_view_record);
        mergeEditRecycler = inflatedView.findViewById(R.id.recycler_view_merge_edit);
        startRecordText = inflatedView.findViewById(R.id.start_record);
        mergeRecordView = inflatedView.findViewById(R.id.merge_record);
        mergeStartText = inflatedView.findViewById(R.id.merge_start);
        recordMergeSureText = inflatedView.findViewById(R.id.record_merge_sure);
        nameText = inflatedView.findViewById(R.id.name);
        deviceNameText = inflatedView.findViewById(R.id.device_name);
        selectAllView = inflatedView.findViewById(R.id.select_all);
        containerView = inflatedView.findViewById(R.id.container);
        closeArea = inflatedView.findViewById(R.id.close_area);
        backView = inflatedView.findViewById(R.id.back);
    }

    /**
     * The container and the two back icons are looked up with no null check, so any layout
     * returned by getLayoutId must contain those ids.
     */
    public void bindClickListeners() {
        findViewById(R.id.container).setOnClickListener(v -> onContainerClick(v));
        if (backView != null) {
            backView.setOnClickListener(v -> onBackClick(v));
        }
        findViewById(R.id.iv_back_switch).setOnClickListener(v -> onSwitchBackClick(v));
        findViewById(R.id.iv_back_sync).setOnClickListener(v -> onSyncBackClick(v));
        if (closeArea != null) {
            closeArea.setOnTouchListener((v, event) -> onTouchOutside(v, event));
        }
    }

    // 拦截容器区域的点击，避免穿透到外层关闭面板
    public static void onContainerClick(View view) {
    }

    public final void onBackClick(View view) {
        hide();
    }

    public final void onSwitchBackClick(View view) {
        showNormalView();
    }

    public final void onSyncBackClick(View view) {
        showNormalView();
    }

    /**
     * Returns false so the touch is not consumed; the panel hides on the first ACTION_DOWN in the
     * close area rather than waiting for the finger to lift.
     */
    public final boolean onTouchOutside(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hide();
        }
        return false;
    }

    /**
     * Width is the full screen width minus the navigation bar height, for example 2400 − 120 =
     * 2280 px. requestLayout makes the new width take effect on the next layout pass.
     */
    public void setNormalWidth(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.getNavBarHeight(getContext());
        view.setLayoutParams(layoutParams);
        inflatedView.requestLayout();
    }

    /**
     * Fixed 310 dp, converted with the context density; at density 3.0 this gives 930 px.
     * setSyncWidth and setSyncPanelWidth compute the same value.
     */
    public void setSwitchWidth(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) DpUtils.dpToPxInContext(getContext(), 310.0F);
        view.setLayoutParams(layoutParams);
        inflatedView.requestLayout();
    }

    public void setSyncWidth(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) DpUtils.dpToPxInContext(getContext(), 310.0F);
        view.setLayoutParams(layoutParams);
        inflatedView.requestLayout();
    }

    public void setSyncPanelWidth(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) DpUtils.dpToPxInContext(getContext(), 310.0F);
        view.setLayoutParams(layoutParams);
        inflatedView.requestLayout();
    }

    public void setVideoBar(VideoBarLayout videoBarLayout) {
        this.videoBar = videoBarLayout;
    }

    /**
     * The list order sets the grid positions. With three columns the rows are restart/PC/exit,
     * system-key/upload/sync, separator/voice-plus/auto-click and separator/voice-minus/shake, so
     * the two separators blank the first cell of the last two rows.
     */
    public List<BaseItem> createToolItems() {
        List<BaseItem> result = new ArrayList<>();
        result.add(new BaseItem(ITEM_SHUTDOWN, R.mipmap.ic_tool_shutdown, ResourceUtils.getString(R.string.restart)));
        result.add(new BaseItem(ITEM_PC_DESKTOP, R.mipmap.ic_tool_pc, ResourceUtils.getString(R.string.computer_desktop)));
        result.add(new BaseItem(ITEM_EXIT, R.mipmap.ic_tool_exit, ResourceUtils.getString(R.string.exit_fullscreen)));
        // The system-key label is chosen from NavBarState when the list is built;
        // ToolItemAdapter.convert sets it again on each bind, so later toggles still show the
        // right text.
        result.add(new BaseItem(ITEM_SYSTEM_KEY, R.mipmap.ic_tool_android, ResourceUtils.getString(NavBarState.isNavBarClosed() ? R.string.show_system_key : R.string.hide_system_key)));
        result.add(new BaseItem(ITEM_UPLOAD, R.mipmap.ic_win_too_upload, ResourceUtils.getString(R.string.upload_file)));
        result.add(new BaseItem(ITEM_SYNC, R.mipmap.ic_tool_sync, ResourceUtils.getString(R.string.sync_op)));
        result.add(new BaseItem(ITEM_SEPARATOR, 0, ""));
        result.add(new BaseItem(ITEM_VOICE_PLUS, R.mipmap.ic_tool_audio_plus, ResourceUtils.getString(R.string.voice_plus)));
        result.add(new BaseItem(ITEM_AUTO_CLICK, R.mipmap.ic_tool_auto, ResourceUtils.getString(R.string.auto_click)));
        result.add(new BaseItem(ITEM_SEPARATOR, 0, ""));
        result.add(new BaseItem(ITEM_VOICE_MINUS, R.mipmap.ic_tool_audio_min, ResourceUtils.getString(R.string.voice_min)));
        result.add(new BaseItem(ITEM_SHAKE, R.mipmap.ic_tool_sn, ResourceUtils.getString(R.string.shake_it_off)));
        return result;
    }

    /**
     * Keeps players with playerStatus 1 that are not Windows and that the user owns or may
     * operate, and leaves out the local player. A player is dropped only when both deviceId and
     * playerIndex match: with the local player on device A at index 0, A/1 is kept and A/0 is
     * dropped. Returns an empty list when no listener is set.
     */
    public final List<Player> getOtherOnlinePlayers() {
        List<Player> result = new ArrayList<>();
        if (listener != null) {
            for (Player player : listener.getPlayers()) {
                if (player.playerStatus == 1 && !player.isWindows()
                        && (player.isMyPlayer() || player.user.isEnableOperate)
                        && (!player.deviceId.equals(listener.getLocalPlayer().deviceId)
                        || player.playerIndex != listener.getLocalPlayer().playerIndex)) {
                    result.add(player);
                }
            }
        }
        return result;
    }

    /**
     * Every closing path ends here, including back clicks, outside touches, the record confirm and
     * the end of the fade-out, so the listener's onClose and the record panel's unbind run each
     * time.
     */
    public void hide() {
        setVisibility(GONE);
        if (listener != null) {
            listener.onClose();
        }
        if (recordController != null) {
            recordController.unbind();
        }
    }

    /**
     * Fades in from 20% opacity, then opens the sub-layout for the mode. Values other than
     * MODE_NORMAL and MODE_RECORD leave the last visible sub-layout as it was.
     */
    public void showWithMode(int type, int mode, View anchorView) {
        setVisibility(VISIBLE);
        animateAlpha(true);
        if (mode == MODE_NORMAL) {
            showNormalView();
        } else if (mode == MODE_RECORD) {
            showRecordView();
        }
    }

    public void showNormalView() {
        // The grid adapter is built only once. Later calls just rebind the rows, which refreshes
        // the sync and system-key labels from their current state.
        if (normalRecycler.getAdapter() == null) {
            int itemHeight = getItemHeight();
            int itemWidth = getItemWidth();
            ToolItemAdapter adapter = new ToolItemAdapter(getItemLayoutId(), createToolItems(), itemWidth, itemHeight);
            normalRecycler.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
            normalRecycler.setAdapter(adapter);
            int vPadding = getRecyclerVPadding();
            int hPadding = getRecyclerHPadding();
            normalRecycler.setPadding(hPadding, vPadding, hPadding, vPadding);
        }
        normalLayout.setVisibility(VISIBLE);
        switchLayout.setVisibility(GONE);
        syncLayout.setVisibility(GONE);
        recordLayout.setVisibility(GONE);
        mergeLayout.setVisibility(GONE);
        normalRecycler.getAdapter().notifyDataSetChanged();
        // The normal grid uses the same fixed 310 dp container width as the switch view.
        setSwitchWidth(containerView);
    }

    /**
     * Full-width editor for merging the recorded names chosen in the record view. The back, cancel
     * and confirm actions all return to the record view, and the click listeners are set again on
     * every call.
     */
    public void showMergeView(List<String> selectedNames) {
        normalLayout.setVisibility(GONE);
        switchLayout.setVisibility(GONE);
        mergeLayout.setVisibility(VISIBLE);
        recordLayout.setVisibility(GONE);
        mergeStartText.setVisibility(VISIBLE);
        setNormalWidth(containerView);
        findViewById(R.id.iv_back_merge).setOnClickListener(v -> onMergeBackClick(v));
        findViewById(R.id.record_merge_cancel).setOnClickListener(v -> onMergeCancelClick(v));

        Player localPlayer = listener.getLocalPlayer();
        mergeView.bind(getContext(), localPlayer.deviceId, localPlayer.playerIndex,
                mergeEditRecycler, recordMergeSureText, selectedNames);
        mergeView.setOnConfirmListener(new listener.ConfirmListener() {
            @Override
            public void onConfirm() {
                showRecordView();
            }
        });
    }

    public final void onMergeBackClick(View view) {
        showRecordView();
    }

    public final void onMergeCancelClick(View view) {
        showRecordView();
    }

    /**
     * Reinitializes the record controller on every call with the local player and the current
     * player list, so a stale list is not reused. Choosing names moves on to the merge view, and
     * confirming closes the whole panel.
     */
    public void showRecordView() {
        normalLayout.setVisibility(GONE);
        switchLayout.setVisibility(GONE);
        syncLayout.setVisibility(GONE);
        recordLayout.setVisibility(VISIBLE);
        mergeLayout.setVisibility(GONE);
        mergeStartText.setVisibility(GONE);
        setSyncWidth(containerView);
        findViewById(R.id.iv_back_record).setOnClickListener(v -> onRecordBackClick(v));
        Player localPlayer = listener.getLocalPlayer();
        recordController.setDeviceType(listener.getMode());
        // The cast requires the panel's Context to be an Activity; any other Context throws
        // ClassCastException here.
        recordController.init((Activity) getContext(), localPlayer.deviceId, localPlayer.playerIndex,
                listener.getPlayers(), stepRecordView, recordRecycler,
                startRecordText, mergeRecordView, mergeStartText);
        recordController.setSelectionListener(new RecordListPanel.RecordSelectionListener() {
            @Override
            public void onNamesSelected(List<String> selectedNames) {
                showMergeView(selectedNames);
            }

            @Override
            public void onConfirm() {
                hide();
            }
        });
    }

    public final void onRecordBackClick(View view) {
        hide();
    }

    public void showSyncView() {
        // The adapter is created once, and each later call swaps in a freshly filtered player
        // list. The select-all and start handlers are bound again each time and capture this
        // adapter.
        if (syncRecycler.getAdapter() == null) {
            SyncPlayerAdapter adapter = new SyncPlayerAdapter(getOtherOnlinePlayers());
            syncRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            syncRecycler.setAdapter(adapter);
        }
        SyncPlayerAdapter adapter = (SyncPlayerAdapter) syncRecycler.getAdapter();
        adapter.setNewData(getOtherOnlinePlayers());

        normalLayout.setVisibility(View.GONE);
        switchLayout.setVisibility(View.GONE);
        recordLayout.setVisibility(View.GONE);
        mergeLayout.setVisibility(GONE);
        syncLayout.setVisibility(View.VISIBLE);
        // Rebinds the hidden tool grid as well, so its sync label is current when the grid is
        // shown again.
        normalRecycler.getAdapter().notifyDataSetChanged();
        selectAllView.setOnClickListener(v -> onSelectAllClick(adapter, v));
        findViewById(R.id.start_sync).setOnClickListener(v -> onSyncConfirmClick(adapter, v));
        setSyncPanelWidth(containerView);
    }

    /**
     * The listener can veto the toggle; a null current player signals a select-all request. The
     * view's tag records whether everything is selected: true clears the selection, while null or
     * false selects all, so the first click on a new panel selects every row.
     */
    public final void onSelectAllClick(SyncPlayerAdapter adapter, View view) {
        if (!listener.canToggleSelection(getOtherOnlinePlayers(), null, true)) {
            return;
        }
        Object tag = view.getTag();
        if (tag instanceof Boolean && (Boolean) tag) {
            ImageView iconView = selectAllView.findViewById(R.id.select_icon);
            adapter.setAllChecked(iconView, false);
            selectAllView.setTag(false);
        } else {
            ImageView iconView = selectAllView.findViewById(R.id.select_icon);
            adapter.setAllChecked(iconView, true);
            selectAllView.setTag(true);
        }
    }

    public final void onSyncConfirmClick(SyncPlayerAdapter adapter, View view) {
        if (listener != null) {
            // At least one player mapped to true is required; otherwise a toast asks the user to
            // choose one.
            if (adapter.getCheckedPlayers().size() < 1) {
                ToastUtils.show(ResourceUtils.getString(R.string.please_select_sync_phone));
                return;
            }
            // The panel is hidden first, so the listener receives onClose before onSyncConfirm.
            hide();
            listener.onSyncConfirm(adapter.getCheckedPlayers());
        }
    }

    /**
     * Showing fades from 0.2 to 1 over 300 ms; hiding fades from 1 to 0 over 240 ms and calls hide
     * when the animation ends. View.inflate with this as root returns this, so the animation runs
     * on the panel itself.
     */
    public void animateAlpha(boolean show) {
        AlphaAnimation animation = show
                ? new AlphaAnimation(0.2F, 1.0F)
                : new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(show ? 300L : 240L);
        animation.setRepeatCount(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!show) {
                    hide();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        inflatedView.startAnimation(animation);
    }

    public void fadeOut() {
        animateAlpha(false);
    }

    /**
     * Splits the screen height, minus 12 dp, into four rows to fit the twelve items in three
     * columns. At 1080 px with density 3.0 this gives (1080 − 36) / 4 = 261 px per cell.
     */
    public int getItemHeight() {
        return (int) ((ScreenUtils.getScreenHeight(getContext()) - DpUtils.dpToPx(12.0F)) / 4.0f);
    }

    public int getItemWidth() {
        // −1 is MATCH_PARENT, so each cell fills the width of its grid column.
        return -1;
    }

    public int getItemLayoutId() {
        return R.layout.item_windows_tool;
    }

    public int getRecyclerVPadding() {
        return (int) DpUtils.dpToPx(6.0F);
    }

    public int getRecyclerHPadding() {
        return (int) DpUtils.dpToPx(14.0F);
    }

    /**
     * These sizing and layout getters are public and not final, so a subclass can replace the grid
     * shape, the cell layout or the inflated layout.
     */
    public int getSpanCount() {
        return 3;
    }

    public int getLayoutId() {
        return R.layout.pop_device_land;
    }

    /**
     * The panel stays GONE until showWithMode is called. Inflation must come before binding the
     * listeners, because binding looks up the inflated views.
     */
    public void init(Context context) {
        setVisibility(View.GONE);
        setupView(context);
        bindClickListeners();
    }

    @Override
    public View getRootView() {
        return inflatedView;
    }

    public void setDeviceToolListener(DeviceToolListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks. canToggleSelection receives the list of players that can be chosen, the
     * player being toggled (null for select-all) and whether the action is select-all.
     */
    public interface DeviceToolListener {
        List<Player> getPlayers();

        Player getLocalPlayer();

        void onToolItemSelected(View view, BaseItem item);

        void onPlayerSelected(Player player);

        boolean isSyncEnabled();

        boolean isRecordEnabled();

        boolean canToggleSelection(List<Player> availablePlayers, Player currentPlayer, boolean isSelectAll);

        int getMode();

        void onSyncConfirm(List<Player> list);

        void onClose();

        boolean isStreamReady();

        boolean isStreamLandscape();
    }

    /**
     * Rows of the sync picker; each row's check state is read from and written to the outer
     * checkedPlayers map, not held by the adapter.
     */
    public class SyncPlayerAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {
        public SyncPlayerAdapter(@Nullable List<Player> data) {
            super(R.layout.item_tool_sync, data);
        }

        private String getDisplayName(Player player) {
            // A listener mode of 2 takes the row name from DeviceNameResolver; every other mode
            // builds it with PlayerUtils.
            if (listener.getMode() == 2) {
                return DeviceNameResolver.getName(player);
            }
            return PlayerUtils.buildDeviceName(player);
        }

        @Override
        public void convert(BaseViewHolder helper, Player item) {
            helper.itemView.setTag(item);
            FlagTextView nameView = helper.getView(R.id.name);
            nameView.updateFlag(item.playerIndex, getDisplayName(item), 14, Color.parseColor("#FFFFFF"), 0);
            ImageView checkView = helper.getView(R.id.check_icon);
            if (ToolLayoutLand.getCheckedPlayers(ToolLayoutLand.this).get(item) != null
                    && (Boolean) ToolLayoutLand.getCheckedPlayers(ToolLayoutLand.this).get(item)) {
                checkView.setImageResource(R.mipmap.ic_sync_check);
            } else {
                checkView.setImageResource(R.mipmap.ic_sync_uncheck);
            }
            helper.itemView.setOnClickListener(v -> onPlayerClick(item, checkView, v));
        }

        /**
         * Flips this player's entry, then checks every row in mData. If all are true, the
         * select-all tag and icon switch to checked; otherwise to unchecked, so the select-all
         * control always matches the rows. A full rebind follows.
         */
        public final void onPlayerClick(Player player, ImageView checkView, View view) {
            if (!listener.canToggleSelection(getSelectablePlayers(ToolLayoutLand.this), player, false)) {
                return;
            }
            if (ToolLayoutLand.getCheckedPlayers(ToolLayoutLand.this).get(player) != null
                    && (Boolean) ToolLayoutLand.getCheckedPlayers(ToolLayoutLand.this).get(player)) {
                checkView.setImageResource(R.mipmap.ic_sync_uncheck);
                ToolLayoutLand.getCheckedPlayers(ToolLayoutLand.this).put(player, false);
            } else {
                checkView.setImageResource(R.mipmap.ic_sync_check);
                ToolLayoutLand.getCheckedPlayers(ToolLayoutLand.this).put(player, true);
            }
            boolean allChecked = true;
            for (Player candidate : mData) {
                if (ToolLayoutLand.getCheckedPlayers(ToolLayoutLand.this).get(candidate) == null
                        || !(Boolean) ToolLayoutLand.getCheckedPlayers(ToolLayoutLand.this).get(candidate)) {
                    allChecked = false;
                    break;
                }
            }
            if (allChecked) {
                getSelectAllView(ToolLayoutLand.this).setTag(true);
                ((ImageView) getSelectAllView(ToolLayoutLand.this).findViewById(R.id.select_icon))
                        .setImageResource(R.mipmap.ic_sync_check);
            } else {
                getSelectAllView(ToolLayoutLand.this).setTag(false);
                ((ImageView) getSelectAllView(ToolLayoutLand.this).findViewById(R.id.select_icon))
                        .setImageResource(R.mipmap.ic_sync_uncheck);
            }
            notifyDataSetChanged();
        }

        /**
         * Checking stores true for every row currently listed. Unchecking clears the whole map,
         * which also drops entries for players not in the current list.
         */
        public void setAllChecked(ImageView checkView, Boolean checked) {
            if (checked) {
                for (Player player : mData) {
                    ToolLayoutLand.getCheckedPlayers(ToolLayoutLand.this).put(player, true);
                }
                notifyDataSetChanged();
                checkView.setImageResource(R.mipmap.ic_sync_check);
            } else {
                ToolLayoutLand.getCheckedPlayers(ToolLayoutLand.this).clear();
                notifyDataSetChanged();
                checkView.setImageResource(R.mipmap.ic_sync_uncheck);
            }
        }

        /**
         * Collects every map key set to true, in HashMap iteration order rather than list order.
         * The result can include players selected earlier that no longer appear in the list.
         */
        public List<Player> getCheckedPlayers() {
            List<Player> result = new ArrayList<>();
            for (Map.Entry<Player, Boolean> entry : ((Map<Player, Boolean>) ToolLayoutLand.getCheckedPlayers(ToolLayoutLand.this)).entrySet()) {
                if (entry.getValue()) {
                    result.add(entry.getKey());
                }
            }
            return result;
        }
    }

    /**
     * Tool grid adapter that forces every cell to the fixed width and height it was given.
     */
    public class ToolItemAdapter extends BaseQuickAdapter<BaseItem, com.chad.library.adapter.base.BaseViewHolder> {

        public int itemHeight;
        public int itemWidth;

        public ToolItemAdapter(int layoutResId, @Nullable List<BaseItem> data, int itemWidth, int itemHeight) {
            super(layoutResId, data);
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
        }


        @Override
        public void convert(com.chad.library.adapter.base.BaseViewHolder helper, BaseItem item) {
            helper.itemView.setTag(item);
            helper.setText(R.id.name, item.name);
            ImageView iconView = helper.getView(R.id.icon);
            View iconBgView = helper.getView(R.id.icon_container);
            iconView.setImageResource(item.iconRes);
            helper.itemView.setOnClickListener(v -> onItemClick(helper, item, v));
            applySize(helper.itemView);
            TextView nameView = helper.getView(R.id.name);
            // A separator keeps its empty label and makes the icon INVISIBLE rather than GONE, so
            // the cell still takes up its grid slot.
            if (item.id == ITEM_SEPARATOR) {
                iconBgView.setVisibility(View.INVISIBLE);
                iconView.setVisibility(INVISIBLE);
            } else {
                iconBgView.setVisibility(VISIBLE);
                iconView.setVisibility(VISIBLE);
            }

            if (item.id == ITEM_SYNC) {
                // The sync label switches to stop when the device manager reports that a sync is
                // running.
                SyncStatus status = AppContext.getInstance().getDeviceManager().getSyncStatus();
                if (status != null && status.isSyncing()) {
                    helper.setText(R.id.name, ResourceUtils.getString(R.string.stop_sync));
                } else {
                    helper.setText(R.id.name, ResourceUtils.getString(R.string.sync_op));
                }
            } else if (item.id == ITEM_SYSTEM_KEY) {
                if (NavBarState.isNavBarClosed()) {
                    ((ImageView) helper.getView(R.id.icon)).setImageResource(R.mipmap.ic_tool_android);
                    helper.setText(R.id.name, ResourceUtils.getString(R.string.show_system_key));
                } else {
                    ((ImageView) helper.getView(R.id.icon)).setImageResource(R.mipmap.ic_tool_android);
                    helper.setText(R.id.name, ResourceUtils.getString(R.string.hide_system_key));
                }
            }
        }

        /**
         * The listener receives every tool click first. The system-key item then flips the shared
         * NavBarState and shows or hides the video bar buttons, which needs setVideoBar to have
         * been called. The rebind updates the item's label.
         */
        private void onItemClick(com.chad.library.adapter.base.BaseViewHolder helper, BaseItem item, View view) {
            if (listener != null) {
                listener.onToolItemSelected(helper.itemView, item);
                if (item.id == ITEM_SYSTEM_KEY) {
                    if (NavBarState.isNavBarClosed()) {
                        NavBarState.setNavBarClosed(false);
                        videoBar.showButtons();
                    } else {
                        NavBarState.setNavBarClosed(true);
                        videoBar.hideButtons();
                    }
                    notifyDataSetChanged();
                }
            }

        }

        /**
         * Forces the cell to the sizes given to the adapter's constructor.
         */
        public final void applySize(View view) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.width = itemWidth;
            view.setLayoutParams(layoutParams);
        }
    }
}
