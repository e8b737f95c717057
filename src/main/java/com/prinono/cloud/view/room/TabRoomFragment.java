/*
 * Lists the user's rooms, with separate views for loading, no rooms and a failed load, and lets
 * the user create, join, search, open, share, leave or disband rooms. Room data arrives through a
 * RoomListener registered on the device manager's RoomController: requestRoomList asks the device
 * manager to fetch, and the result comes back through onRoomsLoaded into handleRoomListResult,
 * which fills the adapter and the rooms field. Search mode filters the rooms field locally through
 * a text watcher that is added on entering search and removed on leaving it. Once rooms exist and
 * the fragment has resumed, online counts are fetched in a separate request whose subscription is
 * kept so that it can be disposed. Network reconnection, pull-to-refresh and retry also trigger
 * fetches.
 */
package com.prinono.cloud.view.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import session.UserSession;

import app.api.ApiClient;
import app.api.ApiObserver;

import app.AppContext;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.ld.playstream.R;
import com.ld.playstream.databinding.FragmentTabRoomBinding;
import com.ld.projectcore.analysis.Analysis;
import com.ld.projectcore.base.LDFragment;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.core.room.RoomUser;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.home.view.ListPopWindow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.config.ServerMode;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import room.Room;
import room.RoomController;
import room.RoomListener;

import rx.Schedulers;

import app.storage.KvStore;

import app.util.DpUtils;
import app.util.KeyboardHelper;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import app.popup.EmptyTextWatcher;

public class TabRoomFragment extends LDFragment<FragmentTabRoomBinding> {
    public static final String TAG = "Room--TabRoomFragment:";
    /**
     * Taken from the device manager in initData and may be null, so item clicks and the room menu
     * check it, and registerRoomListener looks it up again.
     */
    public RoomController roomController;
    public TabRoomAdapter adapter;
    /**
     * Holds the last successful unfiltered list, and search filters against it. A failed list
     * result keeps it, as the adapter keeps showing those rooms.
     */
    public final List<Room> rooms = new ArrayList<>();
    public RoomListener roomListener;
    /**
     * Holds the last query the search watcher applied; it starts empty.
     */
    public String searchText = "";
    public EmptyTextWatcher textWatcher;
    /**
     * Starts at 25 until initTitleBar reads the real status bar height in pixels, and is updated
     * whenever the viewport metrics change.
     */
    public int statusBarHeight = 25;
    /**
     * Subscription of the latest online-count request, set in onSubscribe and disposed on pause
     * and before each new request, so at most one request can still write counts into the rooms.
     */
    public Disposable onlineUserNumDisposable;
    /**
     * loadOnlineUserCounts does nothing until onResume has set this.
     */
    public boolean resumed = false;
    /**
     * Set once a successful, non-empty room list arrives, and gates online-count loading together
     * with resumed.
     */
    public boolean hasRooms = false;

    /**
     * Kept so that onDestroyView can unregister the same instance.
     */
    public NetworkUtils.OnNetworkStatusChangedListener onNetworkStatusChangedListener;

    public Utils.OnAppStatusChangedListener onAppStatusChangedListener;

    @Override
    public FragmentTabRoomBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentTabRoomBinding.inflate(inflater);
    }

    /**
     * The order matters: initData creates the adapter and controller that initView, initListeners
     * and initRoomListener use. The progress view shown here stays visible until
     * handleRoomListResult hides it when a result arrives.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.infoFormatted(TAG,"onViewCreated");
        initData();
        initView();
        initListeners();
        initRoomListener();
        initTitleBar();
        hideEmptyView();
        showProgress();
        registerAppStatusListener();
    }

    private void initView() {
        // Clearing the animator keeps the notifyDataSetChanged redraws used throughout this class
        // from animating.
        binding.recyclerView.setItemAnimator(null);

        StaggeredGridLayoutManager layoutManager;

        // Phones get one column; tablets get two staggered columns.
        layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        if (ScreenUtils.isTablet(activity)) {
            layoutManager = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);
        }
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    private void initData() {
        adapter = new TabRoomAdapter(activity);
        roomController = AppContext.getInstance().getDeviceManager().getPlayerController();
    }

    private void initListeners() {
        binding.createRoom.setOnClickListener(this::onCreateRoomClick);
        adapter.setActionListener(this::onRoomItemAction);
        binding.joinRoomIcon.setOnClickListener(this::onJoinIconClick);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.searchIcon.setOnClickListener(this::onSearchClick);
        binding.searchCancel.setOnClickListener(this::onSearchCancel);
        // Returning true consumes every IME action, so the keyboard's action key does nothing.
        // Filtering runs on each text change instead.
        binding.searchEdit.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> true);
        binding.addRoom.setOnClickListener(this::onAddRoomClick);
        binding.joinRoomText.setOnClickListener(this::onJoinTextClick);
        NetworkUtils.registerNetworkStatusChangedListener(onNetworkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                // The fetch result later hides the progress view through handleRoomListResult.
                requestRoomList();
                showProgress();
            }

            @Override
            public void onDisconnected() {

            }
        });
    }

    private void onAddRoomClick(View v) {
        // In non-debug builds, an unverified user gets the verification prompt instead of the
        // create screen. The other create buttons use the same gate.
        if (!ServerMode.isDebugBuild() && !UserSession.isVerified()) {
            showRealNameDialog();
            return;
        }
        startFragment(CreateRoomFragment.class, null, this::onAddRoomResult);
    }

    private void onJoinTextClick(View v) {
        showJoinRoomDialog();
    }

    /**
     * Only onRoomsLoaded and onRoomChange act; every other callback is empty. onRoomChange redraws
     * all rows without working out which room changed.
     */
    private void initRoomListener() {
        roomListener = new RoomListener() {
            @Override
            public void onStreamChange(String roomId, String userId, String deviceId, boolean granted) {
            }

            @Override
            public void onUserChange(String roomId, String userId, String deviceId, boolean controlling) {
            }

            @Override
            public void onPlayerChange(Player player) {
            }

            @Override
            public void onRoomsLoaded(int errCode, List<Room> roomList) {
                Logger.infoFormatted(TAG, "onRoomListChange code:%s roomList:%s", errCode, roomList);
                handleRoomListResult(errCode, roomList);
            }

            @Override
            public void onRoomChange(Room room) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPublishState(String roomId, int state, int reason) {
            }

            @Override
            public void onLoudestSpeaker(String roomId, String userId, String deviceId, float volume) {
            }

            @Override
            public void onLoginState(String roomId, int code) {
            }

            @Override
            public void onSoundLevel(String roomId, String deviceId, float volume) {
            }

            @Override
            public void onOperateAuth(String roomId, String deviceId, int state, int reason) {
            }
        };
        // onResume calls registerRoomListener again after this first registration.
        registerRoomListener();
    }

    private void onCreateRoomClick(View v) {
        if (!ServerMode.isDebugBuild() && !UserSession.isVerified()) {
            showRealNameDialog();
            return;
        }
        startFragment(CreateRoomFragment.class, null, this::onCreateRoomResult);
    }

    /**
     * On RESULT_OK the device list is fetched again, and the new room reaches the list through
     * onRoomsLoaded.
     */
    private void onCreateRoomResult(int code, Intent intent) {
        if (code == Activity.RESULT_OK) {
            AppContext.getInstance().getDeviceManager().fetchRoomDevices(null);
        }
    }

    private void onAddRoomResult(int code, Intent intent) {
        if (code == Activity.RESULT_OK) {
            AppContext.getInstance().getDeviceManager().fetchRoomDevices(null);
        }
    }

    /**
     * For "item", the chosen room becomes the controller's current room, RoomActivity opens, and a
     * true flag is stored under "<userId>-<room.id>" (user "u1" and room 42 give "u1-42") before
     * the list is redrawn. For "menu", the popup opens at the anchor view.
     */
    private void onRoomItemAction(View view, View anchorView, String action, Room room) {
        switch (action) {
            case "item":
                if (roomController == null) return;
                roomController.setCurrentRoom(room);
                startActivity(RoomActivity.class, null, null);
                KvStore.putBoolean(UserSession.getUserId() + "-" + room.id, true);
                adapter.notifyDataSetChanged();
                Analysis.event("enterRoom").send();
                break;
            case "menu":
                showRoomMenu(anchorView, room);
                break;
        }
    }

    private void onJoinIconClick(View view) {
        showJoinRoomDialog();
    }

    /**
     * While the search bar is visible, the pull finishes at once without fetching, because a new
     * result would replace the filtered list through handleRoomListResult.
     */
    private void onRefresh(RefreshLayout refreshEvent) {
        if (binding.searchLayout.getVisibility() == View.VISIBLE) {
            binding.refreshLayout.finishRefresh();
        } else {
            requestRoomList();
        }
    }

    private void registerAppStatusListener() {
        // Any earlier listener is removed first, so repeated calls leave only one registered. Both
        // callbacks are empty.
        unregisterAppStatusListener();
        AppUtils.registerAppStatusChangedListener(onAppStatusChangedListener = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
            }

            @Override
            public void onBackground(Activity activity) {
            }
        });
    }

    private void onSearchClick(View view) {
        enterSearchMode();
        binding.searchEdit.requestFocus();
        KeyboardHelper.showEditText(binding.searchEdit);
    }

    /**
     * Leaving search gives the adapter the full saved list back, replacing whatever filter result
     * it showed.
     */
    private void onSearchCancel(View view) {
        exitSearchMode();
        updateRoomList(rooms);
        KeyboardHelper.hideKeyboard(activity);
    }

    public final void enterSearchMode() {
        // The text is cleared before the watcher is attached, so the clearing itself never runs a
        // filter. A new watcher is created on each entry, and exitSearchMode removes it.
        binding.searchEdit.setText("");
        binding.searchLayout.setVisibility(View.VISIBLE);
        binding.titleLayout.setVisibility(View.GONE);
        binding.searchEmptyLayout.setVisibility(View.GONE);
        textWatcher = new EmptyTextWatcher() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                if (s.equals(searchText)) {
                    return;
                }
                // While the no-room view is showing there is nothing to filter, so typing is
                // ignored.
                if (binding.noRoomLayout.getVisibility() == View.VISIBLE) return;
                searchText = s.toString();

                // Match on room name, owner name or any member name
                List<Room> filteredRooms = new ArrayList<>();
                for (Room room : rooms) {
                    // Matching uses case-sensitive contains, so "Al" matches "Alpha" but not a
                    // member named "alice". A room is added at most once: continue after a name or
                    // owner match, break after the first matching member. An empty query matches
                    // every room.
                    if (room.name.contains(s) || room.owner.name.contains(s)) {
                        filteredRooms.add(room);
                        continue;
                    }
                    for (RoomUser user : room.getUsers()) {
                        if (user.name.contains(s)) {
                            filteredRooms.add(room);
                            break;
                        }
                    }
                }
                // With no matches, the empty-search layout appears and the adapter keeps its
                // previous contents, because the method returns before updateRoomList.
                if (filteredRooms.isEmpty()) {
                    binding.searchEmptyLayout.setVisibility(View.VISIBLE);
                    binding.searchEmptyLayout.setOnClickListener(this::onClearClick);
                    binding.searchCreateRoom.setOnClickListener(this::onCreateClick);
                    return;
                }
                binding.searchEmptyLayout.setVisibility(View.GONE);
                updateRoomList(filteredRooms);
            }

            private void onClearClick(View view) {
            }

            // Uses the same verification gate as the other create buttons, then opens room
            // creation and leaves search mode while the new screen opens.
            private void onCreateClick(View view) {
                if (!ServerMode.isDebugBuild() && !UserSession.isVerified()) {
                    showRealNameDialog();
                    return;
                }
                startFragment(CreateRoomFragment.class, null, this::onCreateResult);
                exitSearchMode();
                KeyboardHelper.hideKeyboard(activity);
            }

            private void onCreateResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    AppContext.getInstance().getDeviceManager().fetchRoomDevices(null);
                }
                // Whatever the result code, the adapter gets the full saved list again, since
                // search mode has already been exited.
                updateRoomList(rooms);
            }
        };
        binding.searchEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Callers pass the saved rooms field, a filtered list, or a freshly loaded result.
     */
    public final void updateRoomList(List<Room> rooms) {
        adapter.updateRooms(rooms);
    }

    /**
     * With code 0 and three rooms, this finishes the refresh, hides the progress and no-room
     * views, gives the adapter the list, replaces the saved rooms with those three, sets hasRooms
     * and loads counts. With code 0 and a null or empty list, it shows the no-room view and
     * empties both. Any other code leaves the saved rooms untouched.
     */
    public final void handleRoomListResult(int code, List<Room> roomList) {
        binding.refreshLayout.finishRefresh();
        hideProgress();
        if (code == 0) {
            rooms.clear();
            if (roomList == null || roomList.isEmpty()) {
                showNoRoomView();
                updateRoomList(new ArrayList<>());
            } else {
                hideNoRoomView();
                updateRoomList(roomList);
                rooms.addAll(roomList);
                hasRooms = true;
                // Runs after the adapter update because loadOnlineUserCounts reads
                // adapter.getRooms().
                loadOnlineUserCounts();
            }
            hideEmptyView();
        } else {
            // A failed load keeps any rooms already on screen and shows the error layout only when
            // the list is empty.
            if (adapter.getItemCount() > 0) {
                return;
            }
            showEmptyState();
        }
    }

    private void showNoRoomView() {
        binding.noRoomLayout.setVisibility(View.VISIBLE);
        // Hiding the error layout keeps the no-room and error views from showing together.
        binding.errorLayout.setVisibility(View.GONE);
    }

    private void hideNoRoomView() {
        binding.noRoomLayout.setVisibility(View.GONE);
    }

    public final void exitSearchMode() {
        binding.searchLayout.setVisibility(View.GONE);
        binding.titleLayout.setVisibility(View.VISIBLE);
        binding.searchEmptyLayout.setVisibility(View.GONE);
        // Removing the watcher stops the hidden field from filtering. searchText keeps its last
        // value.
        binding.searchEdit.removeTextChangedListener(textWatcher);
    }


    private void initTitleBar() {
        ViewGroup.LayoutParams layoutParams = binding.titleBar.getLayoutParams();
        statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
        // The height is 44dp plus the status bar: at density 3 with a 75px status bar, that is 132
        // + 75 = 207px. The listener below recomputes it when the viewport metrics change.
        layoutParams.height = (int) (DpUtils.dpToPxInContext(getActivity(), 44) + statusBarHeight);
        contentView.setOnViewportMetricsChangeListener(metrics -> {
            statusBarHeight = metrics.statusBarHeight;
            layoutParams.height = (int) (DpUtils.dpToPxInContext(getActivity(), 44) + statusBarHeight);
            binding.titleBar.setLayoutParams(layoutParams);
            binding.titleBar.requestLayout();
        });
    }

    /**
     * Undoes the app-status, room and network registrations so that no callback reaches a
     * destroyed binding.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterAppStatusListener();
        unregisterRoomListener();
        NetworkUtils.unregisterNetworkStatusChangedListener(onNetworkStatusChangedListener);
    }

    private void unregisterRoomListener() {
        if (roomController != null) {
            roomController.removeListener(roomListener);
        }
    }

    private void unregisterAppStatusListener() {
        if (onAppStatusChangedListener != null) {
            AppUtils.unregisterAppStatusChangedListener(onAppStatusChangedListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing stops a late count response from changing rooms while the fragment is paused.
        if (onlineUserNumDisposable != null) {
            onlineUserNumDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is set before loadOnlineUserCounts so that its gate can pass. Each resume
        // re-registers the listener and fetches the list again.
        resumed = true;
        registerRoomListener();
        requestRoomList();
        loadOnlineUserCounts();
    }

    public final void hideEmptyView() {
        binding.errorLayout.setVisibility(View.GONE);
    }

    /**
     * This is the load-failure view: it hides the no-room layout and wires the retry button.
     */
    public final void showEmptyState() {
        binding.noRoomLayout.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.retry.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View v) {
        // When offline, a toast appears and the error view stays. Otherwise the list is fetched
        // again with the progress view showing.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(ResourceUtils.getString(R.string.network_error_oh));
            return;
        }
        requestRoomList();
        showProgress();
    }

    public final void showProgress() {
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        binding.loadingView.setVisibility(View.GONE);
    }

    public final void requestRoomList() {
        Logger.infoFormatted(TAG,"requestRoomList");
        // The result does not come back from this call; it arrives later through the room
        // listener's onRoomsLoaded.
        AppContext.getInstance().getDeviceManager().fetchRoomDevices(null);
    }

    public final void showRoomMenu(View view, Room room) {
        List<ListPopWindow.MenuItem> menuItems = new ArrayList<>();
        // Owners get share (value 1) and disband (value 2); other users get only quit (value 3).
        if (room.isOwner()) {
            menuItems.add(new ListPopWindow.MenuItem(1, getString(R.string.share_room), R.drawable.ic_room_share));
            menuItems.add(new ListPopWindow.MenuItem(2, getString(R.string.disband_room), R.drawable.ic_menu_del_24));
        } else {
            menuItems.add(new ListPopWindow.MenuItem(3, getString(R.string.quit_room), R.drawable.ic_room_leave));
        }
        ListPopWindow.OnItemSelectListener onItemSelectListener = (menuName, position) -> {
            if (roomController == null) return;
            // The switch uses the item's value, not its position, so for a non-owner position 0
            // maps to value 3, the quit dialog.
            switch (menuItems.get(position).value) {
                case 1:
                    roomController.fetchAndShareInviteCode(activity, room);
                    break;
                case 2: //Disband Room
                    roomController.showDisbandRoomDialog(activity, false, room, valid -> {
                        // The room leaves the adapter only when the dialog callback reports valid.
                        // The saved rooms field is not changed here.
                        if (valid) adapter.removeRoom(room);
                    });
                    break;
                case 3:
                    // The current user's id is passed as both user arguments.
                    roomController.showRemoveUserDialog(activity, room, UserSession.getUserId(), UserSession.getUserId(), null);
                    break;
            }
        };
        // The popup attaches to the anchor view, sits 10dp higher, and is destroyed when
        // dismissed.
        new XPopup.Builder(activity).atView(view)
                .hasShadowBg(false)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .offsetX((int) -DpUtils.dpToPxInContext(activity, 0))
                .offsetY((int) -DpUtils.dpToPxInContext(activity, 10))
                .asCustom(
                        new ListPopWindow(activity, R.layout.list_pop_window_item
                                , menuItems, onItemSelectListener)
                ).show();
    }

    public final void registerRoomListener() {
        // A null controller is looked up again, and the listener is added only if the lookup
        // succeeds.
        if (roomController == null) {
            roomController = AppContext.getInstance().getDeviceManager().getPlayerController();
            if (roomController != null)
                roomController.addListener(roomListener);
        } else {
            roomController.addListener(roomListener);
        }
    }

    public final void showJoinRoomDialog() {
        DialogHelper.showInputDialog(activity, getString(R.string.join_friend_room), "",
                getString(R.string.please_input_room_pw), getString(R.string.cancel), getString(R.string.sure), new DialogHelper.DialogCallback() {
                    @Override
                    public void onInputConfirm(BasePopupView popupView, String content) {
                        // Empty input shows a toast and leaves the dialog open.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.show(getString(R.string.please_input_room_pw));
                            return;
                        }

                        ApiClient.getInstance().joinRoomByCode(content).compose(Schedulers.ioToMain()).subscribe(new ApiObserver<ApiResponse>() {
                            @Override
                            public void onNext(@NonNull ApiResponse apiResponse) {
                                super.onNext(apiResponse);
                                // Only a successful response dismisses the dialog. A failed
                                // response shows the server's message, and a request error shows a
                                // generic failure toast, so the user can correct the code.
                                if (apiResponse.isSuccess()) {
                                    ToastUtils.show(ResourceUtils.getString(R.string.join_success));
                                    popupView.dismiss();
                                } else {
                                    ToastUtils.show(apiResponse.message);
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                ToastUtils.show(ResourceUtils.getString(R.string.join_fail));
                            }
                        });
                    }
                });
    }

    public final void loadOnlineUserCounts() {
        // The previous request is disposed before the gate check, so even a call that then returns
        // early cancels it.
        if (onlineUserNumDisposable != null) {
            onlineUserNumDisposable.dispose();
        }
        if (!resumed || !hasRooms) return;
        List<String> roomNumbers = new ArrayList<>();
        for (Room room : adapter.getRooms()) {
            // Only rooms with a member limit above 1, apart from roomId -2561, are queried. For
            // rooms with limits 4 and 1, only the first one's number is sent.
            if (room.memberLimit > 1 && room.roomId != -2561) {
                roomNumbers.add(room.getRoomNumber());
            }
        }

        ApiClient.getInstance().getRoomMnqCounts(roomNumbers).compose(Schedulers.ioToMain()).subscribe(new ApiObserver<ApiResponse<Map<String, Integer>>>() {
            @Override
            public void onNext(@NonNull ApiResponse<Map<String, Integer>> apiResponse) {
                super.onNext(apiResponse);
                Logger.infoFormatted(TAG, "getRoomOnlineUserNum data:" + apiResponse);
                if (!apiResponse.isSuccess()) return;
                boolean isUpdate = false;
                // Counts are reset only when the map is non-empty, so an empty successful response
                // leaves the old counts in place.
                if (!apiResponse.data.isEmpty()) {
                    // Rooms missing from the response have no online users
                    for (Room room : adapter.getRooms()) {
                        if (room.roomId != -2561) room.onlineCount = 0;
                    }
                }
                // Each key sets the count of every room with that room number. isUpdate becomes
                // true when at least one key is present, so an empty map causes no redraw.
                for (String key : apiResponse.data.keySet()) {
                    int onlineRate = apiResponse.data.get(key);
                    for (Room room : adapter.getRooms()) {
                        if (room.roomId == -2561) continue;
                        if (room.getRoomNumber().equals(key)) {
                            room.onlineCount = onlineRate;
                        }
                    }
                    isUpdate = true;
                }
                if (isUpdate)
                    adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                Logger.infoFormatted(TAG, "getRoomOnlineUserNum e:" + e);
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                // Keeping the disposable lets onPause and the next call cancel this request.
                onlineUserNumDisposable = d;
            }
        });
    }

    public final void showRealNameDialog() {
        // On confirm, the verification fragment is opened by class name with an empty Bundle, and
        // its result is ignored.
        DialogHelper.showConfirmDialog(activity, "\u6839\u636e\u56fd\u5bb6\u6cd5\u5f8b\u6cd5\u89c4\u76f8\u5173\u8981\u6c42\uff0c\u521b\u5efa\u623f\u95f4\u9700\u8981\u8fdb\u884c\u5b9e\u540d\u8ba4\u8bc1\u3002", "\uff08\u5b9e\u540d\u8ba4\u8bc1\u5b8c\u6210\u540e\uff0c\u624d\u80fd\u6b63\u5e38\u4f7f\u7528\u623f\u95f4\u529f\u80fd\uff09",
                "\u53d6\u6d88", "\u786e\u8ba4", new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        startFragment("com.ld.mine.fragment.VerifiedFragment", new Bundle(), (resultCode, data) -> {
                        });
                    }
                });
    }
}
