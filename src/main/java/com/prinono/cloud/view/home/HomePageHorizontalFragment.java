/*
 * Shows one page of a horizontally paged home screen as a grid of device tiles, and plays live
 * video for the tiles on screen. The page's group comes from the parent PageHost by position.
 * LiveData observers on the shared view model pass device, player, setting and error updates into
 * refreshPlayers and onPlayerChange, which sort the players and hand them to the adapter. Adapter
 * data changes are debounced into onDataSetChangedComplete, which starts playback when the
 * fragment is resumed; scroll checks restart playback when the visible set changes. Tile buttons
 * and a bubble menu route power, rename, copy, delete, group and settings actions to
 * DeviceSettings and DeviceController, reporting results as toasts.
 */
package com.prinono.cloud.view.home;

import app.home.PageHost;
import app.listener.DeviceGroup;
import app.listener.DeviceSettings;
import devices.DeviceItem;
import app.config.AppUrls;
import app.config.ServerMode;
import app.control.GridSpec;
import app.control.LayoutCalculator;
import app.control.VideoFrameCache;
import app.storage.KvStore;
import app.util.DpUtils;
import app.util.NameInputFilter;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import cloud.alvanex.CloudLog;
import cloud.alvanex.LogDye;

import com.blankj.utilcode.util.NetworkUtils;
import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.ld.playstream.databinding.FragHomeHorizontalPageBinding;
import com.ld.playstream.databinding.ItemHomeVideo2Binding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.entity.BaseItem;
import com.prinono.cloud.core.channel.netty.bean.MnqAttrInfo;
import com.prinono.cloud.core.device.DeviceController;
import com.prinono.cloud.core.device.HardwareInfo;
import com.prinono.cloud.core.device.LinkInfo;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.view.computer.GridItemDecoration;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.dialog.DialogInputView;
import com.prinono.cloud.view.group.GroupPlayerAddActivity;
import com.prinono.cloud.view.home.adpter.HomePageAdapter;
import com.prinono.cloud.view.home.adpter.ItemViewHolder;
import com.prinono.cloud.view.home.view.BubblePop;
import com.prinono.cloud.view.home.view.DeviceInfoBubblePop2;
import com.prinono.cloud.view.preview.MyVideoView;
import com.prinono.cloud.view.preview.PreviewActivity;
import com.prinono.cloud.view.upload.UploadFileFragment;
import com.lxj.xpopup.core.BasePopupView;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfHomeEventBus;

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

/**
 * Playback work is gated by two flags, dataReady and resumed, and by the host's current position,
 * so only the page in front with loaded data streams video.
 */
public class HomePageHorizontalFragment extends LDFragment<FragHomeHorizontalPageBinding> {
    public static final String TAG = "Home--HomePageHorizontalFragment:";
    /**
     * Page index read from the arguments in onCreate and reassigned by onPageDataChange when the
     * host moves this fragment to another slot.
     */
    public int position = 0;
    /**
     * Group shown on this page, looked up from the parent PageHost; it stays null when the parent
     * is not a PageHost, and onDeviceUpdated then ignores every update.
     */
    public DeviceGroup pageData;
    /**
     * Set to true only in onDataSetChangedComplete and never cleared here, so after the first
     * debounced adapter change each onResume starts videos at once.
     */
    public boolean dataReady;
    /**
     * Mirrors onResume and onPause; the scroll listener, onDataSetChangedComplete and
     * onPlayerChange skip playback work while it is false.
     */
    public boolean resumed;
    /**
     * The single pending debounce runnable posted on the recycler view, kept so a newer post or
     * onPause can remove it.
     */
    public Runnable dataSetChangedTask;
    /**
     * Height of the last qualifying tile measured by collectVisibleItems; the scroll listener uses
     * half of it as its threshold, and while it is still 0 any non-zero scroll passes.
     */
    public int itemHeight;
    /**
     * Main-looper handler for the per-player loading tasks and the coalesced device-change task;
     * the other debounce tasks are posted on the recycler view instead.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sorted list handed to the adapter; onPlayerChange uses its indices as adapter positions, so
     * it must hold the same order the adapter was given.
     */
    public List<Player> players = new ArrayList<>();
    /**
     * Both singletons are read once when the fragment object is built, not on each use.
     */
    public DeviceController deviceManager = AppContext.getInstance().getDeviceManager();
    public DeviceHandler homeViewModel = AppContext.getInstance().getHomeViewModel();
    public HomePageAdapter adapter;
    /**
     * Holds the last posted device-update runnable so a newer update can cancel it before it runs.
     */
    public Runnable deviceChangeTask;
    /**
     * Per-player delayed runnable that shows the loading text; an entry is replaced on each
     * rebuild and removed only when that player's play result arrives.
     */
    public Map<Player, Runnable> pendingTasks = new HashMap<>();
    /**
     * Pending delayed startVideos call from onPlayerChange, replaced on each qualifying player
     * update.
     */
    public Runnable playerChangeTask;
    /**
     * Sessions from the latest doStartPlay build; restartIfPlayersChanged compares their players
     * with the tiles now on screen.
     */
    public List<MediaRequest.PlaySession> lastPlayers = new ArrayList<>();

    /**
     * The rename dialog currently open; a new rename dismisses it first, and onInputShow reads its
     * input view.
     */
    public DialogInputView inputDialog;

    // ids of the bubble menu items
    public static final int ACTION_SHUTDOWN = 1;
    /**
     * These ids are matched in the switches of onBubbleItemClick, so each must stay distinct.
     */
    public static final int ACTION_REBOOT = 2;
    public static final int ACTION_COPY = 3;
    public static final int ACTION_DELETE = 4;
    public static final int ACTION_RENAME = 5;
    public static final int ACTION_SHARE = 6;
    public static final int ACTION_SETTING = 7;
    public static final int ACTION_EXIT_SHARE = 8;
    public static final int ACTION_UPLOAD = 9;
    public static final int REMOVE_FROM_GROUP_ID = 10;
    public static final int ACTION_DELETE_WINDOWS = 11;


    /**
     * Stores the position in the arguments bundle so the framework can restore it on re-creation;
     * onCreate reads it back.
     */
    public static HomePageHorizontalFragment newInstance(int position) {
        HomePageHorizontalFragment f = new HomePageHorizontalFragment();
        f.setArguments(new Bundle());
        f.getArguments().putInt("position", position);
        return f;
    }

    @Override
    public FragHomeHorizontalPageBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragHomeHorizontalPageBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes creation through newInstance, because the arguments bundle is read with no null
        // check.
        position = getArguments().getInt("position");
        CloudLog.infoFormatted(TAG, "onCreate(%s) savedInstanceState: %s ", position, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CloudLog.infoFormatted(TAG, "onViewCreated(%s)", position);
        // pageData is loaded before the observers are attached, since onDeviceUpdated drops
        // updates while pageData is null.
        initData();
        initView();
        setupListeners();
        bindLiveData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CloudLog.infoFormatted(TAG, "onDestroyView(%s)", position);
        // Observers were bound to the view's lifecycle owner, so they are removed before that
        // owner goes away with the view.
        unbindLiveData();
    }

    @Override
    public void onPause() {
        CloudLog.infoFormatted(TAG, "onPause(%s)", position);
        super.onPause();
        // Saves the last frames of the visible tiles before playback is left, so buildPlayRequests
        // can find them on return and use the longer loading delay.
        cacheItemBackground();
        resumed = false;
        // Cancels queued playback starts and loading texts so none of them fire while the fragment
        // is paused; the pendingTasks map itself keeps its entries.
        binding.recyclerView.removeCallbacks(dataSetChangedTask);
        binding.recyclerView.removeCallbacks(playerChangeTask);
        for (Player key : pendingTasks.keySet()) {
            mainHandler.removeCallbacks(pendingTasks.get(key));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CloudLog.infoFormatted(TAG, "onResume(%s)", position);
        resumed = true;
        // When data is not ready yet, onDataSetChangedComplete starts the videos later because
        // resumed is already true by then.
        if (dataReady) {
            CloudLog.infoFormatted(TAG, "onResume startVideos");
            startVideos();
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Yields text such as "2-Home", or "2-" when no group has been loaded.
        return position + "-" + (pageData == null ? "" : pageData.name);
    }

    public DeviceGroup getPageData() {
        return pageData;
    }

    public int getPosition() {
        return position;
    }

    private void initData() {
        pageData = getPageDataAt(position);
    }

    private void initView() {
        setupScrollListener();
        binding.stateView.hide();
        // The state view starts hidden and then shows state 2000 until refreshPlayers picks
        // another state or hides it.
        binding.stateView.showState(2000);
    }

    private void setupListeners() {
        // The state view reports its button actions to onStateChange; pull-to-refresh re-fetches
        // devices through onRefresh.
        binding.stateView.setOnStateChangeListener(this::onStateChange);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void bindLiveData() {
        // Every observer is tied to the view lifecycle owner, so updates stop with the view and
        // unbindLiveData clears them.
        homeViewModel.deviceChangeData.observe(getViewLifecycleOwner(), this::onDeviceUpdated);
        homeViewModel.playerData.observe(getViewLifecycleOwner(), this::onPlayerUpdated);
        homeViewModel.deviceSettingData.observe(getViewLifecycleOwner(), this::onPlayerSettingResult);
        homeViewModel.errorData.observe(getViewLifecycleOwner(), this::onDeviceError);
    }

    public final void unbindLiveData() {
        homeViewModel.deviceChangeData.removeObservers(getViewLifecycleOwner());
        homeViewModel.playerData.removeObservers(getViewLifecycleOwner());
        homeViewModel.deviceSettingData.removeObservers(getViewLifecycleOwner());
        homeViewModel.errorData.removeObservers(getViewLifecycleOwner());
    }

    private void setupScrollListener() {
        // Without an item animator, with no off-screen view cache and with zero pooled views of
        // type 1000, holders of that type are dropped instead of being kept or reused, and
        // collectVisibleItems sees only attached children.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setItemViewCacheSize(0);
        binding.recyclerView.getRecycledViewPool().setMaxRecycledViews(1000, 0);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last state passed to onScrollStateChanged, read by onScrolled to tell a drag from a
            // fling.
            public int scrollState = RecyclerView.SCROLL_STATE_IDLE;
            // Vertical distance scrolled since the drag began or since the last restart check
            // during a drag.
            public int totalDy = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll events are ignored while the activity finishes or the fragment is paused,
                // so no playback starts in the background.
                if (activity.isFinishing() || !resumed) {
                    return;
                }
                scrollState = newState;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        CloudLog.infoFormatted(TAG, "onScrollStateChanged --> SCROLL_STATE_IDLE");
                        // When scrolling stops, playback is restarted only if the visible tiles
                        // differ from the last build.
                        restartIfPlayersChanged();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        CloudLog.infoFormatted(TAG, "onScrollStateChanged --> SCROLL_STATE_DRAGGING");
                        // Frames of the tiles on screen are saved before they move, and the
                        // distance count starts again from zero.
                        cacheItemBackground();
                        totalDy = 0;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        CloudLog.infoFormatted(TAG, "onScrollStateChanged --> SCROLL_STATE_SETTLING");
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                // While settling, totalDy is not reset, so once it passes half a tile every later
                // onScrolled call rebinds screenshots; with itemHeight 400 that begins after 201
                // pixels.
                if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (Math.abs(totalDy) > itemHeight / 2) {
                        refreshItemViews();
                    }
                } else if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // During a drag the check runs once per half tile; with itemHeight 300, a drag
                    // of 151 pixels resets totalDy and compares the visible tiles.
                    if (Math.abs(totalDy) > itemHeight / 2) {
                        totalDy = 0;
                        CloudLog.infoFormatted(TAG, "onScrolled --> plan2startVideos SCROLL_STATE_DRAGGING...");
                        restartIfPlayersChanged();
                    }
                }
            }
        });
    }

    /**
     * Restarts playback when any visible player still has a pendingTasks entry (no play result
     * yet) or when the visible set differs from lastPlayers as a set. For example, last [A, B] and
     * visible [B, A] with no pending entries means no restart, while visible [B, C] restarts.
     */
    private void restartIfPlayersChanged() {
        List<Player> currentPlayers = new ArrayList<>(collectVisibleItems().keySet());
        List<Player> mLastPlayers = new ArrayList<>();
        for (MediaRequest.PlaySession session : lastPlayers) {
            mLastPlayers.add(session.player);
        }
        CloudLog.infoFormatted(TAG, "onScrollStateChanged --> currentPlayers\uff1a%s", currentPlayers);
        CloudLog.infoFormatted(TAG, "onScrollStateChanged --> lastPlayers   \uff1a%s", mLastPlayers);
        boolean contains = false;
        for (Player player : currentPlayers) {
            if (pendingTasks.keySet().contains(player)) {
                contains = true;
            }
        }
        if (!contains && mLastPlayers.size() == currentPlayers.size() && mLastPlayers.containsAll(currentPlayers)) {
            CloudLog.infoFormatted(TAG, "onScrollStateChanged player no changes");
        } else {
            CloudLog.infoFormatted(TAG, "onScrollStateChanged --> startVideos");
            startVideos();
        }
    }

    /**
     * Each call gets a fresh random request id; nothing runs once the view binding is gone.
     */
    public void startVideos() {
        if (binding == null)
            return;
        String requestId = UUID.randomUUID().toString();
        doStartPlay(requestId);
    }

    private void doStartPlay(String requestId) {
        // lastPlayers is updated before the early returns, so even a skipped start records the
        // visible set, and the loading tasks built here stay scheduled.
        List<MediaRequest.PlaySession> playRequests = buildPlayRequests();
        lastPlayers.clear();
        lastPlayers.addAll(playRequests);
        if (playRequests.size() < 1) {
            CloudLog.infoFormatted(TAG, "====doPersonStartPlay2(%s)====", position);
            return;
        }
        // Only the page the host currently shows may play; the parent is cast to PageHost without
        // a check.
        if (position != ((PageHost) getParentFragment()).getCurrentPosition()) {
            CloudLog.infoFormatted(TAG, "====doPersonStartPlay3(%s)====", position);
            return;
        }
        // Every running stream is stopped before the new request is chosen, so pages never play at
        // the same time.
        AppContext.getInstance().getStreamManager().stopAllPlay();
        if (pageData.isPersonal()) {
            startPersonPlay(requestId);
        } else {
            startGroupPlay(requestId);
        }
    }

    /**
     * For each visible player, in child order, this schedules a delayed loading text, picks the
     * size type and attaches a listener that maps the play result onto the tile. The returned
     * sessions are what startPersonPlay and startGroupPlay send.
     */
    private List<MediaRequest.PlaySession> buildPlayRequests() {
        List<MediaRequest.PlaySession> items = new ArrayList<>();
        Map<Player, ItemViewHolder> players = collectVisibleItems();
        for (Player player : players.keySet()) {
            // Cancels the earlier loading tasks of all visible players before any new ones are
            // posted.
            mainHandler.removeCallbacks(pendingTasks.get(player));
        }
        for (Player player : players.keySet()) {
            ItemHomeVideo2Binding iv = players.get(player).binding;
            VideoStatusHomeItemView statusView = iv.statusView;
            MyVideoView videoView = iv.videoView;
            VideoFrameCache.CachedFrame frame = VideoFrameCache.getFrame(player.getPlayerId());
            boolean cached = frame != null;
            {
                mainHandler.removeCallbacks(pendingTasks.get(player));
                Runnable task = () -> showLoadingStatus(statusView, player);
                pendingTasks.put(player, task);
                // a cached frame is already on screen, so the loading state shows later
                mainHandler.postDelayed(task, cached ? 2000 : 500);
            }
            MediaRequest.PlaySession item = new MediaRequest.PlaySession();
            item.player = player;
            {
                // Tablets treat modes 2 and 3 as landscape; phones treat only mode 1 as landscape,
                // so a phone in mode 2 requests the portrait size type.
                int orientation = getItemCountMode();
                boolean isTablet = ScreenUtils.isTablet(activity);
                boolean isLandscape;
                if (isTablet) {
                    isLandscape = orientation == 2 || orientation == 3;
                } else {
                    isLandscape = orientation == 1;
                }
                int sizeType = OrientationMapper.toSizeType(isLandscape);
                item.videoView = videoView;
                item.sizeType = sizeType;
            }
            // The item_status tag starts at -1 and the listener sets it to 0 on success, 1 for
            // code 10007 and 2 for other failures; the 10009, 10010 and status-5 branches leave it
            // at -1.
            videoView.setTag(R.id.item_status, -1);
            item.listener = new PlayStateListener() {
                @Override
                public void onQualityChanged(String u, ZegoStreamQualityLevel url1, ZegoStreamQualityLevel url2) {

                }

                @Override
                public void onDebugInfo(DebugInfo info) {

                }

                @Override
                public void onPlayResult(int tag, String description, String streamId, int playerIndex, int width, int height, MediaCallback callback) {
                    CloudLog.infoFormatted(TAG, "startPlay(2) end ==> player: %s onMediaListener: %s code: %s playerIndex: %s",
                            player, this.hashCode(), tag, playerIndex);
                    // A result can arrive after the screen closed, so nothing in the view is
                    // touched then.
                    if (activity == null || binding == null
                            || activity.isFinishing() || activity.isDestroyed()) {
                        CloudLog.infoFormatted(TAG, "startPlay(3) error ==> isFinishing");
                        return;
                    }
                    // Taking the player's task out of pendingTasks both stops the loading text
                    // from overwriting the outcome and clears the pending mark that
                    // restartIfPlayersChanged checks.
                    mainHandler.removeCallbacks(pendingTasks.remove(player));
                    if (tag == 0) {
                        item.videoView.setTag(R.id.item_status, 0);
                        statusView.hideStatus();
                        item.videoView.setVisibility(View.VISIBLE);
                    } else if (tag == 10007) {
                        item.videoView.setTag(R.id.item_status, 1);
                        statusView.setStatus(adapter.getItemStyle(), adapter.isLandscape(), ResourceUtils.getString(R.string.resource_exceeds_max_value), false, 0);
                    } else if (tag == 10008) {
                        // nothing is shown for this code
                    } else if (tag == 10009) {
                        // Code 10009 changes the tile only when playerStatus is 5: Windows players
                        // show load_fail_with_code with "10012", the others show cloud_phone_die.
                        if (player.playerStatus == 5) {
                            if (player.isWindows()) {
                                statusView.setStatus(adapter.getItemStyle(), adapter.isLandscape(), ResourceUtils.formatString(R.string.load_fail_with_code, "10012"), false, 0);
                            } else {
                                statusView.setStatus(adapter.getItemStyle(), adapter.isLandscape(), ResourceUtils.getString(R.string.cloud_phone_die), false, 0);
                            }
                        }
                    } else if (tag == 10010) {
                        statusView.setStatus(adapter.getItemStyle(), adapter.isLandscape(), "\u8bf7\u66f4\u65b0\u7535\u8111\u7aef\u81f3\u6700\u65b0\u7248\u672c", false, 0);
                    } else {
                        // Any other code shows the same status-5 texts, or else the failure text
                        // with the code itself, so tag 10020 shows load_fail_with_code filled with
                        // "10020".
                        if (player.playerStatus == 5) {
                            if (player.isWindows()) {
                                statusView.setStatus(adapter.getItemStyle(), adapter.isLandscape(), ResourceUtils.formatString(R.string.load_fail_with_code, "10012"), false, 0);
                            } else {
                                statusView.setStatus(adapter.getItemStyle(), adapter.isLandscape(), ResourceUtils.getString(R.string.cloud_phone_die), false, 0);
                            }
                        } else {
                            item.videoView.setTag(R.id.item_status, 2);
                            statusView.setStatus(adapter.getItemStyle(), adapter.isLandscape(), ResourceUtils.formatString(R.string.load_fail_with_code, "" + tag), false, 0);
                        }
                    }
                }

                @Override
                public void onControlMessage(int tag, LdMessage.Msg msg) {

                }

                @Override
                public void onMessage(int tag, LdMessage.Msg msg) {

                }
            };
            CloudLog.infoFormatted(TAG, "startPlay(1) start ==> item: %s", item);
            items.add(item);
        }
        return items;
    }

    /**
     * Stores each visible tile's current frame with the adapter's orientation; buildPlayRequests
     * later looks the frame up by player id to choose the loading delay.
     */
    private void cacheItemBackground() {
        CloudLog.infoFormatted(TAG, "cacheItemBG");
        Map<Player, ItemViewHolder> players = collectVisibleItems();
        for (Player player : players.keySet()) {
            VideoFrameCache.saveFrame(player, players.get(player).binding.videoView, adapter.isLandscape());
        }
    }

    /**
     * Sends every visible session in one composite request; buildPlayRequests runs again here,
     * replacing the sessions and loading tasks that doStartPlay built for the same tiles.
     */
    public final void startPersonPlay(String requestId) {
        CloudLog.infoFormatted(TAG, "====doPersonStartPlay(%s)====", position);
        List<MediaRequest.PlaySession> items = buildPlayRequests();
        if (items.size() < 1) {
            return;
        }
        AppContext.getInstance().getStreamManager().stopAllPlay();

        int callbackResult = 0;
        MediaRequest request = new MediaRequest(requestId, 1, items);
        request.contentType = LdMessage.ContentType.ContentType_Video_Composite.getNumber();
        {
            // Tablets use LayoutType_9 for mode 2 and LayoutType_16 otherwise; phones use
            // LayoutType_4 for modes 1 and 2 and LayoutType_9 otherwise, so a phone in mode 3 gets
            // LayoutType_9.
            int tabletCount = getItemCountMode();
            if (ScreenUtils.isTablet(activity)) {
                if (tabletCount == 2) {
                    request.layoutType = LdMessage.LayoutType.LayoutType_9.getNumber();
                } else {
                    request.layoutType = LdMessage.LayoutType.LayoutType_16.getNumber();
                }
            } else {
                if (tabletCount == 1 || tabletCount == 2) {
                    request.layoutType = LdMessage.LayoutType.LayoutType_4.getNumber();
                } else {
                    request.layoutType = LdMessage.LayoutType.LayoutType_9.getNumber();
                }
            }
        }
        request.flags = callbackResult;
        request.streamConfig = LdMessage.StreamConfig.Stream_720P_30.getNumber();
        request.callback = new MediaRequest.PlayCallback() {
            @Override
            public void onResult(PlayResult result, int code) {
                // The overall code is pushed to each unfinished session's listener and also passed
                // to the code reporter.
                sendStreamCode(result.request, code);
                LogDye.INSTANCE.reportCodes(result);
            }

            @Override
            public void onFinish(PlayResult result) {
            }
        };
        AppContext.getInstance().getStreamManager().startPlay(request);
    }

    /**
     * Splits the visible sessions by deviceId and sends one request per device, all with the same
     * request id. Unlike startPersonPlay, a phone in mode 2 gets LayoutType_9 here.
     */
    public final void startGroupPlay(String requestId) {
        CloudLog.infoFormatted(TAG, "====doGroupStartPlay(%s)====", position);
        List<MediaRequest.PlaySession> items = buildPlayRequests();
        if (items.size() < 1) {
            return;
        }
        AppContext.getInstance().getStreamManager().stopAllPlay();
        // one request per device
        Map<String, List<MediaRequest.PlaySession>> sources = new HashMap<>();
        // For visible A and C on device x and B on device y, this builds [A, C] and [B]; the
        // HashMap leaves the order of the requests undefined.
        for (MediaRequest.PlaySession item : items) {
            List<MediaRequest.PlaySession> mutable = sources.get(item.player.deviceId);
            if (mutable == null) {
                mutable = new ArrayList<>();
                sources.put(item.player.deviceId, mutable);
            }
            mutable.add(item);
        }
        for (List<MediaRequest.PlaySession> mutable : sources.values()) {
            int callbackResult = 0;
            MediaRequest request = new MediaRequest(requestId, 1, mutable);
            request.contentType = LdMessage.ContentType.ContentType_Video_Composite.getNumber();
            {
                int tabletCount = getItemCountMode();
                if (ScreenUtils.isTablet(activity)) {
                    if (tabletCount == 2) {
                        request.layoutType = LdMessage.LayoutType.LayoutType_9.getNumber();
                    } else {
                        request.layoutType = LdMessage.LayoutType.LayoutType_16.getNumber();
                    }
                } else {
                    if (tabletCount == 1) {
                        request.layoutType = LdMessage.LayoutType.LayoutType_4.getNumber();
                    } else {
                        request.layoutType = LdMessage.LayoutType.LayoutType_9.getNumber();
                    }
                }
            }
            request.flags = callbackResult;
            request.streamConfig = LdMessage.StreamConfig.Stream_720P_30.getNumber();
            request.callback = new MediaRequest.PlayCallback() {
                @Override
                public void onResult(PlayResult result, int code) {
                    sendStreamCode(result.request, code);
                }

                @Override
                public void onFinish(PlayResult result) {

                }
            };
            AppContext.getInstance().getStreamManager().startPlay(request);
        }
    }

    /**
     * Forwards one request-level code to the listener of every session not yet finished, passing
     * the request id as the stream id, zero sizes and no callback, so code 0 hides the status on
     * each of those tiles.
     */
    private void sendStreamCode(MediaRequest request, int code) {
        for (MediaRequest.PlaySession session : request.sessions) {
            if (session.finished) {
                continue;
            }
            session.listener.onPlayResult(code, "", request.requestId, session.player.playerIndex, 0, 0, null);
        }
    }

    /**
     * Walks the attached children in layout order, reads each holder from the R.id.holder tag and
     * keeps players with playerStatus 1 whose link remoteUpdateStatus is not 2. As a side effect
     * it records itemHeight from each qualifying child.
     */
    private Map<Player, ItemViewHolder> collectVisibleItems() {
        Map<Player, ItemViewHolder> players = new LinkedHashMap<>();
        int childCount = binding.recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = binding.recyclerView.getChildAt(i);
            Object tag = itemView.getTag(R.id.holder);
            if (tag instanceof ItemViewHolder) {
                ItemViewHolder viewHolder = (ItemViewHolder) tag;
                Player player = viewHolder.player;
                if (player instanceof Player.EmptyPlaceholderPlayer) {
                    continue;
                }
                if (player.playerStatus == 1 && player.link.remoteUpdateStatus != 2) {
                    int scrollViewTop = binding.recyclerView.getTop();
                    int scrollViewBottom = binding.recyclerView.getBottom();
                    // For a tile with top 900 and bottom 1300 the center is 1100, which falls
                    // inside a list spanning 0 to 1200, so it is kept.
                    int visiblePosition = (itemView.getTop() + itemView.getBottom()) / 2;
                    itemHeight = itemView.getHeight();
                    // an item counts as visible when its center lies inside the list
                    if (visiblePosition > scrollViewTop && visiblePosition < scrollViewBottom) {
                        players.put(player, viewHolder);
                    }
                }
            }
        }
        return players;
    }

    /**
     * The tile-count mode comes from the tablet setting on tablets and the main-page setting
     * elsewhere; layout, size type, play layout and item style all key off this value.
     */
    public final int getItemCountMode() {
        if (ScreenUtils.isTablet(activity)) {
            return AppUrls.getTabletItemCountMode();
        } else {
            return AppUrls.getMainPageItemCountMode();
        }
    }

    /**
     * Rebuilds the grid from the recycler view's current size: tablets use tall 9:16 tiles only in
     * mode 4, phones use them in modes 2 and 3. It replaces the layout manager, decoration and
     * adapter, so the view must already be laid out and the players must be set again afterwards.
     */
    private void updateRecyclerViewLayout() {
        if (binding == null)
            return;
        if (ScreenUtils.isTablet(activity)) {
            // The width passed in excludes one margin because the padding adds half a margin on
            // each side; at density 3 the 10 dp margin is 30 px with 15 px of padding per side.
            int itemMargin = (int) DpUtils.dpToPx(10.0F);
            int count = getItemCountMode();
            float itemAspect;
            String ratio;
            if (count == 4) {
                itemAspect = LayoutCalculator.ASPECT_TALL;
                ratio = "9:16";
            } else {
                itemAspect = LayoutCalculator.ASPECT_WIDE;
                ratio = "16:9";
            }
            GridSpec spec = LayoutCalculator.computeLayout(itemMargin, count, itemAspect,
                    binding.recyclerView.getWidth() - itemMargin, binding.recyclerView.getHeight());
            binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, spec.spanCount));
            binding.recyclerView.setPadding(itemMargin / 2, 0, itemMargin / 2, 0);
            // The old decoration is removed so repeated rebuilds do not stack spacing; on the
            // first call there is none and the thrown exception is swallowed.
            try {
                binding.recyclerView.removeItemDecorationAt(0);
            } catch (Throwable ignored) {
            }
            binding.recyclerView.addItemDecoration(new GridItemDecoration(spec));
            adapter = new HomePageAdapter(activity, pageData.type, getItemStyle(), spec.spanCount, ratio);
            binding.recyclerView.setAdapter(adapter);
        } else {
            int itemMargin = (int) DpUtils.dpToPx(10.0F);
            int count = getItemCountMode();
            float itemAspect;
            String ratio;
            if (count == 2 || count == 3) {
                itemAspect = LayoutCalculator.ASPECT_TALL;
                ratio = "9:16";
            } else {
                itemAspect = LayoutCalculator.ASPECT_WIDE;
                ratio = "16:9";
            }
            GridSpec spec = LayoutCalculator.computeLayout(itemMargin, count, itemAspect,
                    binding.recyclerView.getWidth() - itemMargin, binding.recyclerView.getHeight());
            binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, spec.spanCount));
            binding.recyclerView.setPadding(itemMargin / 2, 0, itemMargin / 2, 0);
            try {
                binding.recyclerView.removeItemDecorationAt(0);
            } catch (Throwable ignored) {
            }
            binding.recyclerView.addItemDecoration(new GridItemDecoration(spec));
            adapter = new HomePageAdapter(activity, pageData.type, getItemStyle(), spec.spanCount, ratio);
            binding.recyclerView.setAdapter(adapter);
        }
        CloudLog.infoFormatted(TAG, "updateRecyclerViewLayout rvW: %s rvH: %s", binding.recyclerView.getWidth(), binding.recyclerView.getHeight());
        // The data-changed listener is what leads to scheduleDataSetChanged and from there to
        // playback, so each new adapter must get it.
        adapter.setDataChangedListener(this::scheduleDataSetChanged);
        adapter.setItemActionListener(this::onItemAction);
    }

    /**
     * Debounces adapter changes by 200 ms: changes at 0, 100 and 250 ms end in a single
     * onDataSetChangedComplete at about 450 ms.
     */
    public final void scheduleDataSetChanged() {
        if (binding == null)
            return;
        binding.recyclerView.removeCallbacks(dataSetChangedTask);
        dataSetChangedTask = this::onDataSetChangedComplete;
        binding.recyclerView.postDelayed(dataSetChangedTask, 200);
    }

    /**
     * Marks the data as ready even when paused, so the next onResume starts the videos.
     */
    public final void onDataSetChangedComplete() {
        dataReady = true;
        CloudLog.infoFormatted(TAG, "OnDataSetChangedComplete(%s)", position);
        if (resumed) {
            CloudLog.infoFormatted(TAG, "OnDataSetChangedComplete(%s) startVideos", position);
            startVideos();
        }
    }

    /**
     * Actions are strings sent by the adapter; "item" opens the preview only at playerStatus 1,
     * "button" powers on only at playerStatus 0, and unknown actions do nothing.
     */
    public final void onItemAction(View item, View v, String action, Player player) {
        CloudLog.infoFormatted(TAG, "OnClick ==> action: %s player: %s", action, player);
        switch (action) {
            case "add": {
                EventDefineOfHomeEventBus.createNewEmulator().post(0);
                break;
            }
            case "item": {
                if (player.playerStatus != 1) {
                    return;
                }
                PreviewActivity.start(activity, player.deviceId, player.playerIndex,
                        1, -1, false);
                break;
            }
            case "button": {
                if (player.playerStatus != 0) {
                    return;
                }
                VideoStatusHomeItemView container = item.findViewById(R.id.video_status_view);
                bootPlayer(player, container);
                break;
            }
            case "info": {
                showDeviceInfoBubble(v, player);
                break;
            }
            case "share": {
                ShareHelper.share(activity, player);
                break;
            }
            case "menu": {
                showItemMenu(v, player);
                break;
            }
        }
    }

    /**
     * For a player owned by someone else the bubble shows the owner's user name; for one's own
     * player it shows the linked computer's device name.
     */
    private void showDeviceInfoBubble(View v, Player player) {
        if (getContext() == null)
            return;
        String belongTitle;
        String belongName;
        if (!player.isMyPlayer()) {
            belongTitle = ResourceUtils.getString(R.string.owner);
            belongName = player.user.name;
        } else {
            belongTitle = ResourceUtils.getString(R.string.belongs_to_the_computer);
            belongName = player.link.deviceName;
        }
        XPopup.Builder builder = new XPopup.Builder(getContext())
                .atView(v)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .offsetY((int) -DpUtils.dpToPxInContext(getContext(), 6.0F))
                .hasShadowBg(Boolean.FALSE);
        DeviceInfoBubblePop2 pop = new DeviceInfoBubblePop2(getContext(), belongTitle, belongName);
        pop.autoDismiss = true;
        builder.asCustom(pop).show();
    }

    /**
     * The starting text is shown before the power-on call; a non-zero result replaces it in
     * onPowerResult, while success changes nothing here.
     */
    private void bootPlayer(Player realPlayer, VideoStatusHomeItemView container) {
        // players shared by others need operate permission
        if (!realPlayer.isMyPlayer()) {
            boolean permission = realPlayer.user.isEnableOperate;
            if (!permission) {
                ToastUtils.show(ResourceUtils.getString(R.string.no_operate_permisson));
                return;
            }
        }
        container.setStatus(adapter.getItemStyle(), adapter.isLandscape(), ResourceUtils.getString(R.string.starting_booting), false, 0);
        DeviceSettings.powerOn(realPlayer, (player, code) -> onPowerResult(container, player, code));
    }

    /**
     * Rebinds only the screenshots of tiles now on screen; it is called repeatedly while a fling
     * settles.
     */
    private void refreshItemViews() {
        Map<Player, ItemViewHolder> players = collectVisibleItems();
        for (Player player : players.keySet()) {
            ItemViewHolder avh = players.get(player);
            adapter.bindScreenshot(avh.binding.screenshotView, player);
        }
    }

    /**
     * Switches this fragment to another page index, rebuilding the grid only when the span count
     * differs from the item-count mode, then reloads the players. A span count of 2 with mode 3
     * rebuilds; a null group or a destroyed view stops after the position and pageData are
     * updated.
     */
    public void onPageDataChange(int position) {
        CloudLog.infoFormatted(TAG, "onPageDataChange oldPosition: %s newPosition:%s", this.position, position);
        this.position = position;
        pageData = getPageDataAt(position);
        if (pageData == null)
            return;
        if (binding == null)
            return;
        {
            RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                if (((GridLayoutManager) layoutManager).getSpanCount() != getItemCountMode()) {
                    updateRecyclerViewLayout();
                }
            }
        }
        refreshPlayers(pageData);
    }

    /**
     * Forces a grid rebuild first, so the fresh adapter is filled by the refreshPlayers that
     * onPageDataChange runs.
     */
    public void onPageLayoutChange(int position) {
        CloudLog.infoFormatted(TAG, "onPageLayoutChange oldPosition: %s newPosition:%s", this.position, position);
        updateRecyclerViewLayout();
        onPageDataChange(position);
    }

    /**
     * Returns null when the parent is not a PageHost, which callers treat as no data.
     */
    private DeviceGroup getPageDataAt(int position) {
        if (getParentFragment() instanceof PageHost) {
            return ((PageHost) getParentFragment()).getDevice(position);
        }
        return null;
    }

    /**
     * Stops any refresh spinner and sorts first, so players is updated even when a later branch
     * returns. A loading group shows the loading dialog; an online group with a pending remote
     * update shows that state instead; otherwise the list is either shown or replaced by an empty
     * state chosen by group type.
     */
    public final void refreshPlayers(DeviceGroup device) {
        if (binding == null)
            return;
        binding.refreshLayout.finishRefresh();
        sortPlayers(device);
        if (device.loading) {
            DialogHelper.showLoading();
            return;
        }
        if (device.online) {
            if (handleRemoteUpdate(device)) {
                return;
            }
        }
        // A positive playerCount with no players loaded means the list is not in yet, so the
        // current screen is kept.
        if (device.playerCount > 0 && device.getPlayers().isEmpty()) {
            return;
        }
        if (players.isEmpty()) {
            if (device.isPersonal()) {
                if (device.online) {
                    binding.stateView.showState(1000);
                } else {
                    binding.stateView.showState(503);
                }
            } else if (device.isShared()) {
                binding.stateView.showState(601);
            } else if (device.isGroup()) {
                binding.stateView.showState(701);
            }
        } else {
            binding.stateView.hide();
            HomePageAdapter am = adapter;
            if (am == null) {
                // The first fill is posted so updateRecyclerViewLayout runs after the recycler
                // view has a measured width and height.
                binding.recyclerView.post(this::refreshList);
            } else {
                am.setPlayers(players);
            }
        }
    }

    /**
     * The argument is not used; all devices are fetched again, and the results return through the
     * observed device data.
     */
    public final void refreshDeviceState(DeviceGroup device) {
        AppContext.getInstance().getDeviceManager().fetchAllDevicesQuiet();
    }

    /**
     * Personal pages use only their own players. The chosen list is cleared and refilled in sorted
     * order, so whatever list getPlayers or getOwnPlayers returned is rewritten too, and players
     * receives a copy of the result.
     */
    public final void sortPlayers(DeviceGroup device) {
        List<Player> items = device.getPlayers();
        if (device.isPersonal()) {
            items = device.getOwnPlayers();
        }
        // cloud phones first, then computers and their extra monitors
        List<Player> cloudPhones = new ArrayList<>();
        List<Player> computers = new ArrayList<>();
        // In a group, [PC1, Phone1, Phone2] with PC1 monitors [2] becomes [Phone1, Phone2, PC1,
        // PC1 monitor 2]; a monitor player already in the list is not added twice.
        for (Player player : items) {
            if (player.isWindows()) {
                computers.add(player);
                if (device.isGroup()) {
                    if (!player.monitors.isEmpty()) {
                        for (Integer i : player.monitors) {
                            Player temp = DeviceController.findPlayer(player.deviceId, i);
                            if (temp != null && !computers.contains(temp)) {
                                computers.add(temp);
                            }
                        }
                    }
                }
            } else {
                cloudPhones.add(player);
            }
        }
        items.clear();
        items.addAll(cloudPhones);
        items.addAll(computers);
        if (device.isPersonal() && device.online) {
            // The add tile goes last, and only on online personal pages, which is why the
            // adapter's "add" action has a tile to come from.
            items.add(new Player.AddPlaceholderPlayer());
        }
        // An offline personal page whose only player is a computer is emptied, so refreshPlayers
        // shows state 503 instead of the tile.
        if (device.isPersonal() && !device.online && device.players.size() == 1 && device.getPlayers().get(0).isWindows()) {
            items.clear();
        }
        this.players.clear();
        this.players.addAll(items);
    }

    /**
     * Updates are coalesced: a newer update that arrives before the posted task runs replaces it.
     * onDeviceChange2 drops updates for other groups (and for a page that lost its group before
     * the task ran) and refreshes from pageData, not from the posted object.
     */
    public final void onDeviceUpdated(DeviceGroup device) {
        // Updates that arrive before initData has set pageData are dropped.
        if (pageData == null)
            return;
        mainHandler.removeCallbacks(deviceChangeTask);
        deviceChangeTask = () -> onDeviceChange2(device);
        mainHandler.post(deviceChangeTask);
    }

    public final void onDeviceChange2(DeviceGroup device) {
        if (pageData != null && pageData.equals(device)) {
            CloudLog.infoFormatted(TAG, "onDeviceChange(%s) device: %s", position, device);
            refreshPlayers(pageData);
        }
    }

    /**
     * A computer with extra monitors can add or remove monitor tiles, so the whole list is sorted
     * again before the single tile is rebound.
     */
    public final void onPlayerUpdated(Player player) {
        if (player.isWindows() && !player.monitors.isEmpty()) {
            refreshPlayers(pageData);
        }
        onPlayerChange(player);
    }

    /**
     * Rebinds the changed tile at its index in players; the local position hides the page field.
     * For playerStatus 1 or 0 it schedules startVideos 1 s later, and a newer update replaces the
     * pending call.
     */
    public void onPlayerChange(Player player) {
        if (adapter == null || binding == null) {
            return;
        }
        int position = players.indexOf(player);
        if (position == -1) {
            return;
        }
        CloudLog.infoFormatted(TAG, "onPlayerChange position: %s player: %s", position, player);
        adapter.notifyItemChanged(position);
        if (!resumed)
            return;
        if (player.playerStatus == 1 || player.playerStatus == 0) {
            binding.recyclerView.removeCallbacks(playerChangeTask);
            playerChangeTask = this::onPlayerChangeStartVideos;
            binding.recyclerView.postDelayed(playerChangeTask, 1000);
        }
    }

    public final void onPlayerChangeStartVideos() {
        CloudLog.infoFormatted(TAG, "onPlayerChange ---> startVideos");
        startVideos();
    }

    /**
     * Returns true when a remote update state took over the screen, which stops refreshPlayers;
     * only groups of type 1 are checked. Status 0 returns false, statuses 2 to 4 show their
     * states, and other values show nothing but still return true.
     */
    public final boolean handleRemoteUpdate(DeviceGroup device) {
        if (device.type != 1) {
            return false;
        }
        LinkInfo updateState = device.linkInfo;
        if (updateState.isAppNeedUpdate) {
            binding.stateView.showState(-1100);
        } else {
            switch (updateState.remoteUpdateStatus) {
                case 0:
                    return false;
                case 1: {
                    // With bigVer 3 and midVer 2 the key is "3.2"; when it equals the stored
                    // ignore_update1 value the prompt is skipped and the list is shown.
                    String version = device.linkInfo.protoVersionRemote.bigVer + "." + device.linkInfo.protoVersionRemote.midVer;
                    // this remote version was ignored by the user
                    if (KvStore.getString("ignore_update1", "").equals(version)) {
                        return false;
                    }
                    binding.stateView.showState(-1004);
                    break;
                }
                case 2:
                    binding.stateView.showState(-1000);
                    break;
                case 3:
                    binding.stateView.showState(-1001);
                    break;
                case 4:
                    binding.stateView.showState(-1002);
                    break;
            }
        }
        return true;
    }

    /**
     * A new adapter is created, so the current players are set on it right after.
     */
    public final void refreshList() {
        if (binding == null)
            return;
        updateRecyclerViewLayout();
        adapter.setPlayers(players);
    }

    /**
     * Acts only when the state view reports its first flag as true. Code 502 checks the network
     * before refetching, 3000 posts the device list event, and the ignore path sets
     * remoteUpdateStatus to 1 and stores "big.mid" so handleRemoteUpdate then skips that version.
     */
    public final void onStateChange(boolean triggeredFromAutomaticTimer, int status) {
        if (triggeredFromAutomaticTimer) {
            binding.refreshLayout.finishRefresh();
            switch (status) {
                case 502: {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.show(getString(R.string.check_whether_the_network_available));
                        break;
                    }
                    DeviceGroup device = deviceManager.getSelectedDevice();
                    refreshDeviceState(device);
                    break;
                }
                case 3000: {
                    EventDefineOfHomeEventBus.showDeviceDropList().post("HOME_VIEW_ITEM_VIEW_ONLINE_DEVICES");
                    break;
                }
                case 702:
                    openAddPlayer();
                    // falls through
                case -1005: {
                    DeviceGroup device = deviceManager.getSelectedDevice();
                    if (device != null) {
                        device.linkInfo.remoteUpdateStatus = 1;
                        String version = device.linkInfo.protoVersionRemote.bigVer + "." + device.linkInfo.protoVersionRemote.midVer;
                        KvStore.putString("ignore_update1", version);
                        CloudLog.infoFormatted(TAG, "Update ==> HOME_VIEW_ITEM_WIN_UPDATE_TIP_IGNORE: " + version);
                        refreshDeviceState(device);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Without a selected device the spinner is stopped at once; otherwise it stops when
     * refreshPlayers or onDeviceError runs after the fetch.
     */
    public final void onRefresh(RefreshLayout event) {
        DeviceGroup device = deviceManager.getSelectedDevice();
        if (device == null) {
            binding.refreshLayout.finishRefresh();
            return;
        }
        refreshDeviceState(device);
    }

    /**
     * Error states appear only when no players are listed: codes 1002 and 11 show 501, code 10
     * shows 101, and other codes leave the screen as it is.
     */
    public final void onDeviceError(Integer code) {
        CloudLog.infoFormatted(TAG, "onDeviceError code: " + code);
        binding.refreshLayout.finishRefresh();
        if (players.isEmpty()) {
            if (code == 1002
                    || code == 11) {
                binding.stateView.showState(501);
            } else if (code == 10) {
                binding.stateView.showState(101);
            }
        }
    }

    /**
     * Setting results arrive through the observed LiveData rather than the result callback of
     * openDeviceSetting.
     */
    private void onPlayerSettingResult(DeviceSettingFragment.SettingResult settingResult) {
        applyPlayerSetting(settingResult);
    }

    /**
     * A failed power-on swaps the starting text for a delayed starting-up status and shows a
     * toast.
     */
    public final void onPowerResult(VideoStatusHomeItemView container, Player game, int result) {
        if (result != 0) {
            container.showStatusDelayed(adapter.getItemStyle(), adapter.isLandscape(), R.drawable.ic_room_reboot, ResourceUtils.getString(R.string.starting_up), 0);
            ToastUtils.show(ResourceUtils.getString(R.string.power_fail));
        }
    }

    /**
     * After a successful change, only a player with playerStatus 1 is offered a reboot; any
     * non-zero result shows the failure toast.
     */
    public final void onSettingChanged(Player dev, int result) {
        if (result == 0) {
            // a running player needs a reboot for the new settings
            if (dev.playerStatus == 1) {
                DialogHelper.showConfirmDialog(activity, "", getString(R.string.reboot_effect_immediately), getString(R.string.reboot_later), getString(R.string.restart), true, new RebootCallback(this, dev));
            }
        } else {
            ToastUtils.show(getString(R.string.setting_fail));
        }
    }

    /**
     * Only modified settings are sent. "720,1280,320" gives width 720, height 1280 and dpi 320;
     * "720,1280" throws ArrayIndexOutOfBoundsException at values[2], and non-digits throw
     * NumberFormatException.
     */
    private void applyPlayerSetting(DeviceSettingFragment.SettingResult settingResult) {
        MnqAttrInfo newSetting = settingResult.attrInfo;
        if (newSetting == null || !newSetting.isModify) {
            return;
        }
        String resolution = newSetting.resolution;
        // resolution is "width,height,dpi"
        if (resolution != null && resolution.contains(",")) {
            String[] values = newSetting.resolution.split(",");
            HardwareInfo hardwareInfo = new HardwareInfo();
            hardwareInfo.cpu = newSetting.cpu;
            hardwareInfo.memory = newSetting.memory;
            hardwareInfo.isRoot = newSetting.isRoot;
            hardwareInfo.width = Integer.parseInt(values[0]);
            hardwareInfo.height = Integer.parseInt(values[1]);
            hardwareInfo.dpi = Integer.parseInt(values[2]);
            CloudLog.debug(TAG, "handlePlayerSetting new: " + hardwareInfo);
            DeviceSettings.modifyHardware(settingResult.player, hardwareInfo, (realPlayer, code) -> onSettingChanged(realPlayer, code));
        }
    }

    /**
     * Opens the add screen only for a selected group, whose id must parse as an int.
     */
    public void openAddPlayer() {
        DeviceGroup device = deviceManager.getSelectedDevice();
        if (device != null && device.isGroup()) {
            Intent intent = new Intent(activity, GroupPlayerAddActivity.class);
            intent.putExtra("groupId", Integer.parseInt(device.id));
            intent.putExtra("groupName", device.name);
            activity.startActivity(intent);
        }
    }

    /**
     * Static result handlers toast only on failure; a successful shutdown relies on later player
     * updates to change the tile.
     */
    public void shutdownDevice(Player player) {
        DeviceSettings.shutdown(player, (game, result) -> onShutdownResult(game, result));
    }

    public static void onShutdownResult(Player player, int result) {
        if (result != 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.shutdown_fail));
        }
    }


    /**
     * Computer reboots go through the device manager; cloud phones use showRebootDialog with
     * DeviceSettings instead.
     */
    public final void rebootDevice(Player player) {
        deviceManager.rebootPlayer(player, (realPlayer, code) -> onRebootResult(realPlayer, code));
    }

    public static void onRebootResult(Player player, int code) {
        if (code == 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.roboot_success));
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.reboot_fail));
        }
    }

    public void showRebootDialog(Player player) {
        if (getContext() == null)
            return;
        DialogHelper.showConfirmDialog(getContext(), ResourceUtils.getString(R.string.sure_to_reboot), ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.restart), new DialogHelper.DialogCallback() {

            @Override
            public void onConfirm() {
                DeviceSettings.reboot(player, (player2, code) -> showRebootResult(player2, code));
            }

            private void showRebootResult(Player player, int code) {
                if (code == 0) {
                    ToastUtils.show(ResourceUtils.getString(R.string.rebooting));
                } else {
                    ToastUtils.show(ResourceUtils.getString(R.string.reboot_fail));
                }
            }
        });
    }

    /**
     * Works only while the selected device is a group; the toast is decided by the callback's
     * second argument.
     */
    public void removeFromGroup(Player player) {
        DeviceGroup device = deviceManager.getSelectedDevice();
        if (device == null || !device.isGroup()) {
            return;
        }
        int roomId = Integer.parseInt(device.id);
        deviceManager.deleteGroupItem(roomId, player, (code, result) -> onRemoveRoomResult(code, result));
    }

    public static void onRemoveRoomResult(int code, int result) {
        if (result == 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.remove_room_success));
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.remove_room_fail));
        }
    }


    public void copyPlayer(Player player) {
        DeviceSettings.copy(player, (out, result) -> onCopyResult(out, result));
    }

    public static void onCopyResult(Player player, int result) {
        if (result == 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.copy_success));
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.copy_fail));
        }
    }

    /**
     * Uses del_will_clear_all_data when it resolves to text and falls back to sure_to_del_phone
     * otherwise. Result 0 toasts success, 1003 shows no toast, and any other value toasts failure.
     */
    public void deleteCloudPhone(Player player) {
        if (getContext() == null) return;
        String del = "";
        try {
            del = ResourceUtils.getString(R.string.del_will_clear_all_data);
        } catch (Throwable ignored) {
        }
        if (TextUtils.isEmpty(del)) {
            del = ResourceUtils.getString(R.string.sure_to_del_phone);
        }
        DialogHelper.showConfirmDialog(getContext(), del, ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.sure),
                new DialogHelper.DialogCallback() {

                    @Override
                    public void onConfirm() {
                        // The device is read when the user confirms, not when the menu was built.
                        DeviceSettings.delete(deviceManager.getSelectedDevice(), player, (group, result) -> showDeleteCloudPhoneResult(group, result));
                    }

                    private void showDeleteCloudPhoneResult(DeviceGroup device, int result) {
                        if (result == 0) {
                            ToastUtils.show(ResourceUtils.getString(R.string.delete_cloud_phone_success));
                        } else if (result != 1003) {
                            ToastUtils.show(ResourceUtils.getString(R.string.del_cloud_phone_fail));
                        }
                    }
                });
    }

    /**
     * The user's own computers are renamed through the device-name event and their group;
     * everything else gets an input dialog prefilled with the display name. Empty input keeps the
     * dialog open with a toast, while valid input starts the rename and closes it before the
     * result arrives.
     */
    public void modifyPlayerName(Player player) {
        if (getContext() == null)
            return;
        // own computers are renamed through the device name event
        if (player.isMyPlayer() && player.isWindows()) {
            DeviceGroup goods = deviceManager.findDevice(player.deviceId);
            if (goods != null)
                EventDefineOfHomeEventBus.modifyDeviceName().post(goods);
            return;
        }
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        inputDialog = DialogHelper.showInputDialog(getContext(),
                ResourceUtils.getString(player.isWindows() ? R.string.modify_win_name : R.string.modify_cloud_phone_name),
                "", player.disPlayName(),
                ResourceUtils.getString(player.isWindows() ? R.string.please_input_windows_name : R.string.please_input_cloud_phone_name),
                ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.sure),
                new DialogHelper.DialogCallback() {

                    @Override
                    public void onInput(BasePopupView pop, String result) {
                        if (TextUtils.isEmpty(result)) {
                            ToastUtils.show(ResourceUtils.getString(R.string.input_cannot_empty));
                            return;
                        }
                        DeviceSettings.rename(player, result, (player1, code) -> showModifyNameResult(player1, code));
                        pop.dismiss();
                    }

                    @Override
                    public void onInputShow() {
                        super.onInputShow();
                        // NameInputFilter limits what can be typed once the dialog's input field
                        // exists.
                        TextView editText = inputDialog.getInputView();
                        DialogInputView tempInputDialog = inputDialog;
                        if (tempInputDialog != null && tempInputDialog.getInputView() != null) {
                            editText.setFilters(new InputFilter[]{new NameInputFilter()});
                        }
                    }

                    private void showModifyNameResult(Player player, int code) {
                        if (code == 0) {
                            ToastUtils.show(ResourceUtils.getString(R.string.modify_name_success));
                        } else {
                            ToastUtils.show(ResourceUtils.getString(R.string.modify_name_fail));
                        }
                    }
                });
    }

    /**
     * Uses the measured size, so a 48×48 view at window position (100, 500) gives Rect(100, 500,
     * 148, 548).
     */
    public Rect getViewRectInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
        return rect;
    }

    /**
     * Anchors the menu to the clicked view, shifted 8 dp toward the screen center: a view centered
     * at 124 px on a 1080 px screen is left of 540, so the shift is -8 dp.
     */
    public final void showItemMenu(View ws, Player player) {
        DeviceController deviceManager = AppContext.getInstance().getDeviceManager();
        DeviceGroup device = deviceManager.getSelectedDevice();
        if (getContext() == null || device == null)
            return;
        Rect rect = getViewRectInWindow(ws);
        // anchors in the left half of the screen shift the bubble to the left
        boolean leftHalf = (rect.left + rect.right) / 2 < ScreenUtils.getScreenWidth(getActivity()) / 2;
        int offset = (int) DpUtils.dpToPxInContext(getContext(), 8.0F);
        int xOffsetDp = leftHalf ? -offset : offset;
        XPopup.Builder builder = new XPopup.Builder(getContext())
                .atView(ws)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .offsetX(xOffsetDp)
                .offsetY((int) -DpUtils.dpToPxInContext(getContext(), 6.0F))
                .hasShadowBg(Boolean.FALSE);
        List<BaseItem> list = getBubbleMenuItem(player, device);
        builder.asCustom(new BubblePop(getContext(), player, list, (player1, baseItem) -> onBubbleItemClick(player, player1, baseItem)))
                .show();
    }

    /**
     * Builds the menu from who owns the player, whether it is a computer and its playerStatus.
     * Upload appears only when ServerMode.isCode500() is false, and playerStatus 1, -2, 5 or 2
     * enables shutdown and restart on cloud phones.
     */
    private List<BaseItem> getBubbleMenuItem(Player player, DeviceGroup device) {
        List<BaseItem> list = new ArrayList<>();
        // Offline players in a group get only the remove item; on other unshared pages an offline
        // toast is shown and the list stays empty.
        if (player.offline()) {
            if (!device.isShared()) {
                if (device.isGroup()) {
                    list.add(new BaseItem(ResourceUtils.getString(R.string.remove_from_group), REMOVE_FROM_GROUP_ID, R.drawable.ic_menu_del_24));
                } else {
                    ToastUtils.show(ResourceUtils.getString(R.string.cloud_phone_offline));
                }
            }
        } else if (!player.isMyPlayer()) {
            if (player.isWindows()) {
                // computers shared by others
                boolean permission = player.user.isEnableOperate;
                // Without operate permission a shared computer can only be renamed or removed from
                // a group.
                if (permission) {
                    if (!ServerMode.isCode500()) {
                        list.add(new BaseItem(ResourceUtils.getString(R.string.upload_app), ACTION_UPLOAD, R.drawable.ic_menu_upload_24));
                    }
                    list.add(new BaseItem(ResourceUtils.getString(R.string.computer_rename), ACTION_RENAME, R.drawable.ic_menu_edit_24));
                    list.add(new BaseItem(ResourceUtils.getString(R.string.reset_computer), ACTION_REBOOT, R.drawable.ic_menu_reboot_24));
                    list.add(new BaseItem(ResourceUtils.getString(R.string.exit_share), ACTION_EXIT_SHARE, R.drawable.ic_menu_quit_24));
                    if (device.isGroup()) {
                        list.add(new BaseItem(ResourceUtils.getString(R.string.remove_from_group), REMOVE_FROM_GROUP_ID, R.drawable.ic_menu_remove_24));
                    }
                } else {
                    list.add(new BaseItem(ResourceUtils.getString(R.string.computer_rename), ACTION_RENAME, R.drawable.ic_menu_edit_24));
                    if (device.isGroup()) {
                        list.add(new BaseItem(ResourceUtils.getString(R.string.remove_from_group), REMOVE_FROM_GROUP_ID, R.drawable.ic_menu_remove_24));
                    }
                }
            } else {
                // cloud phones shared by others
                boolean actionable = player.playerStatus == 1 || player.playerStatus == -2 || player.playerStatus == 5 || player.playerStatus == 2;
                if (actionable) {
                    list.add(new BaseItem(ResourceUtils.getString(R.string.shutdown), ACTION_SHUTDOWN, R.drawable.ic_menu_shutdown_24));
                    list.add(new BaseItem(ResourceUtils.getString(R.string.restart), ACTION_REBOOT, R.drawable.ic_menu_reboot_24));
                    if (!ServerMode.isCode500()) {
                        list.add(new BaseItem(ResourceUtils.getString(R.string.upload_app), ACTION_UPLOAD, R.drawable.ic_menu_upload_24));
                    }
                }
                list.add(new BaseItem(ResourceUtils.getString(R.string.modify_name), ACTION_RENAME, R.drawable.ic_menu_edit_24));
                if (device.isGroup()) {
                    list.add(new BaseItem(ResourceUtils.getString(R.string.remove_from_group), REMOVE_FROM_GROUP_ID, R.drawable.ic_menu_remove_24));
                }
                list.add(new BaseItem(ResourceUtils.getString(R.string.setting), ACTION_SETTING, R.drawable.ic_menu_setting_24));
            }
        } else {
            if (player.isWindows()) {
                // own computers
                if (!ServerMode.isCode500()) {
                    list.add(new BaseItem(ResourceUtils.getString(R.string.upload_app), ACTION_UPLOAD, R.drawable.ic_menu_upload_24));
                }

                list.add(new BaseItem(ResourceUtils.getString(R.string.computer_rename), ACTION_RENAME, R.drawable.ic_menu_edit_24));
                list.add(new BaseItem(ResourceUtils.getString(R.string.reset_computer), ACTION_REBOOT, R.drawable.ic_menu_reboot_24));
                if (device.isGroup()) {
                    list.add(new BaseItem(ResourceUtils.getString(R.string.remove_from_group), REMOVE_FROM_GROUP_ID, R.drawable.ic_menu_remove_24));
                }
            } else {
                // own cloud phones
                boolean actionable = player.playerStatus == 1 || player.playerStatus == -2 || player.playerStatus == 5 || player.playerStatus == 2;
                if (actionable) {
                    list.add(new BaseItem(ResourceUtils.getString(R.string.shutdown), ACTION_SHUTDOWN, R.drawable.ic_menu_shutdown_24));
                    list.add(new BaseItem(ResourceUtils.getString(R.string.restart), ACTION_REBOOT, R.drawable.ic_menu_reboot_24));
                    if (!ServerMode.isCode500()) {
                        list.add(new BaseItem(ResourceUtils.getString(R.string.upload_app), ACTION_UPLOAD, R.drawable.ic_menu_upload_24));
                    }
                } else if (player.playerStatus == 0) {
                    list.add(new BaseItem(ResourceUtils.getString(R.string.copy_cloud_phone), ACTION_COPY, R.drawable.ic_menu_copy_24));
                    list.add(new BaseItem(ResourceUtils.getString(R.string.del_cloud_phone), ACTION_DELETE, R.drawable.ic_menu_del_24));
                }
                list.add(new BaseItem(ResourceUtils.getString(R.string.modify_name), ACTION_RENAME, R.drawable.ic_menu_edit_24));
                if (device.isGroup()) {
                    list.add(new BaseItem(ResourceUtils.getString(R.string.remove_from_group), REMOVE_FROM_GROUP_ID, R.drawable.ic_menu_remove_24));
                }
                list.add(new BaseItem(ResourceUtils.getString(R.string.setting), ACTION_SETTING, R.drawable.ic_menu_setting_24));
            }
        }
        return list;
    }

    /**
     * Dispatches on the player captured when the menu was built, not on the one the popup passes
     * back. Computers reboot through confirmReboot and the device manager, while cloud phones use
     * showRebootDialog; shutdown, copy, delete and settings exist only in the cloud-phone branch.
     */
    public final void onBubbleItemClick(Player srcPlayer, Player player, BaseItem menu) {
        if (srcPlayer.isWindows()) {
            switch (menu.id) {
                case ACTION_UPLOAD:
                    UploadFileFragment.start(getContext());
                    break;
                case ACTION_RENAME:
                    modifyPlayerName(srcPlayer);
                    break;
                case ACTION_REBOOT:
                    confirmReboot(srcPlayer);
                    break;
                case ACTION_SHARE:
                    ShareHelper.share(activity, srcPlayer);
                    break;
                case REMOVE_FROM_GROUP_ID:
                    removeFromGroup(srcPlayer);
                    break;
                case ACTION_DELETE_WINDOWS: {
                    DeviceController manager = AppContext.getInstance().getDeviceManager();
                    DeviceGroup goods = manager.findDevice(srcPlayer.deviceId);
                    if (goods != null) {
                        showDeleteWindowsDialog(getContext(), goods);
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            switch (menu.id) {
                case ACTION_UPLOAD:
                    UploadFileFragment.start(getContext());
                    break;
                case ACTION_RENAME:
                    modifyPlayerName(srcPlayer);
                    break;
                case ACTION_REBOOT:
                    showRebootDialog(srcPlayer);
                    break;
                case ACTION_SHUTDOWN:
                    shutdownDevice(srcPlayer);
                    break;
                case ACTION_COPY:
                    copyPlayer(srcPlayer);
                    break;
                case ACTION_DELETE:
                    deleteCloudPhone(srcPlayer);
                    break;
                case ACTION_SETTING:
                    openDeviceSetting(srcPlayer);
                    break;
                case ACTION_SHARE:
                    ShareHelper.share(activity, srcPlayer);
                    break;
                case REMOVE_FROM_GROUP_ID:
                    removeFromGroup(srcPlayer);
                    break;
            }
        }
    }

    /**
     * The group passed must be a DeviceItem, because it is cast before deleteComputer is called.
     */
    public final void showDeleteWindowsDialog(Context context, DeviceGroup goods) {
        DialogHelper.showConfirmDialog(context, getString(R.string.sure_to_del_windows),
                getString(R.string.sure_to_del_windows_tips),
                getString(R.string.cancel),
                getString(R.string.delete),
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        deviceManager.deleteComputer((DeviceItem) goods, (group, result) -> showDeleteResult(group, result));
                    }

                    private void showDeleteResult(DeviceGroup window, int code) {
                        if (code == 0) {
                            ToastUtils.show(getString(R.string.del_windows_success));
                        } else {
                            ToastUtils.show(getString(R.string.del_windows_fail));
                        }
                    }
                });
    }

    /**
     * The confirm action is passed straight to the ConfirmDialog constructor and runs
     * rebootDevice; nothing else is called on the dialog here.
     */
    private void confirmReboot(Player goods) {
        if (getContext() == null)
            return;
        new ConfirmDialog(getContext(),
                ResourceUtils.getString(R.string.sure_to_reboot_computer),
                ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.restart),
                () -> rebootDevice(goods)
        );
    }

    /**
     * Static nested callback for the reboot prompt of onSettingChanged; it holds the fragment only
     * to read strings, so the fragment must still be attached when the reboot result arrives.
     */
    static class RebootCallback extends DialogHelper.DialogCallback {
        private final HomePageHorizontalFragment m;
        private final Player dev;

        RebootCallback(HomePageHorizontalFragment m, Player dev) {
            this.m = m;
            this.dev = dev;
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onConfirm() {
            DeviceSettings.reboot(dev, (player, code) -> showRebootResult(player, code));
        }

        private void showRebootResult(Player player, int code) {
            if (code == 0) {
                ToastUtils.show(m.getString(R.string.rebooting));
            } else {
                ToastUtils.show(m.getString(R.string.reboot_fail));
            }
        }
    }


    /**
     * The result callback only logs; the changed settings come back through deviceSettingData and
     * applyPlayerSetting.
     */
    public void openDeviceSetting(Player player) {
        if (activity == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("title", ResourceUtils.getString(R.string.cloud_phone_setting));
        bundle.putInt("Indexemu", player.playerIndex);
        bundle.putString("channelId", player.deviceId);
        startFragment(DeviceSettingFragment.class, bundle, (resultCode, data) -> onModifySettingBack(resultCode, data));
    }

    public static void onModifySettingBack(int resultCode, Intent data) {
        CloudLog.infoFormatted(TAG, "modifyPlayerSetting back");
    }

    /**
     * Large tiles are used for tablet mode 2 and phone mode 1, and small ones in every other mode.
     */
    public final ItemStyle getItemStyle() {
        if (ScreenUtils.isTablet(activity)) {
            int count = getItemCountMode();
            return count == 2 ? ItemStyle.HOME_LARGE : ItemStyle.HOME_SMALL;
        } else {
            int count = getItemCountMode();
            return count == 1 ? ItemStyle.HOME_LARGE : ItemStyle.HOME_SMALL;
        }
    }

    /**
     * Body of the delayed task from buildPlayRequests; it runs only if no play result cancelled it
     * first.
     */
    public final void showLoadingStatus(VideoStatusHomeItemView statusView, Player player) {
        statusView.setStatus(adapter.getItemStyle(), adapter.isLandscape(), getString(R.string.loading), true, 0);
        CloudLog.infoFormatted(TAG, "startPlay(1) loading ==> %s", player);
    }


}
