/*
 * Shows one page of device video tiles inside a paging parent, laid out as a fixed, non-scrolling
 * grid or column sized to fill the parent, and starts live preview streams for the tiles that are
 * running. The page position, items per page and device type come from the parent
 * HomePageHorizontalFragment, and updateRecyclerView pulls that page's DeviceItem list into the
 * adapter. Videos start only after both the data-ready callback has fired and the fragment is
 * resumed. onPause pauses them. Player-change events refresh single rows and, for the visible
 * page, restart streams after a delay. Tile child clicks open bubble menus whose entries, keyed by
 * the TYPE_* codes, dispatch to power, rename, copy, delete, group and setting operations, and
 * each result ends in a toast.
 */
package com.prinono.cloud.view.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.ld.playstream.databinding.FragPageVideoBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.entity.BaseItem;
import com.prinono.cloud.core.control.stream.StreamInfo;
import com.prinono.cloud.core.device.DeviceManager;
import com.prinono.cloud.core.utils.ItemDecorations;
import com.prinono.cloud.view.computer.TabComputerFragment;
import com.prinono.cloud.view.dialog.DialogUtils;
import com.prinono.cloud.view.home.adpter.HomeAdapter2;
import com.prinono.cloud.view.home.adpter.HomePageVerticalAdapter;
import com.prinono.cloud.view.home.view.BubblePop;
import com.prinono.cloud.view.home.view.DeviceInfoBubblePop2;
import com.prinono.cloud.view.preview.MyVideoView;
import com.prinono.cloud.view.upload.UploadFileFragment;
import com.lxj.xpopup.core.BasePopupView;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfHomeEventBus;

import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import bb.CloseData;

import hb.ItemHelper;

import jb.PlayerStatus;

import ka.CoreManager;

import kb.DeviceInfo;
import kb.DeviceItem;
import kb.DeviceOps;

import lc.ConfirmDialog;

import md.PopupFactory;

import qb.AppLogger;
import qb.StreamPlayer;

import r9.AppHolder;
import r9.DisplayUtils;
import r9.ResUtils;
import r9.ScreenUtils;
import r9.ToastUtils;

import tc.ShareHelper;

import ua.PlayRequest;
import ua.PlayerListener;

import wb.VideoHelper;

/**
 * The inherited base supplies the binding built by onCreateViewBinding and the activity field used
 * here for popups, dialogs and the start guard.
 */
public class HomePageVerticalFragment extends LDFragment<FragPageVideoBinding> {
    /**
     * Page index inside the parent pager. initData reads it from the "position" argument, and
     * updatePageData replaces it when the page is reused for another position.
     */
    public int pagePosition = 0;
    public HomeAdapter2 adapter;
    /**
     * Items per page. It picks the case in applyLayoutManager and calculateItemSize (3, 4, 8, 9 or
     * 10) and the status style, which is large only for 3.
     */
    public int pageCount = 3;
    /**
     * Device type from the parent. The value 5 turns on the alternate title, limits the menu to
     * computer actions, disables the info bubble on title taps and always sends one personal play
     * request.
     */
    public int deviceType = 1;
    /**
     * Items of the current page and the adapter's data. Player events find their row with indexOf
     * here, so DeviceItem equality decides which row is refreshed.
     */
    public List<DeviceItem> deviceItems = new ArrayList<>();
    /**
     * Tile size in pixels, written by calculateItemSize and handed to the adapter as a Size.
     */
    public int itemWidth, itemHeight;
    public DeviceManager deviceManager = CoreManager.getInstance().getDeviceManager();
    /**
     * dataReady and resumed gate playback together: onResume and onDataSetChangedComplete each
     * start videos only if the other has already happened, so playback begins on whichever comes
     * last.
     */
    public boolean dataReady = false;
    public boolean resumed = false;
    /**
     * The no-arg Handler binds to the looper of the thread that constructs the fragment; it only
     * runs dataSetTask.
     */
    public Handler handler = new Handler();
    /**
     * Kept so a pending run can be cancelled before a new one is posted: dataSetTask on handler,
     * startVideosTask on the RecyclerView.
     */
    public Runnable dataSetTask, startVideosTask;
    public HomeViewModel viewModel = CoreManager.getInstance().getHomeViewModel();
    /**
     * Error count per stream for the single retry in the play callbacks: absent means no failure
     * yet, 0 after the first failure, 1 after the second. Cleared by clearPlayMap at each
     * startVideos.
     */
    public Map<StreamInfo, Integer> streamPlayCounts = new HashMap<>();
    /**
     * Requests sent by the latest start; cleared before each new batch is built.
     */
    public List<PlayRequest> playRequests = new ArrayList<>();
    /**
     * Held so onDestroyView removes the same instance that was registered on the bus.
     */
    public Observer<DeviceItem> roomInfoObserver;

    /**
     * Both gaps start at 10 dp in pixels. calculateItemSize may overwrite verticalGap, and the
     * item decorations use whatever value it holds at the time they are built.
     */
    public int horizontalGap = (int) DisplayUtils.dp2px(AppHolder.context, 10);
    public int verticalGap = (int) DisplayUtils.dp2px(AppHolder.context, 10);

    /**
     * Width over height: landscape tiles (page counts 3, 8 and 10) get height = width * 9 / 16,
     * and portrait tiles (4 and 9) get height = width * 16 / 9.
     */
    public float landscapeRatio = 16f / 9;//默认一个宽高比
    public float portraitRatio = 9f / 16;//默认一个宽高比
    /**
     * Every calculateItemSize case resets this to 0, and applyLayoutManager applies it as the
     * RecyclerView's top padding.
     */
    public int topPadding = 0;//顶部需要填充的距离

    /**
     * These codes serve two roles: 3, 4, 8, 9 and 10 match pageCount values in the layout
     * switches, and 1 to 11 are the menu action ids that showItemMenu puts on each BaseItem and
     * onBubbleItemClick switches on.
     */
    public static final int TYPE_1 = 1, TYPE_2 = 2, TYPE_3 = 3, TYPE_4 = 4,
            TYPE_5 = 5, TYPE_6 = 6, TYPE_7 = 7, TYPE_8 = 8, TYPE_9 = 9,
            TYPE_10 = 10, TYPE_11 = 11;
    public static final String TAG ="Home--" + HomePageVerticalFragment.class.getSimpleName()+":";

    /**
     * This is the construction path that sets the "position" argument. initData calls
     * getArguments() on it, so a fragment built without arguments fails there with a null
     * reference.
     */
    public static HomePageVerticalFragment newInstance(int position) {
        HomePageVerticalFragment fragment = new HomePageVerticalFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static accessors used from the anonymous listeners and callbacks below to reach this
     * fragment's fields and methods.
     */
    public static DeviceManager getDeviceManager(HomePageVerticalFragment fragment) {
        return fragment.deviceManager;
    }

    public static Map<StreamInfo, Integer> getPlayMap(HomePageVerticalFragment fragment) {
        return fragment.streamPlayCounts;
    }

    public static void invokeCallbackError(HomePageVerticalFragment fragment, PlayRequest request, int code) {
        fragment.callbackError(request, code);
    }

    public static ViewBinding getBindingOf(HomePageVerticalFragment fragment) {
        return fragment.binding;
    }

    @Override
    public FragPageVideoBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragPageVideoBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.log(TAG,"onViewCreated(%s) savedInstanceState: %s", pagePosition, savedInstanceState);
        // When restoring from saved state, only the listeners are registered: no adapter or layout.
        // updatePageData builds the adapter later if it is still null.
        registerRoomInfoListener();
        observePlayerState();
        if (savedInstanceState != null)
            return;
        // The order matters: initData supplies the pageCount and deviceType that setupAdapter and
        // its layout step use, and the adapter must exist before updateRecyclerView feeds it data.
        initData();
        setupAdapter();
        updateRecyclerView();
    }

    public final void initData() {
        pagePosition = getArguments().getInt("position");
        // Only a HomePageHorizontalFragment parent changes the defaults; under any other parent
        // deviceType stays 1 and pageCount stays 3 unless set earlier.
        if (getParentFragment() instanceof HomePageHorizontalFragment) {
            deviceType = ((HomePageHorizontalFragment) getParentFragment()).getDeviceType();//设备类型
            pageCount = ((HomePageHorizontalFragment) getParentFragment()).getPageCount();//每页数量
        } else if (getParentFragment() instanceof TabComputerFragment) {

        }
        AppLogger.log(TAG,"initData(%s) mDeviceType: %s mPageCount: %s", pagePosition + "", deviceType, pageCount);
    }

    public final void setupAdapter() {
        RecyclerView recyclerView = getBinding().recyclerView;
        // With no item animator, notifyItemChanged from player events rebinds the row in place
        // without a change animation.
        recyclerView.setItemAnimator(null);
        adapter = new HomeAdapter2();
        adapter.setTitleMode(deviceType);
        adapter.setUseAltTitle(deviceType == 5);
        adapter.closeLoadAnimation();
        // Stable ids must be set before setAdapter, because RecyclerView rejects this change once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        // Needs the adapter field already assigned, because each layout case calls
        // adapter.setItemSize.
        applyLayoutManager();
        recyclerView.setAdapter(adapter);
        // Child clicks go to onItemChildClick, which takes the DeviceItem from the clicked view's
        // tag rather than from the position.
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * Returns false without a context. Otherwise it stores pageCount as the view tag, sizes the
     * tiles, installs a fixed non-scrolling layout manager and spacing for 3, 4, 8, 9 or 10, and
     * returns true. Any other pageCount keeps the current layout manager and decorations.
     */
    public final boolean applyLayoutManager() {
        if (getContext() == null)
            return false;
        RecyclerView recyclerView = getBinding().recyclerView;
        int layoutType = pageCount;
        // The count is taken once, before the loops below remove decorations.
        int decorations = recyclerView.getItemDecorationCount();
        recyclerView.setTag(layoutType);
        switch (layoutType) {
            case TYPE_4: {
                // Sizing runs first because gridSpacing reads the verticalGap that
                // calculateItemSize may rewrite.
                calculateItemSize(4);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2) {
                    @Override
                    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                        // An IndexOutOfBoundsException during layout is caught and its stack trace
                        // printed, so a layout pass over data that changed underneath it ends
                        // without crashing the app.
                        try {
                            super.onLayoutChildren(recycler, state);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                for (int i = 0; i < decorations; i++) {
                    recyclerView.removeItemDecorationAt(i);
                }
                recyclerView.addItemDecoration(gridSpacing(2));
                recyclerView.setPadding(0, 0, 0, 0);
                adapter.setItemSize(new Size(itemWidth, itemHeight));
                break;
            }

            case TYPE_3: {
                calculateItemSize(3);
                // A page count of 3 uses a single vertical column of full-width landscape tiles.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                    @Override
                    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                        try {
                            super.onLayoutChildren(recycler, state);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                for (int i = 0; i < decorations; i++) {
                    recyclerView.removeItemDecorationAt(i);
                }
                recyclerView.addItemDecoration(linearSpacing());
                adapter.setItemSize(new Size(itemWidth, itemHeight));
                break;
            }

            case TYPE_9: {
                calculateItemSize(9);
                // Nine tiles are laid out as three columns of three.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
                    @Override
                    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                        try {
                            super.onLayoutChildren(recycler, state);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                for (int i = 0; i < decorations; i++) {
                    recyclerView.removeItemDecorationAt(i);
                }
                recyclerView.addItemDecoration(gridSpacing(3));
                recyclerView.setPadding(0, 0, 0, 0);
                adapter.setItemSize(new Size(itemWidth, itemHeight));
                break;
            }
            case TYPE_8:
            // Counts 8 and 10 share a two-column grid. calculateItemSize receives the actual count
            // so it can spread the height over four or five rows.
            case TYPE_10: {
                calculateItemSize(layoutType);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2) {
                    @Override
                    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                        try {
                            super.onLayoutChildren(recycler, state);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                for (int i = 0; i < decorations; i++) {
                    recyclerView.removeItemDecorationAt(i);
                }
                recyclerView.addItemDecoration(gridSpacing(2));
                recyclerView.setPadding(0, 0, 0, 0);
                adapter.setItemSize(new Size(itemWidth, itemHeight));
                break;
            }
        }
        // Applied after every case, this replaces the zero padding set above with topPadding,
        // which calculateItemSize leaves at 0.
        recyclerView.setPadding(0, topPadding, 0, 0);
        return true;
    }

    /**
     * observeForever keeps the observer active regardless of lifecycle, so it stays registered
     * until onDestroyView removes it. Each call replaces the stored reference.
     */
    public final void registerRoomInfoListener() {
        roomInfoObserver = this::onPlayerItemChanged;
        EventDefineOfHomeEventBus.playerRoomInfoChange().observeForever(roomInfoObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.log(TAG,"onDestroyView(%s)", pagePosition);
        // The bus observer is set whenever the view is created. The view
        // model observer uses the view lifecycle owner, so it is removed without code here.
        if (roomInfoObserver != null)
            EventDefineOfHomeEventBus.playerRoomInfoChange().removeObserver(roomInfoObserver);
    }

    public final void observePlayerState() {
        // Bound to the view lifecycle owner, so this must run after the view exists, as it does in
        // onViewCreated.
        viewModel.playerChanged.observe(this.getViewLifecycleOwner(), this::onPlayerChangeEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.log(TAG,"onPause(%s)", pagePosition);
        // Cleared before pausing, so onDataSetChangedComplete and onPlayerChange skip starting
        // videos while the fragment is paused.
        resumed = false;
        pauseVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log(TAG,"onResume(%s)", pagePosition);
        resumed = true;
        // Starts only if the page data has already arrived; otherwise onDataSetChangedComplete
        // starts the videos when it does.
        if (dataReady) {
            AppLogger.log(TAG,"onResume startVideos");
            startVideos();
        }
    }

    /**
     * Fits the given number of tiles into the pager's current width and height. The width follows
     * from the columns and horizontal gaps, and the height from the aspect ratio. Then either the
     * vertical gap grows to spread the rows over spare height or, for 3, 4 and 9, the tile height
     * shrinks so the rows fit.
     */
    public final void calculateItemSize(int pageCount) {
        // Starts from the view looked up in the activity; a HomePageHorizontalFragment parent
        // supplies its own pager instead.
        View targetView = activity.findViewById(R.id.horizontalViewPager);//V_P容器View
        //父页面
        if (getParentFragment() instanceof HomePageHorizontalFragment) {
            targetView = ((HomePageHorizontalFragment) getParentFragment()).getViewPager();
        } else if (getParentFragment() instanceof TabComputerFragment) {
        }
        topPadding = 0;
        int parentWidth = targetView.getWidth();
        int parentHeight = targetView.getHeight();
        AppLogger.log(TAG,"calculateItemSize PAGE:%s parentWidth: %s parentHeight: %s", pagePosition, parentWidth, parentHeight);
        switch (pageCount) {
            case TYPE_3: {
                //宽度计算
                itemWidth = (parentWidth - horizontalGap * 2);
                //宽高比计算默认高
                itemHeight = (int) ((itemWidth) / landscapeRatio);
                // Example with width 1080, height 2000 and 30 px gaps: width 1080 - 60 = 1020 and
                // height 1020 / (16/9) = 573. Since 3 * 573 + 4 * 30 = 1839 fits, the gap becomes
                // (2000 - 1719) / 4 = 70. If the rows overflow, the gap stays and the height is
                // cut so three rows fill the height exactly.
                if (itemHeight * 3 + verticalGap * 4 < parentHeight) {
                    verticalGap = (parentHeight - (itemHeight * 3)) / 4;
                    //如果第一个比高度的边界还小（说明底部没填充满，则按照高度去计算各个高度值）
                    topPadding = 0;
                } else {
                    itemHeight = (parentHeight - verticalGap * 4) / 3;
                }
                break;
            }
            case TYPE_4: {//宽度计算
                // Two columns need three horizontal gaps: left, middle and right.
                itemWidth = (parentWidth - horizontalGap * 3) / 2;
                //宽高比计算默认高
                itemHeight = (int) ((itemWidth) / portraitRatio);
                // Example with width 1080 and 30 px gaps: width (1080 - 90) / 2 = 495 and portrait
                // height 495 * 16 / 9 = 880. With height 2000, 1760 + 90 = 1850 fits, giving a gap
                // of (2000 - 1760) / 3 = 80. With height 1700 the tiles shrink to (1700 - 90) / 2
                // = 805.
                if (itemHeight * 2 + verticalGap * 3 < parentHeight) {
                    verticalGap = (parentHeight - (itemHeight * 2)) / 3;
                    topPadding = 0;
                } else {
                    itemHeight = (parentHeight - verticalGap * 3) / 2;
                }
                break;
            }
            case TYPE_9: {
                //宽度计算
                itemWidth = (parentWidth - horizontalGap * 4) / 3;
                //宽高比计算默认高
                itemHeight = (int) ((itemWidth) / portraitRatio);
                // Same rule with three rows and three columns: width (1080 - 120) / 3 = 320 and
                // height 320 * 16 / 9 = 568. The rows take 1704 + 120 = 1824, which fits in 2000,
                // so the gap becomes (2000 - 1704) / 4 = 74.
                if (itemHeight * 3 + verticalGap * 4 < parentHeight) {
                    verticalGap = (parentHeight - (itemHeight * 3)) / 4;
                    topPadding = 0;
                } else {
                    itemHeight = (parentHeight - verticalGap * 4) / 3;
                }
                break;
            }
            case TYPE_8: {//宽度计算
                itemWidth = (parentWidth - horizontalGap * 3) / 2;
                //宽高比计算默认高
                itemHeight = (int) ((itemWidth) / landscapeRatio);
                // Only spare height is handled, and the test counts tile heights but not gaps.
                // Four rows of 278 px (from width 495) leave room in 2000, so the gap becomes
                // (2000 - 1112) / 5 = 177. When the rows do not fit, height and gap stay as they
                // are.
                if (itemHeight * 4 < parentHeight) {

                    verticalGap = (parentHeight - (itemHeight * 4)) / 5;
                    topPadding = 0;
                }
                break;
            }
            case TYPE_10:
                itemWidth = (parentWidth - horizontalGap * 3) / 2;
                itemHeight = (int) ((itemWidth) / landscapeRatio);
                // Five rows with six gaps: 5 * 278 = 1390 in 2000 gives (2000 - 1390) / 6 = 101.
                // As for 8, an overflow leaves the height unchanged.
                if (itemHeight * 5 < parentHeight) {
                    verticalGap = (parentHeight - (itemHeight * 5)) / 6;
                    //如果第一个比高度的边界还小（说明底部没填充满，则按照高度去计算各个高度值）
                    topPadding = 0;
                }
                break;

        }
    }

    @NonNull
    public final ItemDecorations.GridSpacesItemDecoration gridSpacing(int spanCount) {
        return new ItemDecorations.GridSpacesItemDecoration(spanCount, horizontalGap, verticalGap, horizontalGap, 0);
    }

    @NonNull
    public final ItemDecorations.SpacesItemDecoration linearSpacing() {
        return new ItemDecorations.SpacesItemDecoration(horizontalGap, verticalGap, horizontalGap, 0);
    }

    /**
     * True when every item on the page is offline, and also when the page is empty; a single item
     * that is not offline makes it false.
     */
    public final boolean allReady() {
        for (DeviceItem item : deviceItems) {
            if (!item.isOffline()) return false;
        }
        return true;
    }

    /**
     * The tapped view's R.id.item tag must hold a DeviceItem, or the click is ignored. The branch
     * taken depends on the id of the child view.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        Object tag = view.getTag(R.id.item);
        if (!(tag instanceof DeviceItem))
            return;
        DeviceItem item = (DeviceItem) tag;
        // Adding a device posts the adapter position i on the bus, not the DeviceItem.
        if (view.getId() == R.id.newly_added_layout) {
            //添加设备
            EventDefineOfHomeEventBus.createNewEmulator().post(i);
        } else if (view.getId() == R.id.item_setting_small
                || view.getId() == R.id.item_setting_big) {//设置
            showItemMenu(view, item);
        } else if (view.getId() == R.id.share_flag) {//分享图标
            ShareHelper.share(activity, item);
        } else if (view.getId() == R.id.item_title_small || view.getId() == R.id.item_title_big) {//详情
            // Title taps show the info bubble except for device type 5.
            if (deviceType != 5)
                showDeviceInfo(view, item);
        } else if (view.getId() == R.id.status_button) {
            //如果是可以操作的状态
            if (item.state == 0) {
                // Climbs three parents from the button to the tile's VideoStatusHomeItemView, so
                // the cast depends on that exact nesting in the item layout. Only items in state 0
                // react.
                View parent = (View) view.getParent();
                parent = (View) parent.getParent();
                handleStatusClick(item, (VideoStatusHomeItemView) parent.getParent());
            }
        }
    }

    public final void handleStatusClick(DeviceItem item, VideoStatusHomeItemView parent) {
        // Shared items need operate permission in their share info; the user's own items always
        // pass.
        if ((!item.isMine()) && (!item.shareInfo.isEnableOperate)) {
            ToastUtils.show(ResUtils.getString(R.string.no_operate_permisson));
            return;
        }

        VideoStatusHomeItemView.Style style = pageCount == 3 ? VideoStatusHomeItemView.Style.HOME_LARGE :
                VideoStatusHomeItemView.Style.HOME_SMALL;
        // The booting message is shown before the request is sent. Only a failed result changes
        // it, back to the action with the reboot icon and the starting_up text, plus a toast.
        parent.showMessage(style, ResUtils.getString(R.string.starting_booting), false, 0);
        DeviceOps.powerOn(item, (entity, resultCode) -> onPowerResult(parent, style, entity, resultCode));
    }

    public static void onPowerResult(VideoStatusHomeItemView parent, VideoStatusHomeItemView.Style style, DeviceItem entity, int resultCode) {
        if (resultCode != 0) {
            parent.showAction(style, R.drawable.ic_room_reboot, ResUtils.getString(R.string.starting_up), 0);
            ToastUtils.show(ResUtils.getString(R.string.power_fail));
        }
    }

    /**
     * Shared items show an owner label with the share's name; own items show the computer label
     * with the host name. The bubble is shifted 6 dp upward from the tapped view and is destroyed
     * on dismiss.
     */
    public final void showDeviceInfo(View clickView, DeviceItem item) {
        if (getContext() == null)
            return;
        String ip = null;
        String owner = null;
        if (!item.isMine()) {
            owner = ResUtils.getString(R.string.owner);
            ip = item.shareInfo.name;
        } else {
            owner = ResUtils.getString(R.string.belongs_to_the_computer);
            ip = item.hostInfo.name;
        }
        PopupFactory.Builder popupBuilder = new PopupFactory.Builder(getContext())
                .atView(clickView)
                .autoDismiss(true)
                .destroyOnDismiss(true)
                .offsetY((int) -DisplayUtils.dp2px(getContext(), 6))
                .shadowBackground(false);
        DeviceInfoBubblePop2 pop = new DeviceInfoBubblePop2(getContext(), owner, ip);
        pop.z = true;
        popupBuilder.asCustom(pop).K();
    }

    /**
     * Builds the action menu for one item as BaseItem entries whose ids are TYPE_* codes, then
     * shows it as a bubble anchored at the tapped view. The chosen entry goes to
     * onBubbleItemClick.
     */
    public final void showItemMenu(View clickView, DeviceItem item) {
        if (getContext() == null)
            return;


        Rect detailViewRect = getWindowRect(clickView);
        boolean isRight = false;
        // If the anchor's centre is at or right of the screen middle, isRight is false and the x
        // offset is +8 dp; left of the middle it is -8 dp. Example: on a 1080 px screen an anchor
        // from 900 to 980 has centre 940 >= 540, so the offset is +8 dp.
        if ((detailViewRect.left + detailViewRect.right) / 2 >= ScreenUtils.getScreenWidth(getLifecycleActivity()) / 2)
            isRight = false;
        else
            isRight = true;
        int offset = (int) DisplayUtils.dp2px(getContext(), 8);
        if (isRight)
            offset = -offset;
        DeviceInfo groupInfo = CoreManager.getInstance().getDeviceManager().getCurrentGroup();
        PopupFactory.Builder popupBuilder = new PopupFactory.Builder(getContext())
                .atView(clickView)
                .destroyOnDismiss(true)
                .autoDismiss(true)
                .offsetX(offset)
                .offsetY((int) -DisplayUtils.dp2px(getContext(), 6))
                .shadowBackground(false);


        List<BaseItem> items = new ArrayList<>();
        // Device type 5 lists only computer actions; a non-computer item there gets an empty list.
        if (deviceType == 5) {
            if (item.isComputer()) {//电脑共享
                if (!item.isOffline()) {
                    items.add(new BaseItem(ResUtils.getString(R.string.upload_file), TYPE_9, R.drawable.ic_menu_upload_24));
                    items.add(new BaseItem(ResUtils.getString(R.string.computer_rename), TYPE_5, R.drawable.ic_menu_edit_24));
                    items.add(new BaseItem(ResUtils.getString(R.string.reset_computer), TYPE_2, R.drawable.ic_menu_reboot_24));
                }
                items.add(new BaseItem(ResUtils.getString(R.string.delete_computer), TYPE_11, R.drawable.ic_menu_del_24));
            }
        } else {
            // Offline items can only be removed from a non-shared group. In a non-shared list that
            // is not a group, a toast is shown and the bubble still opens with no entries. With a
            // shared or missing group, nothing is added.
            if (item.isOffline()) {
                if (groupInfo != null && !groupInfo.isShared()) {

                    if (groupInfo.isGroup())
                        items.add(new BaseItem(ResUtils.getString(R.string.remove_from_group), TYPE_10, R.drawable.ic_menu_del_24));
                    else {
                        ToastUtils.show(ResUtils.getString(R.string.cloud_phone_offline));
                    }
                }
            } else if (!item.isMine()) {

                if (item.isComputer()) {

                    if (item.shareInfo.isEnableOperate) {
                        items.add(new BaseItem(ResUtils.getString(R.string.upload_app), TYPE_9, R.drawable.ic_menu_upload_24));
                        items.add(new BaseItem(ResUtils.getString(R.string.computer_rename), TYPE_5, R.drawable.ic_menu_edit_24));
                        items.add(new BaseItem(ResUtils.getString(R.string.reset_computer), TYPE_2, R.drawable.ic_menu_reboot_24));
                        items.add(new BaseItem(ResUtils.getString(R.string.exit_share), TYPE_8, R.drawable.ic_menu_quit_24));
                        if (groupInfo != null && groupInfo.isGroup())
                            items.add(new BaseItem(ResUtils.getString(R.string.remove_from_group), TYPE_10, R.drawable.ic_menu_remove_24));
                    } else {
                        items.add(new BaseItem(ResUtils.getString(R.string.computer_rename), TYPE_5, R.drawable.ic_menu_edit_24));
                        if (groupInfo != null && groupInfo.isGroup())
                            items.add(new BaseItem(ResUtils.getString(R.string.remove_from_group), TYPE_10, R.drawable.ic_menu_remove_24));
                    }
                } else {

                    if (item.state == 1
                            || item.state == -2
                            || item.state == 5
                            || item.state == 2) {
                        items.add(new BaseItem(ResUtils.getString(R.string.shutdown), TYPE_1, R.drawable.ic_menu_shutdown_24));
                        items.add(new BaseItem(ResUtils.getString(R.string.restart), TYPE_2, R.drawable.ic_menu_reboot_24));
                        items.add(new BaseItem(ResUtils.getString(R.string.upload_app), TYPE_9, R.drawable.ic_menu_upload_24));
                    }
                    items.add(new BaseItem(ResUtils.getString(R.string.modify_name), TYPE_5, R.drawable.ic_menu_edit_24));
                    if (groupInfo != null && groupInfo.isGroup())
                        items.add(new BaseItem(ResUtils.getString(R.string.remove_from_group), TYPE_10, R.drawable.ic_menu_remove_24));
                    items.add(new BaseItem(ResUtils.getString(R.string.setting), TYPE_7, R.drawable.ic_menu_setting_24));
                }
            } else {

                // For own items, computers get upload, rename and reset. Phones get power and
                // upload in states 1, -2, 5 or 2, copy and delete in state 0, and rename and
                // settings in every state.
                if (item.isComputer()) {

                    items.add(new BaseItem(ResUtils.getString(R.string.upload_app), TYPE_9, R.drawable.ic_menu_upload_24));
                    items.add(new BaseItem(ResUtils.getString(R.string.computer_rename), TYPE_5, R.drawable.ic_menu_edit_24));
                    items.add(new BaseItem(ResUtils.getString(R.string.reset_computer), TYPE_2, R.drawable.ic_menu_reboot_24));
                    if (groupInfo != null && groupInfo.isGroup())
                        items.add(new BaseItem(ResUtils.getString(R.string.remove_from_group), TYPE_10, R.drawable.ic_menu_remove_24));
                } else {

                    if (item.state == 1
                            || item.state == -2
                            || item.state == 5
                            || item.state == 2) {
                        items.add(new BaseItem(ResUtils.getString(R.string.shutdown), TYPE_1, R.drawable.ic_menu_shutdown_24));
                        items.add(new BaseItem(ResUtils.getString(R.string.restart), TYPE_2, R.drawable.ic_menu_reboot_24));
                        items.add(new BaseItem(ResUtils.getString(R.string.upload_app), TYPE_9, R.drawable.ic_menu_upload_24));
                    } else if (item.state == 0) {

                        items.add(new BaseItem(ResUtils.getString(R.string.copy_cloud_phone), TYPE_3, R.drawable.ic_menu_copy_24));//复制
                        items.add(new BaseItem(ResUtils.getString(R.string.del_cloud_phone), TYPE_4, R.drawable.ic_menu_del_24));//删除
                    }
                    items.add(new BaseItem(ResUtils.getString(R.string.modify_name), TYPE_5, R.drawable.ic_menu_edit_24));
                    if (groupInfo != null && groupInfo.isGroup())
                        items.add(new BaseItem(ResUtils.getString(R.string.remove_from_group), TYPE_10, R.drawable.ic_menu_remove_24));

                    items.add(new BaseItem(ResUtils.getString(R.string.setting), TYPE_7, R.drawable.ic_menu_setting_24));
                }
            }
        }
        // The bubble passes the chosen entry back; onBubbleItemClick acts on the item captured
        // here, not on the entity argument.
        BubblePop bubblePop = new BubblePop(getContext(), item, items, (entity, iItem1) -> onBubbleItemClick(item, entity, iItem1));
        popupBuilder.asCustom(bubblePop).K();
    }

    /**
     * Dispatches on the entry id separately for computers and phones, because one code can mean
     * different operations. TYPE_2 is a computer reboot through the device manager or a phone
     * reboot through DeviceOps. TYPE_9 opens file upload in both.
     */
    private void onBubbleItemClick(DeviceItem item, DeviceItem entity, BaseItem iItem) {
        if (item.isComputer()) {//电脑共享
            switch (iItem.id) {
                case TYPE_2:
                    confirmReboot(item);
                    break;
                case TYPE_5:
                    modifyName(item);
                    break;
                case TYPE_6:
                    ShareHelper.share(activity, item);
                    break;
                case TYPE_9:
                    UploadFileFragment.show(getContext());//上传文件
                    break;
                case TYPE_10:
                    removeFromGroup(item);
                    break;
                case TYPE_11:
                    // Deletion needs the DeviceInfo record; if the device manager has none for
                    // this id, nothing happens.
                    DeviceInfo info = CoreManager.getInstance().getDeviceManager().findDevice(item.deviceId);
                    if (info != null)
                        confirmDeleteWindow(getContext(), info);
                    break;
            }
        } else {
            switch (iItem.id) {
                case TYPE_1:
                    shutdownDevice(item);
                    break;
                case TYPE_2:
                    rebootDevice(item);
                    break;
                case TYPE_3:
                    copyDevice(item);
                    break;
                case TYPE_4:
                    deleteCloudPhone(item);
                    break;
                case TYPE_5:
                    modifyName(item);
                    break;
                case TYPE_6:
                    ShareHelper.share(activity, item);
                    break;
                case TYPE_7:
                    openDeviceSetting(item);
                    break;
                case TYPE_9:
                    UploadFileFragment.show(getContext());//上传文件
                    break;
                case TYPE_10:
                    removeFromGroup(item);
                    break;
                // Codes not listed here, such as TYPE_11 for a phone, do nothing.
                default:
                    break;
            }
        }
    }

    /**
     * Two-button tips dialog. Only confirm deletes, and the result shows a success or failure
     * toast.
     */
    public final void confirmDeleteWindow(Context context, DeviceInfo info) {
        DialogUtils.showTipsDialog(context,
                getString(R.string.sure_to_del_windows),
                getString(R.string.sure_to_del_windows_tips),
                getString(R.string.cancel),
                getString(R.string.delete),
                new DialogUtils.DialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        getDeviceManager(HomePageVerticalFragment.this).deleteDevice(info, (entity, resultCode) -> {
                            showResult(entity, resultCode);
                        });
                    }

                    private void showResult(DeviceInfo entity, int resultCode) {
                        if (resultCode == 0) {
                            ToastUtils.show(getString(R.string.del_windows_success));
                        } else {
                            ToastUtils.show(getString(R.string.del_windows_fail));
                        }
                    }
                });
    }

    /**
     * Reboots a phone after confirmation. The toast reports rebooting on code 0 and failure on any
     * other code.
     */
    public void rebootDevice(DeviceItem item) {
        if (getContext() == null)
            return;
        DialogUtils.showConfirmDialog(getContext(),
                ResUtils.getString(R.string.sure_to_reboot),
                ResUtils.getString(R.string.cancel),
                ResUtils.getString(R.string.restart),
                new DialogUtils.DialogListener() {
                    @Override
                    public void onConfirm() {
                        DeviceOps.reboot(item, (entity1, i) -> showResult(entity1, i));
                    }

                    private static void showResult(DeviceItem entity, int resultCode) {
                        if (resultCode == 0) {
                            ToastUtils.show(ResUtils.getString(R.string.rebooting));
                        } else {
                            ToastUtils.show(ResUtils.getString(R.string.reboot_fail));
                        }
                    }
                });
    }

    /**
     * A computer reboot goes through the device manager instead of DeviceOps; the dialog runs
     * rebootComputer on confirm.
     */
    public final void confirmReboot(DeviceItem item) {
        if (getContext() == null)
            return;
        new ConfirmDialog(getContext(), ResUtils.getString(R.string.sure_to_reboot_computer), ResUtils.getString(R.string.cancel), ResUtils.getString(R.string.restart), () -> rebootComputer(item));
    }

    private void rebootComputer(DeviceItem item) {
        deviceManager.rebootComputer(item, (entity, resultCode) -> onRebootResult(entity, resultCode));
    }

    public static void onRebootResult(DeviceItem entity, int resultCode) {
        if (resultCode == 0) {
            ToastUtils.show(ResUtils.getString(R.string.roboot_success));
        } else {
            ToastUtils.show(ResUtils.getString(R.string.reboot_fail));
        }
    }


    /**
     * Acts only inside a group list. The group id must be a decimal integer string, because
     * Integer.parseInt throws NumberFormatException otherwise.
     */
    public void removeFromGroup(DeviceItem item) {
        DeviceInfo info = deviceManager.getCurrentGroup();
        if (info != null && info.isGroup()) {
            int index = Integer.parseInt(info.id);
            deviceManager.removeFromGroup(index, item, (position, resultCode) -> onRemoveRoomResult(position, resultCode));
        }
    }

    public static void onRemoveRoomResult(int position, int resultCode) {
        if (resultCode == 0) {
            ToastUtils.show(ResUtils.getString(R.string.remove_room_success));
        } else {
            ToastUtils.show(ResUtils.getString(R.string.remove_room_fail));
        }
    }

    /**
     * Own computers are renamed elsewhere by posting their DeviceInfo on the bus, with no dialog
     * here. All other items get an input dialog prefilled with the current name.
     */
    public void modifyName(DeviceItem item) {
        if (getContext() == null)
            return;
        if (item.isMine() && item.isComputer()) {
            DeviceInfo info = deviceManager.findDevice(item.deviceId);
            if (info != null)
                EventDefineOfHomeEventBus.modifyDeviceName().post(info);
            return;
        }
        DialogUtils.showInputDialog(getContext(),
                ResUtils.getString(item.isComputer() ? R.string.modify_win_name : R.string.modify_cloud_phone_name),
                "",
                item.getName(),
                ResUtils.getString(item.isComputer() ? R.string.please_input_windows_name : R.string.please_input_cloud_phone_name),
                ResUtils.getString(R.string.cancel),
                ResUtils.getString(R.string.sure),
                new DialogUtils.DialogListener() {
                    public static void showResult(DeviceItem entity, int resultCode) {
                        if (resultCode == 0) {
                            ToastUtils.show(ResUtils.getString(R.string.modify_name_success));
                        } else {
                            ToastUtils.show(ResUtils.getString(R.string.modify_name_fail));
                        }
                    }

                    @Override
                    public void onInput(BasePopupView popupView, String text) {
                        // Empty input keeps the dialog up and shows a toast. Otherwise the rename
                        // is sent before popupView.o() is called, and its result only produces a
                        // toast.
                        if (TextUtils.isEmpty(text)) {
                            ToastUtils.show(ResUtils.getString(R.string.input_cannot_empty));
                            return;
                        }
                        DeviceOps.rename(item, text, (entity, resultCode) -> showResult(entity, resultCode));
                        popupView.o();
                    }
                });
    }

    /**
     * Only failure is reported; a successful shutdown shows nothing here.
     */
    public void shutdownDevice(DeviceItem item) {
        DeviceOps.shutdown(item, (entity, resultCode) -> onShutdownResult(entity, resultCode));
    }

    public static void onShutdownResult(DeviceItem entity, int resultCode) {
        if (resultCode != 0) {
            ToastUtils.show(ResUtils.getString(R.string.shutdown_fail));
        }
    }

    public void copyDevice(DeviceItem item) {
        DeviceOps.copy(item, (entity, resultCode) -> onCopyResult(entity, resultCode));
    }

    public static void onCopyResult(DeviceItem entity, int resultCode) {
        if (resultCode == 0) {
            ToastUtils.show(ResUtils.getString(R.string.copy_success));
        } else {
            ToastUtils.show(ResUtils.getString(R.string.copy_fail));

        }
    }

    /**
     * Deletes the phone from the current group after confirmation.
     */
    public void deleteCloudPhone(DeviceItem item) {
        if (getContext() == null)
            return;
        DialogUtils.showConfirmDialog(getContext(),
                ResUtils.getString(R.string.sure_to_del_phone),
                ResUtils.getString(R.string.cancel),
                ResUtils.getString(R.string.sure),
                new DialogUtils.DialogListener() {
                    @Override
                    public void onConfirm() {
                        DeviceOps.delete(getDeviceManager(HomePageVerticalFragment.this).getCurrentGroup(), item, (entity, resultCode) -> showResult(entity, resultCode));
                    }

                    private static void showResult(DeviceInfo entity, int resultCode) {
                        if (resultCode == 0) {
                            ToastUtils.show(ResUtils.getString(R.string.delete_cloud_phone_success));
                        } else if (resultCode != 1003) {
                            ToastUtils.show(ResUtils.getString(R.string.del_cloud_phone_fail));
                        }
                    }
                });
    }

    /**
     * Result callback for the settings page; it only logs.
     */
    public static void onSettingBack(Integer integer, Intent intent) {
        AppLogger.log(TAG,"modifyPlayerSetting back");
    }

    /**
     * Needs the activity to start the settings page. The bundle carries a title, the item's index
     * and its device id under the keys written below.
     */
    public void openDeviceSetting(DeviceItem item) {
        if (activity == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("title", ResUtils.getString(R.string.cloud_phone_setting));
        bundle.putInt("Indexemu", item.index);
        bundle.putString("channelId", item.deviceId);
        start(DeviceSettingFragment.class, bundle, (integer, intent) -> onSettingBack(integer, intent));
    }

    /**
     * Loads this page's items from the parent by pagePosition and hands them to the adapter; with
     * no parent page item, nothing changes. The completion task is re-armed so that only the
     * latest data set schedules onDataSetChangedComplete.
     */
    public final void updateRecyclerView() {
        HomePageVerticalAdapter.VPageItem vPageItem = null;
        if (getParentFragment() instanceof HomePageHorizontalFragment) {
            vPageItem = ((HomePageHorizontalFragment) getParentFragment()).getPageItem(pagePosition);
        } else if (getParentFragment() instanceof TabComputerFragment) {

        }

        if (vPageItem == null)
            return;

        deviceItems = vPageItem.items;
        AppLogger.log(TAG,"updateRecyclerView(%s) ==> %s %s", pagePosition, pageCount, deviceItems);
        adapter.setListStyle(pagePosition);
        adapter.setDisplayMode(pageCount);
        adapter.setNewData(deviceItems);

        // Cancels a completion still pending from earlier data before the new one is armed.
        handler.removeCallbacks(dataSetTask);
        dataSetTask = this::onDataSetChangedComplete;
        // Each time the adapter invokes this listener, the completion runs 100 ms later on the
        // handler.
        adapter.setEmptyListener(this::postDataSetTask);
    }

    /**
     * Window coordinates with the measured size; showItemMenu compares this rectangle's centre
     * with the screen middle.
     */
    public Rect getWindowRect(View view) {
        int coords[] = new int[2];
        view.getLocationInWindow(coords);
        return new Rect(coords[0], coords[1], coords[0] + view.getMeasuredWidth(), coords[1] + view.getMeasuredHeight());
    }

    private void postDataSetTask() {
        handler.postDelayed(dataSetTask, 100);
    }

    /**
     * dataReady is never reset in this class, so once this has run, every later onResume tries to
     * start videos.
     */
    private void onDataSetChangedComplete() {
        dataReady = true;
        if (resumed) {
            AppLogger.log(TAG,"onDataSetChangedComplete startVideos");
            startVideos();
        }
    }

    /**
     * Bus event: refreshes only the matching row and starts nothing. Items not on this page are
     * ignored, as are events before the adapter exists.
     */
    private void onPlayerItemChanged(DeviceItem item) {
        int index = deviceItems.indexOf(item);
        if (index == -1 || adapter == null)
            return;
        AppLogger.log(TAG,"onPlayerChange2(%s) (%s-%s)", pagePosition, index, item);
        adapter.notifyItemChanged(index);
    }

    private void onPlayerChangeEvent(DeviceItem item) {
        onPlayerChange(item);
    }

    private void onPlayerChangeStart() {
        AppLogger.log(TAG,"onPlayerChange startVideos");
        startVideos();
    }

    /**
     * View-model event: refreshes the row. On the visible, resumed page with state 1 or 0 it also
     * schedules startVideos, debounced by removing the previous task. Example: two events 150 ms
     * apart in a personal group leave one start, 200 ms after the second.
     */
    public void onPlayerChange(DeviceItem item) {
        if (adapter == null || getBinding() == null)
            return;
        int index = deviceItems.indexOf(item);
        if (index == -1)
            return;
        AppLogger.log(TAG,"onPlayerChange(%s) (%s-%s)", pagePosition, index, item);
        adapter.notifyItemChanged(index);
        if (isCurrentPage() && resumed) {
            if (item.state == 1 || item.state == 0) {
                // A null current group uses the longer delay; startVideos then returns early.
                long delay = deviceManager.getCurrentGroup() != null && deviceManager.getCurrentGroup().isPersonal() ? 200 : 1000;
                getBinding().recyclerView.removeCallbacks(startVideosTask);
                startVideosTask = this::onPlayerChangeStart;
                getBinding().recyclerView.postDelayed(startVideosTask, delay);
            }
        }
    }

    /**
     * Builds one PlayItem per attached child whose DeviceItem is in state 1 and whose host status
     * is not 2, so only on-screen running tiles are requested. Each item gets the tile's texture
     * view, a layout index from ItemHelper and a listener that updates the tile's status view.
     */
    public final List<PlayRequest.PlayItem> buildPlayItems() {
        VideoStatusHomeItemView.Style style = pageCount == 3 ? VideoStatusHomeItemView.Style.HOME_LARGE :
                VideoStatusHomeItemView.Style.HOME_SMALL;
        List<PlayRequest.PlayItem> items = new ArrayList<>();
        int count = getBinding().recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getBinding().recyclerView.getChildAt(i);
            Object data = view.getTag(R.id.item);
            if (!(data instanceof DeviceItem))
                continue;
            DeviceItem deviceItem = (DeviceItem) data;
            if (deviceItem.state != 1)
                continue;
            if (deviceItem.hostInfo.status == 2)
                continue;
            int layoutType = pageCount;
            int logo = ItemHelper.getLogo(deviceItem.config.type);
            int index = ItemHelper.getIndex((layoutType == 3 || deviceType == 5), logo);
            VideoStatusHomeItemView statusView = view.findViewById(R.id.video_status_view);
            ImageView videoBg = view.findViewById(R.id.video_bg);

            PlayRequest.PlayItem item = new PlayRequest.PlayItem();
            item.device = deviceItem;
            item.textureView = view.findViewById(R.id.video);
            item.index = index;
            // The R.id.item_status tag on the texture view records the outcome: -1 pending, 0
            // playing, 1 for code 10007, 2 for other reported failures.
            item.textureView.setTag(R.id.item_status, -1);
            // The cover load result decides whether the failure messages below offer a retry.
            boolean retryable = VideoHelper.loadCover(deviceItem, videoBg, pageCount);
            item.listener = new PlayerListener() {
                @Override
                public void onPlayResult(int errorCode, String msg, String roomId, int code, int liveStatus, int index, CloseData closeData) {
                    AppLogger.log(TAG,"startPlay(2) end ==> player: %s item.textureView: %s code: %s playerIndex: %s", deviceItem, item.textureView.hashCode(), errorCode, code);
                    // Results can arrive after the screen is gone. With no activity, a finishing
                    // activity or no binding, the result is dropped.
                    if (getLifecycleActivity() == null || getLifecycleActivity().isFinishing() || getBindingOf(HomePageVerticalFragment.this) == null) {
                        AppLogger.log(TAG,"startPlay(3) error ==> isFinishing");
                        return;
                    }
                    if (errorCode == 0) {
                        item.textureView.setTag(R.id.item_status, 0);
                        statusView.hideStatus();
                        item.textureView.setVisibility(View.VISIBLE);
                    } else if (errorCode == 10007) {
                        item.textureView.setTag(R.id.item_status, 1);
                        statusView.showMessage(style, ResUtils.getString(R.string.resource_exceeds_max_value), retryable, 0);
                    } else if (errorCode == 10009) {
                        if (deviceItem.state == 5) {
                            if (deviceItem.isComputer())
                                statusView.showMessage(style, ResUtils.format(R.string.load_fail_with_code, "10012"), false, 0);
                            else
                                statusView.showMessage(style, ResUtils.getString(R.string.cloud_phone_die), false, 0);
                        }
                    } else if (errorCode != 10008) {
                        // For any other code, state 5 shows the fixed device message; otherwise
                        // the code is shown inside the load-failure text.
                        if (deviceItem.state == 5) {
                            if (deviceItem.isComputer())
                                statusView.showMessage(style, ResUtils.format(R.string.load_fail_with_code, "10012"), false, 0);
                            else
                                statusView.showMessage(style, ResUtils.getString(R.string.cloud_phone_die), false, 0);
                        } else {
                            item.textureView.setTag(R.id.item_status, 2);
                            statusView.showMessage(style, ResUtils.format(R.string.load_fail_with_code, "" + errorCode), retryable, 0);
                        }
                    }
                }

                @Override
                public void onQualityUpdate(String streamID, ZegoStreamQualityLevel level, ZegoStreamQualityLevel targetLevel) {
                }

                @Override
                public void onMessage(int errorCode, LdMessage.Msg response) {
                }

                @Override
                public void onResponse(int errorCode, LdMessage.Msg response) {

                }

                @Override
                public void onStatusChanged(PlayerStatus status) {
                }
            };
            AppLogger.log(TAG,"startPlay(1) start ==> textureView: %s item: %s", item.textureView.hashCode(), item);
            items.add(item);
        }
        return items;
    }

    public List<DeviceItem> getItems() {
        return deviceItems;
    }


    /**
     * For group lists, sends one PlayRequest per deviceId, each holding the items of that device,
     * after stopping all current streams. HashMap iteration order sets the send order, which is
     * not defined. An empty item list returns before anything is stopped.
     */
    public final void doGroupStartPlay(String uuid) {
        AppLogger.log(TAG,"====doGroupStartPlay(%s)====", pagePosition);
        List<PlayRequest.PlayItem> items = buildPlayItems();
        if (items.size() < 1)
            return;
        // Earlier requests are dropped and all streams stopped before the new batch is sent.
        playRequests.clear();
        CoreManager.getInstance().getStreamManager().stopAll();

        Map<String, List<PlayRequest.PlayItem>> groups = new HashMap<>();
        for (PlayRequest.PlayItem item : items) {
            List<PlayRequest.PlayItem> list = groups.get(item.device.deviceId);
            if (list == null) {
                list = new ArrayList<>();
                groups.put(item.device.deviceId, list);
            }
            list.add(item);
        }
        for (List<PlayRequest.PlayItem> value : groups.values()) {
            PlayRequest request = new PlayRequest(uuid, 1, value);
            request.contentType = LdMessage.ContentType.ContentType_Video_Composite.getNumber();
            request.layoutType = LdMessage.LayoutType.LayoutType_4.getNumber();
            // Layout 4 is the default; only nine-tile pages switch to layout 9, so every other
            // page count also uses layout 4.
            if (pageCount == 9) request.layoutType = LdMessage.LayoutType.LayoutType_9.getNumber();

            request.mode = 0;
            request.streamConfig = LdMessage.StreamConfig.Stream_720P_30.getNumber();
            request.callback = new PlayRequest.PlayCallback() {

                @Override
                public void onSuccess(StreamInfo stream) {

                }

                @Override
                public void onError(StreamInfo stream, int code) {
                    // Each stream is retried once. The first error stores 0 and replays the same
                    // request. The second finds 0 and stores 1, and since 1 is not below 1 it
                    // reports the failure and releases the stream.
                    int times;
                    if (getPlayMap(HomePageVerticalFragment.this).get(stream) == null) {
                        getPlayMap(HomePageVerticalFragment.this).put(stream, 0);
                        times = 0;
                    } else {
                        times = getPlayMap(HomePageVerticalFragment.this).get(stream) + 1;
                        getPlayMap(HomePageVerticalFragment.this).put(stream, times);
                    }
                    if (times < 1) {
                        //如果失败一次，重播一次
                        CoreManager.getInstance().getStreamManager().play(stream.request);
                    } else {
                        invokeCallbackError(HomePageVerticalFragment.this, stream.request, code);
                        // Release comes after the error report, so the tile listeners run before
                        // the stream is released.
                        StreamPlayer.instance.release(stream);
                    }
                }
            };
            playRequests.add(request);
            CoreManager.getInstance().getStreamManager().play(request);
        }
    }

    /**
     * For personal lists and device type 5, all items go into a single request.
     */
    public final void doPersonStartPlay(String uuid) {
        AppLogger.log(TAG,"====doPersonStartPlay(%s)====", pagePosition);
        List<PlayRequest.PlayItem> items = buildPlayItems();
        if (items.size() < 1)
            return;
        playRequests.clear();
        CoreManager.getInstance().getStreamManager().stopAll();

        PlayRequest request = new PlayRequest(uuid, 1, items);
        request.contentType = LdMessage.ContentType.ContentType_Video_Composite.getNumber();
        request.layoutType = LdMessage.LayoutType.LayoutType_4.getNumber();
        if (pageCount == 9) request.layoutType = LdMessage.LayoutType.LayoutType_9.getNumber();

        request.mode = 0;
        request.streamConfig = LdMessage.StreamConfig.Stream_720P_30.getNumber();
        request.callback = new PlayRequest.PlayCallback() {

            @Override
            public void onSuccess(StreamInfo stream) {

            }

            @Override
            public void onError(StreamInfo stream, int code) {
                int times;
                if (getPlayMap(HomePageVerticalFragment.this).get(stream) == null) {
                    getPlayMap(HomePageVerticalFragment.this).put(stream, 0);
                    times = 0;
                } else {
                    times = getPlayMap(HomePageVerticalFragment.this).get(stream) + 1;
                    getPlayMap(HomePageVerticalFragment.this).put(stream, times);
                }
                if (times < 1) {
                    //如果失败一次，重播一次
                    CoreManager.getInstance().getStreamManager().play(stream.request);
                } else {
                    invokeCallbackError(HomePageVerticalFragment.this, stream.request, code);
                    StreamPlayer.instance.release(stream);
                }
            }
        };
        playRequests.add(request);
        CoreManager.getInstance().getStreamManager().play(request);
    }


    /**
     * Called at every startVideos, so retry counts start over for each new batch.
     */
    public final void clearPlayMap() {
        streamPlayCounts.clear();
    }

    /**
     * Reports only the items that had not started. Each one gets the error through its own
     * listener, which updates its tile, and then goes to reportLoadFailed.
     */
    public final void callbackError(PlayRequest request, int code) {
        for (PlayRequest.PlayItem item : request.items) {
            if (!item.started) {
                AppLogger.log(TAG,"callbackError ==> " + item.device);
                // Passes the device index in the code slot of onPlayResult; the listener above
                // only logs that value.
                item.listener.onPlayResult(code, "", request.requestId, item.device.index, 0, 0, null);
                reportLoadFailed(item, code);
            }
        }
    }

    public final void reportLoadFailed(PlayRequest.PlayItem item, int code) {
        AppLogger.log(TAG,"reportVideoLoadFailed code:%s %s", code, item);
        // The listed codes and devices in state -1 get no dialog; every other failure opens the
        // load-failed dialog on the activity.
        if (code == 10007
                || code == 10008
                || code == 105
                || code == 1003
                || code == 10009)
            return;
        if (item.device.state == -1)
            return;
        DialogUtils.showLoadFailedDialog(activity, item.device, code);
    }

    /**
     * Pauses each attached tile whose item is in state 1 and has a video view; returns at once if
     * the view is gone.
     */
    public void pauseVideos() {
        if (getBinding() == null)
            return;
        int count = getBinding().recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getBinding().recyclerView.getChildAt(i);
            MyVideoView textureView = view.findViewById(R.id.video);
            Object data = view.getTag(R.id.item);
            if (!(data instanceof DeviceItem) || textureView == null)
                continue;
            DeviceItem item = (DeviceItem) data;
            if (item.state != 1)
                continue;
            // VideoHelper receives pageCount here, the same value used when covers are loaded in
            // buildPlayItems.
            VideoHelper.pause(item, textureView, pageCount);
        }
    }

    /**
     * The parent's current pager position, or 0 when the parent is of neither known type.
     */
    public final int getParentIndex() {
        if (getParentFragment() instanceof HomePageHorizontalFragment)
            return ((HomePageHorizontalFragment) getParentFragment()).getCurrentPosition();
        if (getParentFragment() instanceof TabComputerFragment)
            return ((TabComputerFragment) getParentFragment()).getPageController().getCurrentPosition();
        return 0;
    }

    public int getPosition() {
        return pagePosition;
    }

    /**
     * Stops here without a view or a current group. Each start clears the retry counts and uses a
     * fresh UUID as the request id. Device type 5 and personal groups send one request, group
     * lists send one per device, and a group that is neither starts nothing.
     */
    public void startVideos() {
        if (getBinding() == null || getBinding().recyclerView == null)
            return;
        if (deviceManager.getCurrentGroup() == null)
            return;
        if (com.blankj.utilcode.util.a_2.P() != activity)
            return;
        clearPlayMap();
        String uuid = UUID.randomUUID().toString();
        if (deviceType == 5) {
            doPersonStartPlay(uuid);
        } else {
            if (deviceManager.getCurrentGroup().isPersonal()) {
                //如果是个人组直接走个推逻辑
                doPersonStartPlay(uuid);
            } else if (deviceManager.getCurrentGroup().isGroup()) {
                //如果是群组直接走组播状态
                doGroupStartPlay(uuid);
            }
        }
    }

    /**
     * With an unknown parent, getParentIndex returns 0, so page 0 counts as the current page.
     */
    public boolean isCurrentPage() {
        return this.pagePosition == getParentIndex();
    }

    /**
     * Reuses this fragment for another position. It re-reads type and page count from the parent
     * and rebuilds the adapter and layout when the count changed or when no adapter was ever made,
     * as on the restored-state path of onViewCreated. Then it loads the new page's items. Returns
     * early without a view.
     */
    public void updatePageData(int newPagePosition) {
        AppLogger.log(TAG,"updatePageData oldPosition: %s newPosition: %s", this.pagePosition, newPagePosition);
        if (this.getBinding() == null)
            return;
        this.pagePosition = newPagePosition;
        int newPageCount = this.pageCount;
        if (this.getParentFragment() instanceof HomePageHorizontalFragment) {
            this.deviceType = ((HomePageHorizontalFragment) this.getParentFragment()).getDeviceType();
            newPageCount = ((HomePageHorizontalFragment) this.getParentFragment()).getPageCount();
        } else if (this.getParentFragment() instanceof TabComputerFragment) {

        }

        boolean updateDisplayMode = newPageCount != this.pageCount;
        if (updateDisplayMode) {
            this.pageCount = newPageCount;
            // Builds a new adapter rather than only relaying out, so item size, display mode and
            // layout all match the new count.
            this.setupAdapter();
        }
        if (this.adapter == null)
            this.setupAdapter();

        this.updateRecyclerView();
    }
}
