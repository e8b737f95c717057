/*
 * Runs the computer tab of the home screen: it turns the device controller's device list into a
 * grid of live video previews and reacts to view-model events to keep that grid current. Events
 * from the device, player, selection, game and error observers feed refreshPlayerList, which
 * rebuilds the shared players list (one row per device's main player plus one per monitor) and
 * hands it to a HomePageAdapter. That adapter is recreated with each layout change, sized from the
 * tablet or phone column preference. Preview streams start only for rows that are running and
 * whose centre lies inside the RecyclerView; they are requested per device, and a delayed runnable
 * shows a loading status until a play result arrives. The resumed and dataSetChangedComplete flags
 * gate every video start, so the host must call onResumePage and onPausePage, and must build this
 * object once the fragment's view exists because the observers use getViewLifecycleOwner().
 */
package com.prinono.cloud.view.computer;

import app.config.AppUrls;
import app.config.ServerMode;
import app.control.GridSpec;
import app.control.LayoutCalculator;
import app.control.ScanUtils;
import app.control.VideoFrameCache;
import app.listener.DeviceGroup;
import devices.DeviceItem;
import app.util.DpUtils;
import app.util.PreferenceHelper;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Size;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import cloud.alvanex.CloudLog;

import com.blankj.utilcode.util.NetworkUtils;
import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.ld.playstream.databinding.ComputerPageView2Binding;
import com.ld.playstream.databinding.ItemHomeVideo2Binding;
import com.ld.projectcore.entity.BaseItem;
import com.ld.projectcore.view.ContentView;
import com.prinono.cloud.core.device.DeviceController;
import com.prinono.cloud.core.device.GamePlayer;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.home.DeviceHandler;
import com.prinono.cloud.view.home.ItemStyle;
import com.prinono.cloud.view.home.VideoStatusHomeItemView;
import com.prinono.cloud.view.home.adpter.HomePageAdapter;
import com.prinono.cloud.view.home.adpter.ItemViewHolder;
import com.prinono.cloud.view.home.view.BubblePop;
import com.prinono.cloud.view.home.view.ListPopWindow;
import com.prinono.cloud.view.preview.MyVideoView;
import com.prinono.cloud.view.preview.PreviewActivity;
import com.prinono.cloud.view.upload.UploadFileFragment;
import com.lxj.xpopup.core.BasePopupView;

import confirm.ConfirmDialog;

import com.lxj.xpopup.XPopup;

import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import media.MediaRequest;
import media.PlayStateListener;

import share.ShareHelper;

import app.AppContext;

import media.MediaCallback;

import video.OrientationMapper;

import play.DebugInfo;
import play.PlayResult;

public class ComputerPageView {
    /**
     * Prefix passed as the tag of every CloudLog call in this class.
     */
    public static final String LOG_TAG = "Home--ComputerPageView:";
    public static final int MENU_ID_FIRST = 1;
    public static final int MENU_ID_SECOND = 2;
    /**
     * Only the CONNECT, SCAN and SWITCH_LAYOUT ids are put in the main menu by showMainMenu and
     * dispatched by onMainMenuItemClick.
     */
    public static final int MENU_ID_SWITCH_LAYOUT = 7;
    public static final int MENU_ID_SCAN = 11;
    public static final int MENU_ID_CONNECT = 13;
    public static final int TAG_MIRROR = 3;
    public static final int TAG_BIND = 4;
    public static final int TAG_UNBIND = 5;
    public static final int TAG_SHARE = 6;
    public static final int TAG_STRETCH = 7;
    public static final int TAG_LOGOUT = 8;
    public static final int TAG_EDIT = 9;
    public static final int TAG_REBOOT = 10;
    public static final int TAG_DELETE = 11;

    public Activity activity;
    /**
     * Stays false until the first device-selection event; onDeviceChanged ignores every change
     * before that.
     */
    public boolean deviceSelected = false;
    public DeviceHandler homeViewModel;
    public DeviceController deviceManager;
    /**
     * Flattened row list rebuilt by loadDevicesAndPlayers; updatePlayerItem relies on its indices
     * matching adapter positions, so it must be the same list the adapter was given.
     */
    public List<Player> players;

    /**
     * Null until the first updateRecyclerViewLayout, and replaced by a new instance on every
     * layout update.
     */
    public HomePageAdapter adapter;

    public ComputerPageView2Binding binding;
    public Fragment fragment;

    // 浮动按钮
    public ComputerGameFloatingMenuView floatingMenu;

    /**
     * Main-thread handler that runs the delayed loading-status runnables kept in
     * playVideoRunnables.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pending debounced call to onDataSetChangedComplete, kept so a newer change can cancel it.
     */
    public Runnable dataSetChangedRunnable;
    /**
     * Pending debounced video restart after a player change, kept so it can be replaced or
     * cancelled on pause.
     */
    public Runnable playerChangeRunnable;
    /**
     * Set once the adapter's data has settled and never cleared here; lets onResumePage start
     * videos without waiting for another data change.
     */
    public boolean dataSetChangedComplete;
    /**
     * True between onResumePage and onPausePage; video starts and scroll handling are skipped
     * while false.
     */
    public boolean resumed;

    /**
     * Height of the last playable child measured by getVisibleItemHolders; half of it is the
     * scroll distance that triggers work in the scroll listener, and it is 0 until such a child is
     * measured.
     */
    public int itemHeight;
    // 浮动按钮显示状态
    public boolean floatingMenuVisible = false;

    // 设备在线状态缓存
    public Map<DeviceGroup, Boolean> deviceOnlineStates = new HashMap<>();
    /**
     * Loading-status runnable posted for each player whose stream was requested; an entry is
     * removed when that player's play result arrives, so a remaining entry means the request is
     * still pending.
     */
    public Map<Player, Runnable> playVideoRunnables = new HashMap<>();
    /**
     * Sessions from the latest startMediaRequests call; startVideosIfChanged compares their
     * players with the currently visible ones.
     */
    public List<MediaRequest.PlaySession> requestItems = new ArrayList<>();
    /**
     * Refreshed whenever insets change.
     */
    public Size screenSize;

    /**
     * The binding is inflated before the init methods because each of them touches its views;
     * observers are registered last so no event arrives before the list, menu and listeners exist.
     */
    public ComputerPageView(Activity activity, Fragment fragment) {
        homeViewModel=AppContext.getInstance().getHomeViewModel();
        deviceManager=AppContext.getInstance().getDeviceManager();
        players = new ArrayList<>();
        this.activity = activity;
        this.fragment = fragment;
        // Inflated without a parent; the host attaches the root obtained from getRootView.
        binding = ComputerPageView2Binding.inflate(LayoutInflater.from(activity), null, false);
        screenSize = ScreenUtils.getScreenSize(activity);
        initViews();
        bindListeners();
        observeViewModel();
        hideEmptyState();
    }

    /**
     * Leaves the RecyclerView without a layout manager or adapter; those are created later by
     * updateRecyclerViewLayout once the view has a size.
     */
    public void initViews() {
        initPlaceholder();
        initFloatingMenu();
        initRecyclerView();
        // 确保初始状态正确设置
        resetPageState();
    }

    /**
     * Wires the status layout and pull-to-refresh to their handlers.
     */
    public void bindListeners() {
        // 监听状态切换
        binding.layoutStatus.setOnStateChangeListener((view, bindingPage) ->
                onPageStateChanged(view, bindingPage)
        );
        // 下拉刷新
        binding.refreshLayout.setOnRefreshListener(refreshEvent ->
                onRefresh(refreshEvent)
        );
    }

    /**
     * Every observer is bound to the fragment's view lifecycle, so callbacks stop when its view is
     * destroyed.
     */
    public void observeViewModel() {
        // 观察 LiveData
        homeViewModel.playerData.observe(fragment.getViewLifecycleOwner(), player ->
                onPlayerChanged(player)
        );
        homeViewModel.deviceChangeData.observe(fragment.getViewLifecycleOwner(), device ->
                onDeviceChanged(device)
        );
        // 观察设备选择变化
        homeViewModel.deviceSelectData.observe(fragment.getViewLifecycleOwner(), deviceGroup ->
                onDeviceSelected(deviceGroup)
        );
        homeViewModel.deviceAddEvent.observe(fragment.getViewLifecycleOwner(), deviceGroup ->
                onDeviceAdd(deviceGroup)
        );
        homeViewModel.deviceRemoveEvent.observe(fragment.getViewLifecycleOwner(), deviceGroup ->
                onDeviceRemove(deviceGroup)
        );

        // 观察设备流程
        homeViewModel.gameChangeData.observe(fragment.getViewLifecycleOwner(), gameEvent ->
                onDeviceStateChanged(gameEvent)
        );
        // 观察错误
        homeViewModel.errorData.observe(fragment.getViewLifecycleOwner(), errorCode ->
                onDeviceError(errorCode)
        );
    }

    /**
     * 处理页面状态变化
     *
     * @param isEmpty      页面是否为空
     * @param errorStrange 错误状态
     */
    public void onPageStateChanged(boolean isEmpty, int errorStrange) {
        // Only the empty state is handled. Code 203 shows the connect guide. Code 502 shows a
        // toast or refetches quietly, depending on NetworkUtils.isConnected().
        if (isEmpty) {
            // 有错误
            // 结束刷新
            binding.refreshLayout.finishRefresh();
            // An empty page with code 203 shows the connect guide instead of a status page.
            if (errorStrange == 203) {
                binding.connectGuide.show();
            } else if (errorStrange == 502) {// 网络错误
                // With no network only a toast is shown; with a network the device list is fetched
                // again without visible progress.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(ResourceUtils.getString(R.string.check_whether_the_network_available));
                } else {
                    //刷新数据
                    AppContext.getInstance().getDeviceManager().fetchAllDevicesQuiet();
                }
            }
        }
    }

    // 刷新游戏列表
    public static void onRefresh(RefreshLayout refreshEvent) {
        // Only asks the controller to fetch; the refresh spinner is stopped later by
        // onDeviceChanged, onDeviceError or showPlayerData when results arrive.
        AppContext.getInstance().getDeviceManager().fetchAllDevicesQuiet();
    }

    // 当添加设备时通知此方法
    public static void onDeviceAdd(DeviceGroup deviceGroup) {
        // Only logs; the list is rebuilt through the device-change and selection events instead.
        CloudLog.log(LOG_TAG, "onDeviceAdd deviceName: %s", deviceGroup.name);
    }

    // 当删除设备时通知此方法
    public static void onDeviceRemove(DeviceGroup deviceGroup) {
        CloudLog.log(LOG_TAG, "onDeviceRemove deviceName: %s", deviceGroup.name);
    }

    /**
     * 处理播放器状态变化
     *
     * @param player 更新的播放器
     */
    public void onPlayerChanged(Player player) {
        // The single row is refreshed first; a Windows player with monitors also needs a full
        // rebuild because each monitor becomes an extra row.
        updatePlayerItem(player);
        // players 状态变化
        if (player.isWindows() && !player.monitors.isEmpty()) {
            CloudLog.log(LOG_TAG, "onPlayerChange showPlayerData");
            refreshPlayerList();
        }
    }

    /**
     * 当设备状态变化时通知此方法
     *
     * @param deviceGroup 变化的设备组
     */
    public void onDeviceChanged(DeviceGroup deviceGroup) {
        CloudLog.log(LOG_TAG, "onDeviceChange deviceName: %s isOnline: %s", deviceGroup.name, deviceGroup.online);
        // Device changes before the first selection are dropped, so the list is not built twice at
        // start-up.
        if (!deviceSelected) {
            // 尚未选择设备
            return;
        }
        // Only computer devices have rows on this page.
        if (!deviceGroup.isComputer()) {
            // 不是pc端的，跳过
            return;
        }
        // 结束刷新
        binding.refreshLayout.finishRefresh();
        // Index 99999 is the same one loadDevicesAndPlayers uses to pick each device's main row.
        Player player = deviceGroup.getPlayer(deviceGroup.id, 99999);
        // If there is no player, no adapter yet, or the player is already listed, the list is
        // rebuilt only when the device went from offline to online; e.g. cached false and now
        // online rebuilds, while a device with no cached state does not. Otherwise the player is
        // new to the list and it is rebuilt.
        if (player == null || adapter == null || adapter.getPlayers().contains(player)) {
            // 检查在线状态是否发生变化
            Boolean previousState = deviceOnlineStates.get(deviceGroup);
            if (previousState != null && deviceGroup.online && !previousState) {
                // 设备刚刚上线
                CloudLog.log(LOG_TAG, "onDeviceChange showPlayerData 状态改变");
                refreshPlayerList();
            }
        } else {
            // 播放器不在列表中，刷新
            CloudLog.log(LOG_TAG, "onDeviceChange showPlayerData 数量改变");
            refreshPlayerList();
        }

        // 更新浮动按钮可见性
        updateFloatingMenu();

        // 更新设备状态缓存
        deviceOnlineStates.put(deviceGroup, deviceGroup.online);
    }

    /**
     * 当设备选择状态变化时通知此方法
     *
     * @param deviceGroup 选择的设备组
     */
    public void onDeviceSelected(DeviceGroup deviceGroup) {
        CloudLog.log(LOG_TAG, "onDeviceSelect ===> device: %s", deviceGroup);
        // The list is refreshed before the flag is set, so the device-change events it may trigger
        // are still ignored during this call.
        refreshPlayerList();
        deviceSelected = true;
    }

    /**
     * Loading must come first because showPlayerData passes the same players list that
     * loadDevicesAndPlayers fills.
     */
    public void refreshPlayerList() {
        // 加载设备和播放器列表
        loadDevicesAndPlayers();
        // 显示播放器数据
        showPlayerData(players);
    }

    /**
     * 加载设备及其播放器（含多显示器）到 players
     */
    public void loadDevicesAndPlayers() {
        // The list is emptied in place, so an adapter that shares it sees the change only after
        // showPlayerData sets it again.
        players.clear();
        deviceManager.listDevices(false);
        List<DeviceItem> groups = deviceManager.listDevices(false);
        // Sorting the device list fixes the row order before players are added.
        deviceManager.sortDevices(groups);
        for (DeviceGroup deviceGroup : groups) {
            // Seeds the online-state cache that onDeviceChanged compares against.
            deviceOnlineStates.put(deviceGroup, deviceGroup.online);
            Player player = deviceGroup.getPlayerById(Player.getPlayerId(deviceGroup.id, 99999));
            if (player != null) {
                players.add(player);
                // Each monitor index is looked up as its own player and added right after the main
                // row unless already listed; e.g. a main player with monitors [1, 2] gives three
                // rows in that order.
                if (!player.monitors.isEmpty()) {
                    for (Integer monitor : player.monitors) {
                        Player monitorPlayer = DeviceController.findPlayer(player.deviceId, monitor);
                        if (monitorPlayer != null && !players.contains(monitorPlayer)) {
                            players.add(monitorPlayer);
                        }
                    }
                }
            }
        }
    }

    /**
     * 当设备流程时通知此方法
     *
     * @param gameEvent 游戏事件
     */
    public void onDeviceStateChanged(Boolean gameEvent) {
        // The event value is not used; the floating menu is recomputed from all devices.
        updateFloatingMenu();
    }

    /**
     * 当设备错误时通知此方法
     *
     * @param errorCode 错误代码
     */
    public void onDeviceError(Integer errorCode) {
        // Logs whether any rows exist, which decides if an error page may be shown.
        CloudLog.log(LOG_TAG, "onDeviceError code: %s isEmpty: %s", errorCode, players.isEmpty());
        // 结束刷新
        binding.refreshLayout.finishRefresh();
        // When rows are already shown, errors only stop the refresh spinner.
        if (players.isEmpty()) {
            // Codes 1002 and 11 show state 501, code 10 shows state 101 like showConnectWindows,
            // and any other code changes nothing.
            if (errorCode == 1002 || errorCode == 11) {
                hideEmptyState();
                binding.layoutStatus.showState(501);
            } else if (errorCode == 10) {
                hideEmptyState();
                binding.layoutStatus.showState(101);
            }
        }
    }

    /**
     * 重置页面状态到初始状态
     */
    public void resetPageState() {
        // Dismisses the guide and hides the status layout before selecting state 2000.
        binding.connectGuide.dismiss();
        binding.layoutStatus.hide();
        binding.layoutStatus.showState(2000);
    }

    public void hideEmptyState() {
    }

    /**
     * 显示连接窗口
     */
    public void showConnectWindows() {
        // Used when the loaded list is empty, to show status 101 in place of the grid.
        CloudLog.log(LOG_TAG, "showConnectWindows");
        hideEmptyState();
        binding.layoutStatus.showState(101);
    }

    public void initRecyclerView() {
        // With no item animator, rows are redrawn in place when notified.
        binding.rv.setItemAnimator(null);
        // Together with the next line, off-screen item views are not kept in the view cache, and
        // the recycled pool for view type 1000 keeps none.
        binding.rv.setItemViewCacheSize(0); // 关掉缓存
        binding.rv.getRecycledViewPool().setMaxRecycledViews(1000, 0); // 缓存保留0
        // Idle re-checks which videos should play, dragging saves current frames and restarts the
        // distance count, and settling refreshes cover screenshots once the distance passes half
        // an item.
        binding.rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollOffset = 0;
            private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll events while finishing or paused must not start streams.
                if (activity.isFinishing() || !resumed) {
                    return;
                }
                scrollState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    CloudLog.log(LOG_TAG, "onScrollStateChanged --> SCROLL_STATE_IDLE");
                    startVideosIfChanged();
                }

                else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    CloudLog.log(LOG_TAG, "onScrollStateChanged --> SCROLL_STATE_DRAGGING");
                    cacheItemBackground();
                    // Distance is counted from the start of each drag.
                    scrollOffset = 0;
                }
                else if( newState == RecyclerView.SCROLL_STATE_SETTLING){
                    CloudLog.log(LOG_TAG, "onScrollStateChanged --> SCROLL_STATE_SETTLING");
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy accumulates with sign, so scrolling down and back up cancels out in the
                // absolute check.
                scrollOffset += dy;
                if(scrollState == RecyclerView.SCROLL_STATE_SETTLING){
                    // The offset is not reset here, so once past half an item every further
                    // settling event rebinds screenshots; e.g. itemHeight 400 gives a 200 px
                    // threshold.
                    int refreshHeight = itemHeight / 2;
                    if (Math.abs(scrollOffset) > refreshHeight) {
                        refreshItemViews();
                    }
                }
                else if(scrollState == RecyclerView.SCROLL_STATE_DRAGGING){//手动滑动开始播放视频
                    int refreshHeight = itemHeight / 2;
                    // Resetting the offset limits the check to once per half item dragged; e.g.
                    // itemHeight 300 re-evaluates videos after 150 px and starts counting again.
                    // With itemHeight 0 every nonzero movement triggers it.
                    if (Math.abs(scrollOffset) > refreshHeight) {
                        scrollOffset = 0;
                        CloudLog.log(LOG_TAG, "onScrolled --> plan2startVideos SCROLL_STATE_DRAGGING...");
                        startVideosIfChanged();
                    }
                }

            }
        });
    }

    /**
     * Walks the attached children in layout order, reading each holder from the R.id.holder tag;
     * placeholders, players whose status is not 1 and players whose link remote-update status is 2
     * are skipped. The LinkedHashMap keeps that order for later iteration.
     */
    public Map<Player,ItemViewHolder> getVisibleItemHolders() {
        Map<Player,ItemViewHolder> keys = new LinkedHashMap<>();
        int childCount = binding.rv.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = binding.rv.getChildAt(i);
            Object holderTag = child.getTag(R.id.holder);
            if (!(holderTag instanceof ItemViewHolder)) continue;

            ItemViewHolder holder = (ItemViewHolder) holderTag;
            Player player = holder.player;
            if (player instanceof Player.EmptyPlaceholderPlayer) continue;

            // 判断是否是可播放视频的 item
            if (player.playerStatus != 1) continue; // 不在运行中则不播放
            if (player.link.remoteUpdateStatus == 2) continue; // 更新中不播放

            // child 中点不在 rv 上下边界之间，视为不可见
            int rvTop = binding.rv.getTop(), rvBottom = binding.rv.getBottom();
            // A row counts as visible when its vertical centre lies strictly between the list's
            // top and bottom; e.g. with top 0 and bottom 1000, a child spanning 900 to 1300 has
            // centre 1100 and is excluded.
            int childCenterY = (child.getTop() + child.getBottom()) / 2;

            // Written for each playable child, so after the loop it holds the last one's height.
            itemHeight= child.getHeight();
            if (childCenterY > rvTop && childCenterY < rvBottom) {
                keys.put(player,holder);
            }
        }

        return keys;
    }

    /**
     * Restarts streams only when the visible set changed or a visible row still awaits its play
     * result.
     */
    public void startVideosIfChanged() {
        List<Player> currentPlayers = new ArrayList<>(getVisibleItemHolders().keySet());
        List<Player> lastPlayers = new ArrayList<>();
        for(MediaRequest.PlaySession session: requestItems){
            lastPlayers.add(session.player);
        }

        CloudLog.log(LOG_TAG, "onScrollStateChanged --> currentPlayers：%s", currentPlayers);
        CloudLog.log(LOG_TAG, "onScrollStateChanged --> lastPlayers   ：%s", lastPlayers);

        // 当前可视项目仍有待执行的加载任务
        boolean missing = false;
        // A visible player with an entry in playVideoRunnables has not received its result yet,
        // which forces a restart.
        for(Player player:currentPlayers){
            if(playVideoRunnables.keySet().contains(player)) {
                missing = true;
            }
        }

        // 其他条件满足时判断是否无需刷新
        if (!missing && lastPlayers.size() == currentPlayers.size() && lastPlayers.containsAll(currentPlayers)) {
            CloudLog.log(LOG_TAG, "onScrollStateChanged player no changes");
            return;
        }

        CloudLog.log(LOG_TAG, "onScrollStateChanged --> startVideos");
        startVideos();
    }

    public void startVideos() {
        // A fresh id per call is shared by all per-device requests of this batch.
        String reqId = UUID.randomUUID().toString();
        startMediaRequests(reqId);
    }

    public void initPlaceholder() {
    }

    /**
     * Menu visibility tracks isAnyGameRunning, and the flag is kept so initFloatingMenu can
     * restore it after a rebuild.
     */
    public void updateFloatingMenu() {
        if (isAnyGameRunning()) {
            // 有游戏运行 显示
            floatingMenu.show();
            floatingMenuVisible = true;
        } else {
            // 无游戏运行 隐藏
            floatingMenu.hide();
            floatingMenuVisible = false;
        }
    }

    /**
     * Clearing the container first lets layout changes rebuild the menu without stacking copies;
     * the menu is added as a 32 dp square, and its listener callbacks do nothing.
     */
    public void initFloatingMenu() {
        floatingMenu = new ComputerGameFloatingMenuView(activity);
        int floatIconWidth = (int) DpUtils.dpToPxInContext(activity, 32);
        int floatIconHeight = (int) DpUtils.dpToPxInContext(activity, 32);
        binding.floatContainer.removeAllViews();
        binding.floatContainer.addView(floatingMenu, floatIconWidth, floatIconHeight);
        floatingMenu.setOnFloatingMenuListening(new ComputerGameFloatingMenuView.FloatingMenuListener() {
            @Override
            public void onMenuClick(ComputerGameFloatingMenuView menu, boolean isRight, int menuId) {
            }

            @Override
            public void onStateChanged(boolean isMinimized) {}
        });
        // 初始显示
        floatingMenu.setVisibility(floatingMenuVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Phone and tablet each have their own stored count, defaulting to 2 columns on tablets and 1
     * on phones.
     */
    public int getColumnCount() {
        return ScreenUtils.isTablet(activity) ? PreferenceHelper.getInstance().getInt(AppUrls.getMainPageItemCountPcTabletKey(), 2) :
                PreferenceHelper.getInstance().getInt(AppUrls.getMainPageItemCountPcPhoneKey(), 1);
    }

    /**
     * 更新列表信息
     */
    public void updateRecyclerViewLayout() {
        // Both branches differ only in which count maps to HOME_LARGE, 2 on tablets and 1 on
        // phones. The spec uses the list's current width minus one spacing, so this must run after
        // layout; the adapter is rebuilt each time, so callers set the players afterwards.
        GridSpec spec;
        if (ScreenUtils.isTablet(activity)) {
            // 10 dp spacing, half of it used as horizontal padding on each side.
            int space = (int) DpUtils.dpToPx(10);
            int columnCount = getColumnCount();
            ItemStyle style = (columnCount == 2 ? ItemStyle.HOME_LARGE : ItemStyle.HOME_SMALL);
            spec = LayoutCalculator.computeLayoutWithRatio(space, columnCount,
                    binding.rv.getWidth() - space,
                    binding.rv.getHeight());
            binding.rv.setLayoutManager(new GridLayoutManager(activity, spec.spanCount));
            binding.rv.setPadding(space / 2, 0, space / 2, 0);
            try {
                // removeItemDecorationAt throws when no decoration exists yet, so the first call
                // is swallowed; this keeps at most one GridItemDecoration attached.
                binding.rv.removeItemDecorationAt(0);
            } catch (Throwable t){

            }
            binding.rv.addItemDecoration(new GridItemDecoration(spec));
            // 创建适配器实例并传入数据
            adapter = new HomePageAdapter(activity, 5, style, spec.spanCount,"16:9");
            // 将适配器设置给 RecyclerView
            binding.rv.setAdapter(adapter);
        } else {
            int space = (int) DpUtils.dpToPx(10);
            int columnCount = getColumnCount();
            ItemStyle style = (columnCount == 1 ? ItemStyle.HOME_LARGE : ItemStyle.HOME_SMALL);
            // Width is reduced by one spacing to match the padding set on the next lines.
            spec = LayoutCalculator.computeLayoutWithRatio(space, columnCount,
                    binding.rv.getWidth() - space,
                    binding.rv.getHeight());
            binding.rv.setLayoutManager(new GridLayoutManager(activity, spec.spanCount));
            binding.rv.setPadding(space / 2, 0, space / 2, 0);
            try {
                binding.rv.removeItemDecorationAt(0);
            } catch (Throwable t){

            }
            binding.rv.addItemDecoration(new GridItemDecoration(spec));
            // 创建适配器实例并传入数据
            adapter = new HomePageAdapter(activity, 5, style, spec.spanCount,"16:9");
            // 将适配器设置给 RecyclerView
            binding.rv.setAdapter(adapter);
        }
        CloudLog.log(LOG_TAG, "updateRecyclerViewLayout");

        // A new adapter needs its listeners re-attached, since the old adapter is discarded with
        // them.
        adapter.setDataChangedListener(this::postDataSetChangedCheck);
        adapter.setItemActionListener(this::onItemAction);
    }

    /**
     * 检查是否有游戏在运行
     */
    public boolean isAnyGameRunning() {
        // Only online devices count; a device with any game player whose gameId differs from
        // 1711276032 makes this true, and an empty device list gives false.
        DeviceController deviceManager = AppContext.getInstance().getDeviceManager();
        int size = deviceManager.listDevices(false).size();
        for (int i = 0; i < size; i++) {
            DeviceGroup deviceGroup = deviceManager.listDevices(false).get(i);
            if (!deviceGroup.online) {
                continue;
            }
            // The cast assumes every listed group is a DeviceItem, as listDevices returns
            // DeviceItem elements.
            for (GamePlayer gamePlayer : ((DeviceItem) deviceGroup).gamePlayers.values()) {
                if (gamePlayer.gameId != 1711276032) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Repeats the style choice made in updateRecyclerViewLayout, so both must change together.
     */
    public ItemStyle getItemStyle() {
        return ScreenUtils.isTablet(activity) ? (getColumnCount() == 2 ? ItemStyle.HOME_LARGE : ItemStyle.HOME_SMALL) : (getColumnCount() == 1 ? ItemStyle.HOME_LARGE : ItemStyle.HOME_SMALL);
    }

    /**
     * Saves the current frame of each visible playing row; createRequestItems then finds a cached
     * frame and waits longer before showing loading.
     */
    public void cacheItemBackground(){
        CloudLog.log(LOG_TAG, "cacheItemBG");
        Map<Player, ItemViewHolder> keys = getVisibleItemHolders();
        for (Player player : keys.keySet()) {
            ItemViewHolder holder = keys.get(player);
            // The frame is stored with the adapter's orientation, so the adapter must already
            // exist whenever rows are visible.
            VideoFrameCache.saveFrame(player,holder.binding.videoView,adapter.isLandscape());
        }
    }


    /**
     * Delivers a request-level error to each session that is not finished, using the request id as
     * label and empty or zero values for the other fields.
     */
    public void sendVideoEvent(MediaRequest request, int errorCode) {
        for (MediaRequest.PlaySession item : request.sessions) {
            if (!item.finished) {
                item.listener.onPlayResult(errorCode,"",request.requestId,item.player.playerIndex,0,0,null);
            }
        }
    }

    // 菜单列表 pop
    public void showMainMenu(View anchorView) {
        // The menu order here matches the index-based lookup in onMainMenuItemClick.
        List<ListPopWindow.MenuItem> list = new ArrayList<>();
        list.add(new ListPopWindow.MenuItem(MENU_ID_CONNECT, activity.getString(R.string.connect_new_computer), R.drawable.ic_home_menu_connect));
        list.add(new ListPopWindow.MenuItem(MENU_ID_SCAN, activity.getString(R.string.scan), R.drawable.ic_home_menu_scan));
        list.add(new ListPopWindow.MenuItem(MENU_ID_SWITCH_LAYOUT, activity.getString(R.string.switch_layout), R.drawable.ic_home_menu_layout));
        // The listener resolves the chosen item by index into the same list, not by the returned
        // value.
        ListPopWindow.OnItemSelectListener selectListener = (value, index) ->
                onMainMenuItemClick(list, value, index);
        // The popup is anchored to the button, has no dim background, is destroyed on dismiss and
        // is shifted up and left by a few dp.
        new XPopup.Builder(activity)
                .atView(anchorView)
                .hasShadowBg(Boolean.FALSE)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .offsetX((int) -DpUtils.dpToPxInContext(activity, 2))
                .offsetY((int) -DpUtils.dpToPxInContext(activity, 5))
                .asCustom(new ListPopWindow(activity,R.layout.list_pop_window_item, list, selectListener))
                .show();
    }

    /**
     * Confirming the dialog reboots the given player; cancelling does nothing.
     */
    public void showRebootConfirm(Player player){
        Activity current = activity;
        if (current == null) return;
        new ConfirmDialog(activity,
                ResourceUtils.getString(R.string.sure_to_reboot_computer),
                ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.restart),
                () -> rebootPlayer(player));
    }

    public void openScan(){
        ScanUtils.checkCameraAndScan(activity);
    }

    public void showLayoutSwitchPopup() {
        new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .moveUpToKeyboard(true)
                .asCustom(new LayoutSwitchPopupPC(activity, this::onLayoutSwitched))
                .show();
    }

    /**
     * The result is reported only as a success or failure toast.
     */
    public void rebootPlayer(Player player){
        deviceManager.rebootPlayer(player, ComputerPageView::onRebootResult);
    }

    /**
     * Deletion happens only after confirmation; the group is cast to DeviceItem for the controller
     * call.
     */
    public void confirmDeleteDevice(Context context, DeviceGroup deviceGroup) {
        DialogHelper.showConfirmDialog(context,
                ResourceUtils.getString(R.string.sure_to_del_windows),
                ResourceUtils.getString(R.string.sure_to_del_windows_tips),
                ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.delete), new DialogHelper.DialogCallback() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        deviceManager.deleteComputer((DeviceItem) deviceGroup, ComputerPageView::onDeleteResult);
                    }
                });
    }

    /**
     * Empty input keeps the dialog open with a toast; on success onRenameResult dismisses it.
     */
    public void showRenameDialog(DeviceGroup deviceGroup){
        Context context = activity;
        DialogHelper.showInputDialog(context, context.getString(R.string.modify_win_name), "", deviceGroup.name,
                ResourceUtils.getString(R.string.please_input_windows_name),
                ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.sure),
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onInput(BasePopupView popupView, String name) {
                        if (TextUtils.isEmpty(name)){
                            ToastUtils.show(ResourceUtils.getString(R.string.input_cannot_empty));
                            return;
                        }
                        AppContext.getInstance().getDeviceManager().renameDevice((DeviceItem) deviceGroup,name, (group, code) -> onRenameResult(popupView,group,code));
                }
        });
    }

    /**
     * Order matters: the adapter is rebuilt first, then refilled, then the floating menu recreated
     * with its remembered visibility.
     */
    public void onLayoutChanged() {
        updateRecyclerViewLayout();

        // 刷新列表
        refreshPlayerList();
        // 创建/重建浮动按钮
        initFloatingMenu();
    }

    /**
     * The preference is committed first because updateRecyclerViewLayout reads the column count
     * back through getColumnCount.
     */
    public void onLayoutSwitched(String layout, int count) {
        // 更新 SharedPreferences
        if (ScreenUtils.isTablet(activity)) {
            PreferenceHelper.getInstance().putInt(AppUrls.getMainPageItemCountPcTabletKey(), count).commit();
        } else {
            PreferenceHelper.getInstance().putInt(AppUrls.getMainPageItemCountPcPhoneKey(), count).commit();
        }
        updateRecyclerViewLayout();
        refreshPlayerList();
    }

    /**
     * Any id other than the three menu ids is ignored.
     */
    public void onMainMenuItemClick(List<ListPopWindow.MenuItem> list, String value, int index) {
        int id = list.get(index).value;
        switch (id) {
            case MENU_ID_CONNECT:
                binding.connectGuide.show();
                return;
            case MENU_ID_SCAN:
                openScan();
                return;
            case MENU_ID_SWITCH_LAYOUT:
                showLayoutSwitchPopup();
                return;
        }
    }

    /**
     * Unlike startVideosIfChanged this always restarts every visible stream.
     */
    public void onPlayerChangedStartVideos() {
        CloudLog.log(LOG_TAG, "onPlayerChange startVideos");
        startVideos();
    }

    /**
     * A player not in players gives index -1 and is ignored. For status 1 or 0 while resumed, the
     * restart is debounced: several changes within one second produce a single startVideos call.
     */
    public void updatePlayerItem(Player player) {
        if (adapter == null) {
            return;
        }
        if (binding == null){
            return;
        }
        int deviceIndex = players.indexOf(player);
        if (deviceIndex != -1) {
            CloudLog.log(LOG_TAG, "onPlayerChange position: %s player: %s", deviceIndex, player);
            adapter.notifyItemChanged(deviceIndex);
            if (resumed && (player.playerStatus == 1 || player.playerStatus == 0)) {// 启动视频
                binding.rv.removeCallbacks(playerChangeRunnable);
                playerChangeRunnable = () -> onPlayerChangedStartVideos();
                binding.rv.postDelayed(playerChangeRunnable,1000);
            }
        }
    }

    public static void onRebootResult(Player player, int code){
        if (code == 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.roboot_success));
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.reboot_fail));
        }
    }

    private static void onRenameResult(BasePopupView view, DeviceGroup group, int code){
        if (code == 0){
            view.dismiss();
            ToastUtils.show(ResourceUtils.getString(R.string.modify_success));
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.modify_fail));
        }
    }

    private static void onDeleteResult(DeviceGroup group, int code){
        if (code == 0){
            ToastUtils.show(ResourceUtils.getString(R.string.del_windows_success));
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.del_windows_fail));
        }
    }

    /**
     * The layout is built first because it creates the adapter that receives the data.
     */
    public void applyPlayerList(List<Player> data) {
        updateRecyclerViewLayout();
        adapter.setPlayers(data);
    }

    /**
     * An empty list shows the connect page; otherwise rows are set directly, or, before the first
     * adapter exists, on a post so the list has a measured size for the layout calculation.
     */
    public void showPlayerData(List<Player> data) {
        CloudLog.log(LOG_TAG, "showPlayerData");
        hideEmptyState();
        binding.refreshLayout.finishRefresh();
        if (!data.isEmpty()) {
            binding.connectGuide.dismiss();
            binding.layoutStatus.hide();
            if (adapter==null){
                binding.rv.post(() -> applyPlayerList(data));
            } else {
                adapter.setPlayers(data);
            }
        } else {
            showConnectWindows();
        }
    }

    /**
     * Rebinds only the cover screenshot of each visible row, leaving streams alone.
     */
    public void refreshItemViews() {
        Map<Player,ItemViewHolder> keys = getVisibleItemHolders();
        for (Player player : keys.keySet()) {
            ItemViewHolder holder = keys.get(player);
            adapter.bindScreenshot(holder.binding.coverView,player);
        }
    }

    /**
     * requestItems is replaced even when nothing is visible, but existing streams are stopped only
     * when there is something new to play. Sessions are grouped by deviceId into one request each;
     * e.g. visible rows A-main, A-monitor 1 and B give two requests sharing reqId.
     */
    public void startMediaRequests(String reqId) {
        List<MediaRequest.PlaySession> items = createRequestItems();
        CloudLog.log(LOG_TAG, "buildMediaRequestItems " + items);
        requestItems.clear();
        requestItems.addAll(items);
        if (items.size() < 1) return;
        AppContext.getInstance().getStreamManager().stopAllPlay();
        // 按device分组请求视频
        Map<String, List<MediaRequest.PlaySession>> sessionMap = new HashMap<>();
        for (MediaRequest.PlaySession session : items) {
            List<MediaRequest.PlaySession> group = sessionMap.get(session.player.deviceId);
            if (group == null) {
                group = new ArrayList<>();
                sessionMap.put(session.player.deviceId, group);
            }
            group.add(session);
        }


        for (List<MediaRequest.PlaySession> group : sessionMap.values()) {
            //构建request
            MediaRequest request = new MediaRequest(reqId,1 ,group);
            // Each request asks for common video content, layout type 1, play mode 0 and the 480P
            // 30 fps stream.
            request.contentType = LdMessage.ContentType.ContentType_Video_Common.getNumber();
            request.layoutType = LdMessage.LayoutType.LayoutType_1.getNumber();
            request.playMode = 0;
            request.streamConfig = LdMessage.StreamConfig.Stream_480P_30.getNumber();
            //播放回调
            request.callback = new MediaRequest.PlayCallback() {
                @Override
                public void onResult(PlayResult requestIDO, int errorCode) {
                    // 将播放结果分发到各 item 的回调
                    sendVideoEvent(requestIDO.request, errorCode);
                }

                @Override
                public void onFinish(PlayResult requestIDO) {
                }
            };
            AppContext.getInstance().getStreamManager().startPlay(request);
        }

    }

    /**
     * All pending loading timers of visible rows are cancelled before any new one is posted, so
     * each row has at most one timer.
     */
    public List<MediaRequest.PlaySession> createRequestItems(){
        List<MediaRequest.PlaySession> items = new ArrayList<>();
        Map<Player, ItemViewHolder> keys = getVisibleItemHolders();
        for (Player player : keys.keySet()) {
            // 停止loading状态定时器
            handler.removeCallbacks(playVideoRunnables.get(player));
        }
        for (Player player : keys.keySet()) {
            ItemViewHolder holder = keys.get(player);
            ItemHomeVideo2Binding itemBinding = holder.binding;
            VideoStatusHomeItemView view = itemBinding.statusView;
            MyVideoView playArea = itemBinding.videoView;
            // 有缓存画面时延后显示loading
            VideoFrameCache.CachedFrame bitmapScreenshots = VideoFrameCache.getFrame(player.getPlayerId());
            // A row with a cached frame waits 2000 ms before showing loading, otherwise 500 ms, so
            // the cached picture stays on screen longer.
            int flag = 0;
            if (bitmapScreenshots != null) {
                flag = 1;
            }
            handler.removeCallbacks(playVideoRunnables.get(player));
            Runnable runnable = () -> showLoading(view,player);
            // The runnable is stored so the play result or onPausePage can cancel it.
            playVideoRunnables.put(player,runnable);
            handler.postDelayed(runnable, flag==1 ? 2000 : 500);

            MediaRequest.PlaySession item = new MediaRequest.PlaySession();
            item.player = player;
            item.videoView = playArea;
            item.orientation = OrientationMapper.fromLandscape(true);

            // Status tag -1 marks the request as pending; results later set 1 for code 10007, 0
            // for success and 2 for a generic failure, while other outcomes leave it unchanged.
            playArea.setTag(R.id.item_status,-1);
            item.listener = new PlayStateListener() {
                @Override
                public void onPlayResult(int reason, String extents, String playLabel, int playerIndex, int serial, int state, MediaCallback mediaCallback) {
                    CloudLog.log(LOG_TAG, "startPlay(2) end ==> player: %s onMediaListener: %s code: %s playerIndex: %s", player, this.hashCode(), reason, playerIndex);
                    // Results after the activity is gone are dropped before touching any view.
                    if (activity == null || binding == null
                            || activity.isFinishing()
                            || activity.isDestroyed()) {
                        CloudLog.log(LOG_TAG, "startPlay(3) error ==> isFinishing");
                        return;
                    }
                    // Removing the entry cancels the loading status and stops startVideosIfChanged
                    // from treating this row as pending.
                    handler.removeCallbacks(playVideoRunnables.remove(player));
                    //资源超过上限
                    if (reason == 10007) {
                        item.videoView.setTag(R.id.item_status,1);
                        view.setStatus(adapter.getItemStyle(),
                                adapter.isLandscape(), ResourceUtils.getString(R.string.resource_exceeds_max_value),false,0l);
                        return;
                    }
                    // Code 10008 returns with no status shown, the loading timer already being
                    // cancelled.
                    if (reason == 10008) {
                        return;
                    }
                    //电脑端版本太低
                    if (reason == 10010) {
                        view.setStatus(adapter.getItemStyle(),
                                        adapter.isLandscape(), "请更新电脑端至最新版本",false,0l);
                        return;
                    }

                    // Success hides the status overlay and shows the video view.
                    if (reason == 0) {//播放成功
                        item.videoView.setTag(R.id.item_status,0);
                        view.hideStatus();
                        item.videoView.setVisibility(View.VISIBLE);
                    }
                    else {
                        // A player with status 5 gets a device message: code 10012 for Windows
                        // players, the cloud_phone_die text otherwise.
                        if (player.playerStatus == 5) {
                            //显示播放错误消息
                            if(player.isWindows()){
                                view.setStatus(adapter.getItemStyle(),
                                        adapter.isLandscape(), ResourceUtils.formatString(R.string.load_fail_with_code, "10012"),false,0l);
                            }
                            else {
                                view.setStatus(adapter.getItemStyle(),
                                        adapter.isLandscape(), ResourceUtils.getString(R.string.cloud_phone_die),false,0l);
                            }
                        } else if (reason != 10009) {// 10009 仅在设备异常时提示
                            item.videoView.setTag(R.id.item_status, 2);
                            view.setStatus(adapter.getItemStyle(),
                                    adapter.isLandscape(), ResourceUtils.formatString(R.string.load_fail_with_code, reason + ""),false,0l);
                        }
                    }
                }

                @Override
                public void onQualityChanged(String s, ZegoStreamQualityLevel zegoStreamQualityLevel, ZegoStreamQualityLevel zegoStreamQualityLevel1) {

                }

                @Override
                public void onDebugInfo(DebugInfo debugInfo) {

                }

                @Override
                public void onControlMessage(int streamType, LdMessage.Msg msg) {

                }

                @Override
                public void onMessage(int streamType, LdMessage.Msg msg) {

                }
            };
            CloudLog.log(LOG_TAG, "startPlay(1) start ==> item: %s", item);
            items.add(item);
        }

        return items;
    }

    /**
     * Runs from the delayed runnable and shows a loading status with its progress flag set.
     */
    public void showLoading(VideoStatusHomeItemView view, Player player) {
        view.setStatus(adapter.getItemStyle(),
                adapter.isLandscape(),
                ResourceUtils.getString(R.string.loading),true,0l);
        CloudLog.log(LOG_TAG, "startPlay(1) loading ==> %s", player);
    }

    /**
     * Shares unconditionally, opens the preview only for a running player (status 1), and shows
     * the per-row menu for "menu"; other actions are ignored.
     */
    public void onItemAction(View view, View targetView, String action, Player player) {
        CloudLog.log(LOG_TAG, "OnClick ==> action: %s player: %s", action, player);
        switch (action) {
            case "share":
                ShareHelper.share(activity, player);
                break;
            case "item":
                if (player.playerStatus != 1) {// 非运行状态不处理
                    return;
                }
                PreviewActivity.start(activity, player.deviceId, player.playerIndex, 3, -1,false);
                break;
            case "menu":
                showPlayerMenu(targetView,player);
                break;
        }
    }

    /**
     * Starting videos here waits for a resume; onResumePage covers the paused case through the
     * flag.
     */
    public void onDataSetChangedComplete() {
        CloudLog.log(LOG_TAG, "OnDataSetChangedComplete");
        dataSetChangedComplete = true;
        if (resumed) {
            CloudLog.log(LOG_TAG, "OnDataSetChangedComplete startVideos");
            startVideos();
        }
    }

    /**
     * Each change cancels the previous check, so changes at 0, 40 and 80 ms give one call at 180
     * ms.
     */
    public void postDataSetChangedCheck() {
        binding.rv.removeCallbacks(dataSetChangedRunnable);
        dataSetChangedRunnable = this::onDataSetChangedComplete;
        binding.rv.postDelayed(dataSetChangedRunnable,100);
    }

    //region PopupMenu
    public void showPlayerMenu(View anchorView, Player item){
        // 设置 pop 位置
        Rect location = getViewRectInWindow(anchorView);
        // The popup is shifted 8 dp toward the side of the screen where the anchor sits; e.g.
        // screen width 1080 and anchor centre 300 gives isLeft and a -8 dp offset.
        int x = (location.left + location.right) / 2;
        int viewWidth = ScreenUtils.getScreenWidth(activity);
        boolean isLeft =  (x < viewWidth / 2);
        int width = (int) DpUtils.dpToPxInContext(activity, 8);
        int offsetX = isLeft ? -width : width;
        XPopup.Builder builder =
                new XPopup.Builder(activity)
                .atView(anchorView)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .offsetX(offsetX)
                .offsetY((int) -DpUtils.dpToPxInContext(activity, 6))
                .hasShadowBg(Boolean.FALSE);

        List<BaseItem> list = new ArrayList<>();
        // Only Windows players get entries; offline ones get just delete, and upload is hidden
        // when ServerMode.isCode500() is true.
        if (item.isWindows()){
            if(!item.offline()) {
                if(!ServerMode.isCode500()){
                    list.add(new BaseItem(ResourceUtils.getString(R.string.upload_file), 9, R.drawable.ic_menu_upload_24));
                }
                list.add(new BaseItem(ResourceUtils.getString(R.string.computer_rename), 5, R.drawable.ic_menu_edit_24));
                list.add(new BaseItem(ResourceUtils.getString(R.string.reset_computer), 2, R.drawable.ic_menu_reboot_24));
            }
            list.add(new BaseItem(ResourceUtils.getString(R.string.delete_computer), 11, R.drawable.ic_menu_del_24));
        }

        builder
                .asCustom(new BubblePop(activity, item, list, (clickedPlayer, menu) -> {
                    if (item.isWindows()){
                        switch (menu.id){
                            case 9:
                                UploadFileFragment.start(activity);
                                break;
                            case 5:// 更名
                                DeviceGroup group = AppContext.getInstance().getDeviceManager().findDevice(item.deviceId);
                                if (group != null){
                                    showRenameDialog(group);
                                }
                                break;
                            case 2:// 重置电脑
                                showRebootConfirm(item);
                                break;
                            case 11:// 删除电脑
                                group = AppContext.getInstance().getDeviceManager().findDevice(item.deviceId);
                                if (group != null){
                                    confirmDeleteDevice(activity, group);
                                }
                                break;
                        }
                    }
                }))
                .show();
    }

    /**
     * Uses measured size, so the anchor must already have been measured.
     */
    public Rect getViewRectInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location); // 获取相对于窗口的左上角位置
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return new Rect(left, top, right, bottom);
    }

    //endregion

    public View getRootView() {
        return binding.getRoot();
    }

    /**
     * onLayoutChanged is posted so it reads the list width after the new configuration's layout
     * pass.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (binding == null) return;
        // 更新布局
        binding.rv.requestLayout();
        binding.floatContainer.requestLayout();
        binding.rv.post(this::onLayoutChanged);
    }

    public void onDestroyPage() {
        CloudLog.log(LOG_TAG, "onDestroy");
    }

    /**
     * Frames are cached before resumed is cleared so the rows can show them on return; debounced
     * restarts and all loading timers are cancelled, though playVideoRunnables keeps its entries.
     */
    public void onPausePage() {
        CloudLog.log(LOG_TAG, "onPause");
        cacheItemBackground();
        resumed = false;
        binding.rv.removeCallbacks(dataSetChangedRunnable);
        binding.rv.removeCallbacks(playerChangeRunnable);
        for(Player player : playVideoRunnables.keySet()){
            handler.removeCallbacks(playVideoRunnables.get(player));
        }
    }

    /**
     * Streams restart only if the adapter's data has settled at least once; otherwise
     * onDataSetChangedComplete starts them.
     */
    public void onResumePage() {
        CloudLog.log(LOG_TAG, "onResume");
        resumed = true;
        if (dataSetChangedComplete) {
            CloudLog.log(LOG_TAG, "onResume startVideos");
            startVideos();
        }
    }

    /**
     * Re-reads the screen size and clears the connect guide's padding on every inset change.
     */
    public void onInsetsChanged(ContentView.ViewportMetrics viewportMetrics){
        screenSize = ScreenUtils.getScreenSize(activity);
        binding.connectGuide.setPadding(0, 0, 0, 0);
    }

}
