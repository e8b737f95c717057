/*
 * Runs the home screen: a horizontal ViewPager2 with one page per entry of the static `devices`
 * list, a title bar for the selected device, a device drop-down, a per-device action menu and a
 * floating new-device tip. Select, change, add, remove and error events arrive from the home view
 * model and the home event bus. showDeviceData rebuilds `devices` from the device controller,
 * hands that list to the adapter and moves the pager. The page callback then selects that device
 * in the controller and republishes it, which re-enters showDeviceData with an unchanged position
 * and refreshes the visible pages. Construction calls fragment.getViewLifecycleOwner(), so the
 * fragment's view must already exist, and onDestroyView removes the app-status listener and the
 * view model observers.
 */
package app.home;

import com.lxj.xpopup.interfaces.SimpleCallback;
import app.config.AppUrls;
import app.config.ServerMode;
import app.control.FadeView;
import app.control.IdleVipPrompt;
import app.control.PlayerUtils;
import app.control.ScanUtils;
import app.AppContext;
import app.listener.DeviceGroup;
import devices.DeviceItem;
import app.listener.DeviceSettings;
import com.lxj.xpopup.XPopup;
import app.util.DpUtils;
import app.util.PreferenceHelper;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cloud.alvanex.CloudLog;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.ld.playstream.R;
import com.ld.playstream.databinding.HomePageViewBinding;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.view.ContentView;
import androidx.viewpager2.widget.ViewPager2;
import com.prinono.cloud.core.device.DeviceController;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.group.GroupPlayerAddActivity;
import com.prinono.cloud.view.group.GroupPlayerManagerActivity;
import com.prinono.cloud.view.home.DeviceHandler;
import com.prinono.cloud.view.home.HomePageHorizontalFragment;
import com.prinono.cloud.view.home.adpter.HomePageHorizontalAdapter;
import com.prinono.cloud.view.home.view.CreateEmulatorPopup;
import com.prinono.cloud.view.home.view.DeviceDropDownPop;
import com.prinono.cloud.view.home.view.LayoutSwitchPopup;
import com.prinono.cloud.view.home.view.ListPopWindow;
import com.prinono.cloud.view.home.view.ListSortPopup;
import com.prinono.cloud.view.share.SelectShareDeviceFragment;
import com.prinono.cloud.view.upload.UploadFileFragment;
import com.lxj.xpopup.core.BasePopupView;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfHomeEventBus;

import confirm.ConfirmDialog;
import confirm.InputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageView {

    public static final String LOG_TAG = "Home--HomePageView:";

    private final Activity activity;
    private final Fragment fragment;
    /**
     * Both collaborators are read once from the AppContext singleton when the instance is built;
     * some methods below go back to AppContext for the device manager instead of using this field.
     */
    private final DeviceHandler homeViewModel = AppContext.getInstance().getHomeViewModel();
    private final DeviceController deviceManager = AppContext.getInstance().getDeviceManager();
    private final HomePageViewBinding binding;
    private HomePageHorizontalAdapter pageAdapter;
    private ViewPager2.OnPageChangeCallback pageChangeListener;

    /**
     * Pager index last reported by onPageSelected. It starts at -1, so the first showDeviceData
     * that finds its device always takes the setCurrentItem branch.
     */
    private int selectedPosition = -1;
    /**
     * Wall-clock milliseconds recorded when the app last went to the background. It starts at -1,
     * so the first foreground event always passes the 10 s check in onAppForeground.
     */
    private long lastRefreshTime = -1;
    /**
     * Stays false until the first select event, and until then onDeviceChange does nothing.
     */
    private boolean deviceSelected = false;
    /**
     * On-screen rectangle of the title layout, rewritten on each global layout. Only `right` is
     * read, to place the new-device tip.
     */
    private final Rect screenBounds = new Rect();
    /**
     * Set by a successful QR scan and cleared when the selected device then reports online, which
     * decides between auto-selecting that device and showing the tip.
     */
    private boolean scanningDevice;
    /**
     * Tracks the host's onResume/onPause. A refresh posted while this is false is dropped, not
     * deferred.
     */
    private boolean resumed;
    private boolean showDeviceTip = false;
    private int sidebarWidth;
    /**
     * Static and replaced, not changed in place, by showDeviceData. The same list object is given
     * to the page adapter, so an index here matches a pager position.
     */
    public static List<DeviceGroup> devices = new ArrayList<>();
    private DeviceGroup selectedDevice = null;
    /**
     * Placeholder height in pixels until updateStatusBarHeight replaces it in the constructor.
     * applyStatusBarInsets can overwrite it later, and it is passed to DeviceDropDownPop.
     */
    private int statusBarHeight = 25;
    private Utils.OnAppStatusChangedListener appLifecycleListener;
    /**
     * Last runnable posted by onAppForeground, kept so the next foreground event can remove it
     * before posting a new one.
     */
    private Runnable refreshRunnable;


    /**
     * Menu action ids, stored in ListPopWindow.MenuItem.value and dispatched in showMenu's
     * listener. They must stay nonzero, because that listener treats 0 as "no item found".
     */
    public static final int ACTION_NEW_PHONE = 1;
    public static final int ACTION_MANAGE_GROUP = 2;
    public static final int ACTION_RENAME_COMPUTER = 3;
    public static final int ACTION_RESET_COMPUTER = 4;
    public static final int ACTION_UPLOAD_APP = 5;
    public static final int ACTION_DELETE_COMPUTER = 6;

    public static final int ACTION_SWITCH_LAYOUT = 7;
    public static final int ACTION_RENAME_GROUP = 8;
    public static final int ACTION_DELETE_GROUP = 9;

    public static final int ACTION_SHARE_DEVICE = 10;
    public static final int ACTION_SCAN = 11;
    public static final int ACTION_SORT_PHONES = 12;

    public HomePageView(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        // Inflated with no parent; the host attaches the view returned by getRootView.
        this.binding = HomePageViewBinding.inflate(LayoutInflater.from(activity), null, false);
        CloudLog.infoFormatted(LOG_TAG, "HomePageView");
        // initViews installs the pager adapter before registerEventBus adds the page-change
        // callback. The observers registered afterwards all bind to the fragment's view lifecycle
        // owner.
        initViews();
        registerEventBus();
        resetTitleViews();
        observeViewModel();
        registerLayoutListener();
        registerAppLifecycle();
    }

    public View getRootView() {
        return binding.getRoot();
    }

    /**
     * 获取当前页面位置
     *
     * @return 当前页面位置
     */
    public int getCurrentPageIndex() {
        if (binding == null) {
            return 0;
        }
        // The pager position is also the index into `devices`, because the adapter holds that same
        // list.
        return binding.viewPager.getCurrentItem();
    }

    /**
     * 按位置获取设备，位置超出列表时返回 null
     */
    public DeviceGroup getDevice(int index) {
        // Only an index at or past the end returns null; for example, size 3 with index 3 gives
        // null. The static list is read at call time, so a later showDeviceData can change which
        // device an index returns.
        if (index >= devices.size()){
            return null;
        }
        return devices.get(index);
    }

    public DeviceGroup getCurrentDevice() {
        // The device last passed to updateDeviceTitle. It is null after the connect-new or empty
        // title state, and can differ from the controller's selection.
        return selectedDevice;
    }

    /**
     * The event's device is only logged. The view re-renders whatever the controller currently has
     * selected, and only after at least one select event has arrived.
     */
    private void onDeviceChange(DeviceGroup device) {
        CloudLog.infoFormatted(LOG_TAG, "onDeviceChange deviceName: %s", device.name);
        if (!deviceSelected) {
            return;
        }
        showDeviceData(deviceManager.getSelectedDevice());
    }

    private void onDeviceSelect(DeviceGroup device) {
        CloudLog.infoFormatted(LOG_TAG, "onDeviceSelect ===> device: %s", device);
        // Marks that a selection happened, which lets later change events through.
        deviceSelected = true;
        showDeviceData(device);
        // For a null device, showDeviceData clears the title and finds no page, because
        // indexOf(null) is -1 unless the list holds null. The connect-new state then replaces the
        // cleared title.
        if (device == null) {
            showConnectWindows();
        }
    }

    private void onDeviceRemove(DeviceGroup device) {
        // Only logs. The page list is rebuilt by the next select or change event.
        CloudLog.infoFormatted(LOG_TAG, "onDeviceRemove deviceName: %s", device.name);
    }

    private void onDeviceAdd(DeviceGroup device) {
        CloudLog.infoFormatted(LOG_TAG, "onDeviceAdd deviceName: %s", device.name);
        onNewDeviceOnline(device);
    }

    private void onDeviceError(Integer code) {
        CloudLog.infoFormatted(LOG_TAG, "onDeviceError code: %s isEmpty: %s", code, devices.isEmpty());
        // Errors only alter the screen when there are no devices to show. Codes 1002 and 11 lead
        // to state 501, code 10 leads to state 101, and any other code leaves the screen as it is.
        if (devices.isEmpty()) {
            if (code == 1002 || code == 11) {
                updateDeviceTitle(null, true);
                binding.stateView.showState(501);
            } else if (code == 10) {
                updateDeviceTitle(null, true);
                binding.stateView.showState(101);
            }
        }
    }

    private void onTitleClick(View v) {
        showMenu();
    }

    private void onNewEmulatorRequest(Integer id) {
        // The event's id is not read; the emulator is created for the controller's current
        // selection.
        showCreateEmulator(deviceManager.getSelectedDevice());
    }

    private void onDeviceRename(DeviceGroup device) {
        showRenameDialog(device);
    }

    private void onTitleStateChange(boolean success, int state) {
        // Failed state callbacks from stateView are ignored here; onBarStateChange handles the
        // failure side for the connect bar.
        if (!success) {
            return;
        }
        // State codes arrive from stateView. 502 refreshes only when NetworkUtils.isConnected() is true, and
        // shows a network toast otherwise. Unlisted codes are ignored.
        switch (state) {
            case 203:
                // State 203 brings up the connect-state bar.
                binding.connectStateView.show();
                break;
            case 502:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(ResourceUtils.getString(R.string.check_whether_the_network_available));
                    break;
                }
                refreshDevice(deviceManager.getSelectedDevice());
                break;
            case 702:
                // State 702 opens the group-add screen, which does nothing unless the current
                // selection is a group.
                openGroupPlayerAdd();
                break;
            case 3000:
                showDeviceDropList();
                break;
        }
    }

    private void onBarStateChange(boolean success, int state) {
        // Polarity is the reverse of onTitleStateChange: only an unsuccessful callback from the
        // connect bar acts, switching to the connect-new state.
        if (success) {
            return;
        }
        showConnectWindows();
    }

    private void onMoreClick(View view) {
        showDeviceDropList();
    }

    private void onSidebarClick(View view) {
        showDeviceDropList();
    }

    private void registerLayoutListener() {
        // Recomputes the tip position on each global layout pass of the title layout, so a
        // rotation or a title-text change moves the tip with the title.
        ViewTreeObserver.OnGlobalLayoutListener listener = () -> updateSidebarBounds();
        binding.titleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        binding.titleLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void updateDeviceTitle(DeviceGroup device, boolean connectNew) {
        // Recorded before branching, so the connect-new case stores whatever device was passed,
        // which its callers pass as null.
        selectedDevice = device;
        // connectNew wins over the device. It shows the connect-new text with the computer icon,
        // keeps the drop arrow and hides the menu button.
        if (connectNew) {
            binding.titleText.setText(ResourceUtils.getString(R.string.connect_new_computer));
            binding.dropArrow.setVisibility(View.VISIBLE);
            binding.deviceIcon.setImageResource(R.drawable.ic_device_list_windows_selected_img);
            binding.menuButton.setVisibility(View.GONE);
        } else if (device != null) {
            binding.dropArrow.setVisibility(View.VISIBLE);
            // For an online computer named "Office" with playerCount 3, the title is "Office("
            // plus count_of_phone formatted with "3" plus ")". An offline computer shows the
            // offline string in place of the count.
            if (device.isComputer()) {
                if (device.online) {
                    binding.titleText.setText(device.name + "(" + ResourceUtils.formatString(R.string.count_of_phone, device.playerCount + "") + ")");
                } else {
                    binding.titleText.setText(device.name + "(" + ResourceUtils.getString(R.string.offline) + ")");
                }
                binding.deviceIcon.setImageResource(R.drawable.ic_device_list_windows_selected_img);
            } else if (device.isShared()) {
                binding.titleText.setText(device.name + "(" + ResourceUtils.formatString(R.string.count_of_phone, device.playerCount + "") + ")");
                binding.deviceIcon.setImageResource(R.drawable.ic_device_list_share_selected_img);
            } else {
                binding.titleText.setText(device.name + "(" + ResourceUtils.formatString(R.string.count_of_phone, device.playerCount + "") + ")");
                binding.deviceIcon.setImageResource(R.drawable.ic_device_list_grouping_selected_img);
            }
            binding.menuButton.setVisibility(View.VISIBLE);
        } else {
            // With no device and no connect-new request, the title is blanked and both controls
            // are hidden, the same as resetTitleViews.
            binding.titleText.setText("");
            binding.dropArrow.setVisibility(View.GONE);
            binding.menuButton.setVisibility(View.GONE);
        }
    }

    public void onConfigurationChanged(Configuration config) {
        CloudLog.infoFormatted(LOG_TAG, "onConfigurationChanged");
        if (binding != null) {
            // The relayout is requested first, and refreshPageLayout is posted so the page
            // fragments re-layout after the pager has been measured under the new configuration.
            binding.viewPager.requestLayout();
            binding.viewPager.post(this::refreshPageLayout);
        }
    }

    public void applyStatusBarInsets(ContentView.ViewportMetrics metrics) {
        int topMargin = metrics.topInset;
        ViewGroup.LayoutParams layoutParams = binding.toolbar.getLayoutParams();
        statusBarHeight = topMargin;
        // Toolbar height is a 44 dp bar plus the top inset. For example, at density 3 with an
        // inset of 75 px it is 132 + 75 = 207 px.
        layoutParams.height = (int) (DpUtils.dpToPxInContext(activity, 44) + topMargin);
        binding.toolbar.setLayoutParams(layoutParams);
        binding.toolbar.requestLayout();
        // The connect bar is padded by the same inset so its content starts below the status bar.
        binding.connectStateView.setPadding(0, metrics.topInset, 0, 0);
    }

    public void onAppForeground() {
        final long OVERLAY_THRESHOLD = 10_000;
        long now = System.currentTimeMillis();
        // Refreshes only when the app was away for strictly more than 10,000 ms. Back at +12,000
        // ms it refreshes, and at exactly +10,000 ms it does not.
        if (now - lastRefreshTime > OVERLAY_THRESHOLD) {
            // Removes any refresh still queued from an earlier foreground event, so only one is
            // ever pending.
            cancelPendingRefresh();
            refreshRunnable = () -> {
                refreshAfterDelay();
            };
            // Posted to the pager's queue rather than run at once; refreshAfterDelay checks the
            // state at the time it runs.
            binding.viewPager.post(refreshRunnable);
        }
    }

    public void onPause() {
        CloudLog.infoFormatted(LOG_TAG, "onPause");
        // Read by refreshAfterDelay. Pausing turns a queued foreground refresh into a no-op.
        resumed = false;
    }

    public void onResume() {
        CloudLog.infoFormatted(LOG_TAG, "onResume");
        resumed = true;
    }

    private void cancelPendingRefresh() {
        // Null until the first foreground refresh is posted, and then only that latest runnable
        // can be removed.
        if (refreshRunnable != null) {
            binding.viewPager.removeCallbacks(refreshRunnable);
        }
    }

    private void refreshAfterDelay() {
        // Skips the refresh if the activity is gone or finishing, or the host is not resumed when
        // the posted runnable runs.
        if (activity == null || activity.isFinishing() || !resumed) {
            return;
        }

        DeviceGroup device = deviceManager.getSelectedDevice();
        if (device == null) {
            return;
        }
        CloudLog.infoFormatted(LOG_TAG, "在后台超过10s(%s), 刷新一下", device.name);
        refreshDevice(device);
    }

    private void refreshDevice(DeviceGroup device) {
        // The parameter is not read. Every refresh asks the controller to quietly re-fetch all
        // devices.
        AppContext.getInstance().getDeviceManager().fetchAllDevicesQuiet();
    }

    public void onDeviceModified(DeviceGroup device, int groupId, int errCode) {
        // errCode 0 redraws the title from the passed device object and shows the success toast.
        // groupId is not read.
        if (errCode == 0) {
            updateDeviceTitle(device, false);
            ToastUtils.show(ResourceUtils.getString(R.string.modify_success));
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.modify_fail));
        }
    }

    public void onDestroyView() {
        CloudLog.infoFormatted(LOG_TAG, "onDestroyView");
        // Undoes registerAppLifecycle and observeViewModel. The event-bus observers stay bound to
        // the view lifecycle owner passed in registerEventBus.
        unregisterAppLifecycle();
        removeObservers();
    }

    public void onDestroy() {
        CloudLog.infoFormatted(LOG_TAG, "onDestroy");
    }

    private void observeViewModel() {
        // Every stream is bound to the fragment's view lifecycle owner, so the view must exist
        // when this runs.
        homeViewModel.deviceChangeData.observe(fragment.getViewLifecycleOwner(), this::onDeviceChange);
        homeViewModel.deviceSelectData.observe(fragment.getViewLifecycleOwner(), this::onDeviceSelect);
        homeViewModel.deviceAddEvent.observe(fragment.getViewLifecycleOwner(), this::onDeviceAdd);
        homeViewModel.deviceRemoveEvent.observe(fragment.getViewLifecycleOwner(), this::onDeviceRemove);
        homeViewModel.errorData.observe(fragment.getViewLifecycleOwner(), this::onDeviceError);
    }

    private void removeObservers() {
        // Mirrors observeViewModel stream for stream, using the same owner.
        homeViewModel.deviceChangeData.removeObservers(fragment.getViewLifecycleOwner());
        homeViewModel.deviceSelectData.removeObservers(fragment.getViewLifecycleOwner());
        homeViewModel.deviceAddEvent.removeObservers(fragment.getViewLifecycleOwner());
        homeViewModel.deviceRemoveEvent.removeObservers(fragment.getViewLifecycleOwner());
        homeViewModel.errorData.removeObservers(fragment.getViewLifecycleOwner());
    }

    private void initViews() {
        // Sets the toolbar height first, then installs the adapter, then puts up state 2000 until
        // the first device event replaces it.
        updateStatusBarHeight();
        setupPageAdapter();
        initStatusViews();
    }

    private void resetTitleViews() {
        // The title starts empty with no arrow or menu button until a device is selected.
        binding.titleText.setText("");
        binding.dropArrow.setVisibility(View.GONE);
        binding.menuButton.setVisibility(View.GONE);
    }

    private void resetStatusViews() {
        // Clears both status overlays. showDeviceData calls this before each render, so a stale
        // error or connect state never sits over the pages.
        binding.connectStateView.dismiss();
        binding.stateView.hide();
    }

    private void initStatusViews() {
        resetStatusViews();
        // State 2000 is what the screen shows before any device data arrives.
        binding.stateView.showState(2000);
    }

    private void setupPageAdapter() {
        // One page kept on each side of the current one. These are the neighbours that
        // getVisiblePageViews walks to and that updatePageList refreshes.
        binding.viewPager.setOffscreenPageLimit(1);
        // 改用 RecyclerView 手动禁用动画
        RecyclerView recyclerView = (RecyclerView) binding.viewPager.getChildAt(0);
        recyclerView.setItemAnimator(null);

        // 0 is ViewPager2's horizontal orientation.
        binding.viewPager.setOrientation(0);
        // The adapter is tied to the host fragment and gets its list later through setItems in
        // showDeviceData.
        pageAdapter = new HomePageHorizontalAdapter(fragment);
        binding.viewPager.setAdapter(pageAdapter);
    }

    private void setupPageChangeListener() {
        // Drops any earlier callback so repeated setup never leaves two callbacks firing for one
        // page change.
        if (pageChangeListener != null) {
            binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        }
        pageChangeListener = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                // The position must be valid in `devices`. This holds because showDeviceData gives
                // the adapter this same list before it moves the pager.
                DeviceGroup device = devices.get(selectedPosition);
                updateDeviceTitle(device, false);
                CloudLog.infoFormatted(LOG_TAG, "onPageSelected(%s) deviceName ==> %s", position, device.name);
                // The controller's selection follows the page, and republishing the device
                // re-enters onDeviceSelect. Because selectedPosition was already updated,
                // showDeviceData takes its unchanged-position branch there.
                deviceManager.selectDevice((DeviceItem) device);
                homeViewModel.deviceSelectData.setValue(device);
                // Posted so the page views for the new position are attached before their lists
                // are refreshed.
                binding.viewPager.post(() -> {
                    refreshPageList();
                });
            }

            private void refreshPageList() {
                updatePageList();
            }
        };
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener);
    }

    private void showDeviceDropList() {
        // Opening the drop-down consumes the new-device tip.
        hideDeviceTip();
        DeviceDropDownPop.OnDeviceSelectListener selectListener = new DeviceDropDownPop.OnDeviceSelectListener() {
            @Override
            public void onSelect(DeviceGroup device) {
                // Both status overlays are cleared before switching pages, so the selected page is
                // visible at once.
                binding.stateView.hide();
                binding.connectStateView.dismiss();
                int index = devices.indexOf(device);
                CloudLog.infoFormatted(LOG_TAG, "showDeviceData on dropList select ==> [%s -> %s]", selectedPosition, index);
                // Jumps without animation. When the index differs from the current page,
                // onPageSelected does the controller selection.
                binding.viewPager.setCurrentItem(index, false);
                // The title is also set directly, which covers a pick of the already-current page,
                // where no page callback fires.
                updateDeviceTitle(device, false);
            }

            @Override
            public void onAddGroup() {
                showAddGroupDialog();
            }

            @Override
            public void onAddPc() {
                showConnectWindows();
            }
        };
        new XPopup.Builder(activity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        super.onShow(popupView);
                        // The drop arrow points up only while the popup is showing.
                        binding.dropArrow.setImageResource(R.drawable.ic_drop_arrow_up);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        binding.dropArrow.setImageResource(R.drawable.ic_drop_arrow);
                    }
                })
                .hasShadowBg(false)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .customAnimator(new FadeView())
                .offsetY(0)
                .asCustom(new DeviceDropDownPop(activity, statusBarHeight, devices, selectListener))
                .show();
    }

    private void showMenu() {
        // Uses the controller's selection at the moment the menu opens. Every action below applies
        // to that captured device, even if the selection changes while the menu is open.
        DeviceGroup currentDevice = AppContext.getInstance().getDeviceManager().getSelectedDevice();
        if (currentDevice == null) {
            return;
        }
        List<ListPopWindow.MenuItem> menus = new ArrayList<>();
        // Shared devices get only upload, scan and layout switch.
        if (currentDevice.isShared()) {//共享设备右侧菜单
            // Upload is left out of every menu while ServerMode.isCode500() is true.
            if (!ServerMode.isCode500()) {
                menus.add(new ListPopWindow.MenuItem(ACTION_UPLOAD_APP, activity.getString(R.string.upload_app), R.drawable.ic_home_menu_upload));
            }
            menus.add(new ListPopWindow.MenuItem(ACTION_SCAN, activity.getString(R.string.scan), R.drawable.ic_home_menu_scan));
            menus.add(new ListPopWindow.MenuItem(ACTION_SWITCH_LAYOUT, activity.getString(R.string.switch_layout), R.drawable.ic_home_menu_layout));
        } else if (currentDevice.isGroup()) {//分组设备右侧菜单
            menus.add(new ListPopWindow.MenuItem(ACTION_MANAGE_GROUP, activity.getString(R.string.manager_group), R.drawable.ic_home_manage_group));
            if (!ServerMode.isCode500()) {
                menus.add(new ListPopWindow.MenuItem(ACTION_UPLOAD_APP, activity.getString(R.string.upload_app), R.drawable.ic_home_menu_upload));
            }
            menus.add(new ListPopWindow.MenuItem(ACTION_RENAME_GROUP, activity.getString(R.string.group_rename), R.drawable.ic_home_menu_rename));
            menus.add(new ListPopWindow.MenuItem(ACTION_DELETE_GROUP, activity.getString(R.string.del_group), R.drawable.ic_home_menu_del));
            menus.add(new ListPopWindow.MenuItem(ACTION_SCAN, activity.getString(R.string.scan), R.drawable.ic_home_menu_scan));
            menus.add(new ListPopWindow.MenuItem(ACTION_SWITCH_LAYOUT, activity.getString(R.string.switch_layout), R.drawable.ic_home_menu_layout));
        } else {
            if (currentDevice.online) {//如果设备为在线状态，右侧菜单
                menus.add(new ListPopWindow.MenuItem(ACTION_NEW_PHONE, activity.getString(R.string.newly_build_phone), R.drawable.ic_home_menu_new_phone));
                if (!ServerMode.isCode500()) {
                    menus.add(new ListPopWindow.MenuItem(ACTION_UPLOAD_APP, activity.getString(R.string.upload_app), R.drawable.ic_home_menu_upload));
                }
                menus.add(new ListPopWindow.MenuItem(ACTION_RENAME_COMPUTER, activity.getString(R.string.computer_rename), R.drawable.ic_home_menu_rename));
                menus.add(new ListPopWindow.MenuItem(ACTION_RESET_COMPUTER, activity.getString(R.string.reset_computer), R.drawable.ic_home_menu_reboot));
                menus.add(new ListPopWindow.MenuItem(ACTION_DELETE_COMPUTER, activity.getString(R.string.delete_computer), R.drawable.ic_home_menu_del));
                menus.add(new ListPopWindow.MenuItem(ACTION_SCAN, activity.getString(R.string.scan), R.drawable.ic_home_menu_scan));
                menus.add(new ListPopWindow.MenuItem(ACTION_SORT_PHONES, activity.getString(R.string.phone_list_sort), R.drawable.ic_home_menu_list_sort));
                menus.add(new ListPopWindow.MenuItem(ACTION_SWITCH_LAYOUT, activity.getString(R.string.switch_layout), R.drawable.ic_home_menu_layout));
            } else {//如果设备为离线状态，右侧菜单
                menus.add(new ListPopWindow.MenuItem(ACTION_DELETE_COMPUTER, activity.getString(R.string.delete_computer), R.drawable.ic_home_menu_del));
                menus.add(new ListPopWindow.MenuItem(ACTION_SCAN, activity.getString(R.string.scan), R.drawable.ic_home_menu_scan));
            }
        }
        ListPopWindow.OnItemSelectListener selectListener = (text, position) -> {
            int action = 0;
            try {
                // The tapped position is mapped back into this same list. An out-of-range position
                // is caught, leaves action at 0, and the tap is ignored.
                ListPopWindow.MenuItem item = menus.get(position);
                action = item.value;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (action == 0) {
                return;
            }
            switch (action) {
                case ACTION_NEW_PHONE:
                    showCreateEmulator(currentDevice);
                    break;
                case ACTION_MANAGE_GROUP:
                    openGroupManager(currentDevice);
                    break;
                case ACTION_RENAME_COMPUTER:
                    showRenameDialog(currentDevice);
                    break;
                case ACTION_UPLOAD_APP:
                    UploadFileFragment.start(activity);
                    break;
                case ACTION_RESET_COMPUTER:
                    showRebootDialog(currentDevice);
                    break;
                case ACTION_DELETE_COMPUTER:
                    showDeleteWindowsDialog(currentDevice);
                    break;
                case ACTION_SWITCH_LAYOUT:
                    showLayoutSwitch();
                    break;
                case ACTION_RENAME_GROUP:
                    showRenameGroupDialog(currentDevice);
                    break;
                case ACTION_DELETE_GROUP:
                    showDeleteGroupDialog(currentDevice);
                    break;
                case ACTION_SHARE_DEVICE:
                    openShareDevice();
                    break;
                case ACTION_SCAN:
                    // The scan item runs the camera-permission check and QR scanning.
                    openHomeSettings();
                    break;
                case ACTION_SORT_PHONES:
                    showSortPopup();
                    break;
            }
        };
        // Anchored to the menu button and shifted 2 dp left and 5 dp up from the anchor.
        new XPopup.Builder(activity)
                .atView(binding.menuButton)
                .hasShadowBg(false)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .offsetX((int) -DpUtils.dpToPxInContext(activity, 2))
                .offsetY((int) -DpUtils.dpToPxInContext(activity, 5))
                .asCustom(new ListPopWindow(activity, R.layout.list_pop_window_item, menus, selectListener))
                .show();
    }

    private void showSortPopup() {
        new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .asCustom(new ListSortPopup(activity, type -> {
                    sortGroups(type);
                }))
                .show();
    }

    private void sortGroups(String type) {
        List<DeviceItem> computerList = new ArrayList<>();
        // This local list shadows the static `devices`. It is read from the controller with the
        // same argument that showDeviceData uses.
        List<DeviceItem> devices = AppContext.getInstance().getDeviceManager().listDevices(false);
        for (DeviceItem device : devices) {
            if (device.isComputer()) {
                computerList.add(device);
            }
        }
        // Only computers are sent. The chosen sort type is not among the arguments, and the
        // callback's type is forwarded to onGroupSortChanged.
        AppContext.getInstance().getDeviceManager().queryUserDevices(computerList, type1 -> {
            onGroupSortChanged(type1);
        });
    }

    private void onGroupSortChanged(String type) {
        // The type is not read; every visible page list is refreshed.
        updatePageList();
    }

    private void showCreateEmulator(DeviceGroup device) {
        // Creation is refused while the device has a player in the state PlayerUtils checks first,
        // and then in the second state, each with its own toast and without opening the popup.
        if (PlayerUtils.hasStatus4Player(device)) {
            ToastUtils.show(ResourceUtils.getString(R.string.creating_cloud_phone));
            return;
        } else if (PlayerUtils.hasStatus3Player(device)) {
            ToastUtils.show(ResourceUtils.getString(R.string.copying_cloud_phone));
            return;
        }
        new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .asCustom(new CreateEmulatorPopup(activity, (name, size) -> {
                    // The popup's name is not passed on; only the size reaches the creation call.
                    onEmulatorCreated(device, name, size);
                }))
                .show();
    }

    private void onEmulatorCreated(DeviceGroup device, String name, int size) {
        deleteGroup(device, size);
    }

    private void showLayoutSwitch() {
        new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .asCustom(new LayoutSwitchPopup(activity, (layout, value) -> {
                    switchLayout(layout, value);
                }))
                .show();
    }

    private void switchLayout(String layout, int value) {
        // The value is stored under a tablet key or a phone key, so the two form factors keep
        // separate settings.
        if (ScreenUtils.isTablet(activity)) {
            PreferenceHelper.getInstance().putInt(AppUrls.getMainPageItemCountTabletKey(), value).commit();
        } else {
            PreferenceHelper.getInstance().putInt(AppUrls.getMainPageItemCountKey(), value).commit();
        }
        // Re-lays out only the pages that are currently laid out; pages built later read the
        // stored value themselves.
        refreshPageLayout();
    }

    private void showAddGroupDialog() {
        // The trailing 8 is passed unchanged to InputDialog, and the entered name goes to
        // addCustomGroup.
        new InputDialog(activity, ResourceUtils.getString(R.string.add_custom_group), ResourceUtils.getString(R.string.add_custom_group_tips), ResourceUtils.getString(R.string.input_group_name), 8, this::addCustomGroup);
    }

    private void addCustomGroup(String name) {
        deviceManager.createGroup(name, (groupId, errorCode) -> {
            onGroupAdded(groupId, errorCode);
        });
    }

    private void onGroupAdded(int groupId, int errorCode) {
        if (errorCode == 0) {
            // The new group is found by its id as a string, so id 42 looks up "42". If it is not
            // found, nothing is selected and no toast is shown.
            DeviceGroup group = AppContext.getInstance().getDeviceManager().findDevice("" + groupId);
            if (group != null) {
                // Selecting the group through the controller leads to the select event that moves
                // the pager to the group.
                AppContext.getInstance().getDeviceManager().selectAndReport((DeviceItem) group);
            }
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.add_group_fail));
        }
    }

    public void openGroupPlayerAdd() {
        DeviceGroup currentDevice = deviceManager.getSelectedDevice();
        // Does nothing unless the current selection is a group. The group's string id must parse
        // as an int.
        if (currentDevice != null && currentDevice.isGroup()) {
            Intent intent = new Intent(activity, GroupPlayerAddActivity.class);
            intent.putExtra("groupId", Integer.parseInt(currentDevice.id));
            intent.putExtra("groupName", currentDevice.name);
            activity.startActivity(intent);
        }
    }

    private void openGroupManager(DeviceGroup device) {
        Intent intent = new Intent(activity, GroupPlayerManagerActivity.class);
        intent.putExtra("groupId", Integer.parseInt(device.id));
        intent.putExtra("groupName", device.name);
        intent.putExtra("groupAction", 10030);
        // The request code 10030 is also sent as the "groupAction" extra. The result returns to
        // the activity's onActivityResult under that code.
        activity.startActivityForResult(intent, 10030);
    }

    public void showRenameDialog(DeviceGroup device) {
        DialogHelper.showInputDialog(activity, activity.getString(R.string.modify_win_name), "", device.name, ResourceUtils.getString(R.string.please_input_windows_name), ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.sure), new DialogHelper.DialogCallback() {
            @Override
            public void onInputConfirm(BasePopupView pop, String text) {
                // Empty input keeps the dialog open and only shows a toast.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show(ResourceUtils.getString(R.string.input_cannot_empty));
                    return;
                }
                AppContext.getInstance().getDeviceManager().renameDevice((DeviceItem) device, text, (resultDevice, errCode) -> {
                    if (errCode == 0) {
                        DeviceGroup computer = deviceManager.getSelectedDevice();
                        // The title is redrawn only when the renamed device is still the
                        // controller's selection.
                        if (resultDevice.equals(computer)) {
                            updateDeviceTitle(resultDevice, false);
                        }
                        // The dialog closes only on success, so after a failure the user can edit
                        // and confirm again.
                        pop.dismiss();
                        ToastUtils.show(ResourceUtils.getString(R.string.modify_success));
                    } else {
                        ToastUtils.show(ResourceUtils.getString(R.string.modify_fail));
                    }
                });
            }
        });
    }

    private void showRenameGroupDialog(DeviceGroup device) {
        new InputDialog(activity, ResourceUtils.getString(R.string.modify_group_name), "", ResourceUtils.getString(R.string.input_group_name), 8, text -> renameGroup(device, text));
    }

    private void renameGroup(DeviceGroup device, String text) {
        // The group id must parse as an int. The result flows through onDeviceModified for the
        // title and the toast.
        deviceManager.renameGroupById(Integer.parseInt(device.id), text, (groupId, errorCode) -> {
            onDeviceModified(device, groupId, errorCode);
        });
    }

    public void showRebootDialog(DeviceGroup device) {
        // Reboots only after confirmation, and reports through the static result handler.
        new ConfirmDialog(activity, ResourceUtils.getString(R.string.sure_to_reboot_computer), ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.restart), () -> {
            rebootComputer(device);
        });
    }

    private void rebootComputer(DeviceGroup device) {
        deviceManager.rebootDevice((DeviceItem) device, (device1, errCode) -> {
            onRebootResult(device1, errCode);
        });
    }

    private static void onRebootResult(DeviceGroup device, int errorCode) {
        if (errorCode == 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.roboot_success));
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.reboot_fail));
        }
    }

    private void showDeleteWindowsDialog(DeviceGroup device) {
        DialogHelper.showConfirmDialog(activity, ResourceUtils.getString(R.string.sure_to_del_windows), ResourceUtils.getString(R.string.sure_to_del_windows_tips), ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.delete), new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                // Deletes the computer only after the user confirms.
                deviceManager.deleteComputer((DeviceItem) device, (device1, errCode) -> {
                    onDeleteResult(device1, errCode);
                });
            }
        });
    }

    private static void onDeleteResult(DeviceGroup device, int errCode) {
        if (errCode == 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.del_windows_success));
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.del_windows_fail));
        }
    }

    private void showDeleteGroupDialog(DeviceGroup device) {
        new ConfirmDialog(activity, ResourceUtils.getString(R.string.sure_del_group), ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.delete), () -> {
            deleteDevice(device);
        });
    }

    private void deleteDevice(DeviceGroup device) {
        // Deletes the group by its int-parsed id after confirmation; the handler only shows a
        // toast.
        deviceManager.deleteGroup(Integer.parseInt(device.id), (groupId, errCode) -> {
            onPhoneDeleted(groupId, errCode);
        });
    }

    private void onPhoneDeleted(int deviceId, int errCode) {
        if (errCode == 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.del_success));
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.del_fail));
        }
    }

    private void deleteGroup(DeviceGroup device, int size) {
        // Only an online device reaches DeviceSettings.createCloudPhone with the chosen size; an
        // offline one gets a toast and no request.
        if (device.online) {
            DeviceSettings.createCloudPhone(device, size, (resultDevice, errCode) -> {
                onCloudPhoneCreated(resultDevice, errCode);
            });
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.sure_del_group));
        }
    }

    private static void onCloudPhoneCreated(DeviceGroup device, int errCode) {
        if (errCode == 0) {
            ToastUtils.show(ResourceUtils.getString(R.string.create_cloud_phone_success));
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.create_cloud_phone_fail));
        }
    }

    private void openShareDevice() {
        // Opens only when hosted by an LDActivity; any other activity makes this a no-op.
        if (activity instanceof LDActivity) {
            Bundle args = new Bundle();
            args.putString("title", ResourceUtils.getString(R.string.select_cloud_phone));
            ((LDActivity) activity).startFragment(SelectShareDeviceFragment.class, args, null);
        }
    }


    private void openHomeSettings() {
        ScanUtils.checkCameraAndScan(activity);
    }

    private void showConnectWindows() {
        // Clears selectedDevice and shows the connect-new title, then the state 101 overlay.
        updateDeviceTitle(null, true);
        binding.stateView.showState(101);
        CloudLog.infoFormatted(LOG_TAG, "showConnectWindows");
    }

    private void showDeviceData(DeviceGroup device) {
        resetStatusViews();
        updateDeviceTitle(device, false);
        // The list is rebuilt from the controller on every render and written back to it, so the
        // pager, the drop-down and the controller share one snapshot.
        devices = new ArrayList<>(deviceManager.listDevices(false));
        deviceManager.setDeviceList(devices);
        int currentPosition = devices.indexOf(device);
        CloudLog.infoFormatted(LOG_TAG, "showDeviceData currentPosition: %s selectedPosition:%s", currentPosition, selectedPosition);
        // If the device is not in the new list, only the title changes and the adapter keeps its
        // previous list.
        if (currentPosition == -1) {
            return;
        }
        // When the position changes, the adapter gets the new list before the pager is moved, so
        // the target index exists. When it is unchanged, the adapter still gets the new list and
        // the visible page lists are refreshed, after a post.
        if (selectedPosition != currentPosition) {
            // Example: with the list [A, B, C], selectedPosition 0 and device C, the adapter gets
            // the list and the pager jumps to 2. onPageSelected(2) then republishes C, and this
            // method runs again with 2 == 2.
            pageAdapter.setItems(devices);
            binding.viewPager.setCurrentItem(currentPosition, false);
        } else {
            pageAdapter.setItems(devices);
            binding.viewPager.post(this::onSelectedPageReady);
        }
    }

    private void onSelectedPageReady() {
        updatePageList();
    }


    /**
     * 更新所有屏列表
     */
    public void updatePageList() {
        CloudLog.infoFormatted(LOG_TAG, "updatePageList");
        // Walks every child fragment of the host, not only page fragments, and matches each by
        // where its view is attached.
        List<Fragment> frs = getChildFragments();
        Map<View, Integer> pageVMap = getVisiblePageViews();
        for (Fragment fr : frs) {
            if (fr.getView() == null) {
                continue;
            }
            // Each page fragment's view sits inside a pager item view, so its parent is the key
            // into the visible-page map.
            ViewParent parentView = fr.getView().getParent();
            Integer pageIndex = pageVMap.get(parentView);
            // Fragments whose slot is not currently laid out are skipped and not refreshed.
            if (pageIndex == null) {
                continue;
            }
            // Any child fragment that matched a pager slot is assumed to be a page fragment.
            HomePageHorizontalFragment pageFr = (HomePageHorizontalFragment) fr;
            pageFr.onPageDataChange(pageIndex);
            CloudLog.infoFormatted(LOG_TAG, "updatePageList(%s) device: %s", pageIndex, pageFr.getPageData());
        }
    }


    /**
     * 更新所有屏布局
     */
    public void refreshPageLayout() {
        CloudLog.infoFormatted(LOG_TAG, "updatePageLayout");
        // The same walk as updatePageList, except that pages re-apply their layout instead of
        // their data.
        List<Fragment> frs = getChildFragments();
        Map<View, Integer> pageVMap = getVisiblePageViews();
        for (Fragment fr : frs) {
            if (fr.getView() == null) {
                continue;
            }
            ViewParent parentView = fr.getView().getParent();
            Integer pageIndex = pageVMap.get(parentView);
            if (pageIndex == null) {
                continue;
            }
            HomePageHorizontalFragment pageFr = (HomePageHorizontalFragment) fr;
            pageFr.onPageLayoutChange(pageIndex);
            CloudLog.infoFormatted(LOG_TAG, "updatePageLayout(%s) device: %s", pageIndex, pageFr.getPageData());
        }
    }

    private List<Fragment> getChildFragments() {
        List<Fragment> frs = new ArrayList<>();
        // Copies the fragments into a new list. Any failure is logged and yields whatever was
        // copied, possibly nothing.
        try {
            if (fragment != null && fragment.getChildFragmentManager() != null) {
                frs.addAll(fragment.getChildFragmentManager().getFragments());
            }
        } catch (Throwable e) {
            CloudLog.infoFormatted(LOG_TAG, "updatePageList error ==>" + e);
        }
        return frs;
    }

    @NonNull
    private Map<View, Integer> getVisiblePageViews() {
        int current = binding.viewPager.getCurrentItem();
        // Goes through the pager's internal RecyclerView to get the item view at the current
        // position.
        View currentView = ((RecyclerView) binding.viewPager.getChildAt(0)).getLayoutManager().findViewByPosition(current);
        Map<View, Integer> pageVMap = new HashMap<>();
        // Before the first layout there is no current view, and the empty map makes both page
        // updaters do nothing.
        if (currentView == null) {
            return pageVMap;
        }
        pageVMap.put(currentView, current);
        // Walks right from the current page until a position has no laid-out view, then left the
        // same way. With current 2 and pages 1 to 3 laid out, the map is {view2:2, view3:3,
        // view1:1}.
        for (int i = current + 1; ; i++) {
            View mNextView = ((RecyclerView) binding.viewPager.getChildAt(0)).getLayoutManager().findViewByPosition(i);
            if (mNextView != null) {
                pageVMap.put(mNextView, i);
            } else {
                break;
            }
        }
        for (int i = current - 1; ; i--) {
            View mPreView = ((RecyclerView) binding.viewPager.getChildAt(0)).getLayoutManager().findViewByPosition(i);
            if (mPreView != null) {
                pageVMap.put(mPreView, i);
            } else {
                break;
            }
        }
        return pageVMap;
    }

    private void registerAppLifecycle() {
        appLifecycleListener = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                onAppForeground();
            }

            @Override
            public void onBackground(Activity activity) {
                // Going to the background stamps the time that onAppForeground measures against.
                lastRefreshTime = System.currentTimeMillis();
                // Also cancels anything IdleVipPrompt has pending whenever the app leaves the
                // foreground.
                IdleVipPrompt.cancelPending();
            }
        };
        AppUtils.registerAppStatusChangedListener(appLifecycleListener);
    }

    private void unregisterAppLifecycle() {
        // Null only if registration never ran; otherwise the same instance registered earlier is
        // removed.
        if (appLifecycleListener != null) {
            AppUtils.unregisterAppStatusChangedListener(appLifecycleListener);
        }
    }

    private void registerEventBus() {
        // A new-device-online event and an explicit request both open the device drop-down.
        EventDefineOfHomeEventBus.newDeviceOnline().observe(fragment.getViewLifecycleOwner(), this::onDevicesShowDropList);
        EventDefineOfHomeEventBus.showDeviceDropList().observe(fragment.getViewLifecycleOwner(), this::onDropListShow);
        // A scan event only arms scanningDevice; the matching online event is handled in
        // onNewDeviceOnline.
        EventDefineOfHomeEventBus.scanDeviceOnline().observe(fragment.getViewLifecycleOwner(), this::onScanQrCode);
        binding.stateView.setOnStateChangeListener(this::onTitleStateChange);
        binding.connectStateView.setOnStateChangeListener(this::onBarStateChange);
        // The menu button opens the action menu, and tapping the title area opens the device
        // drop-down.
        binding.menuButton.setOnClickListener(this::onTitleClick);
        binding.titleLayout.setOnClickListener(this::onMoreClick);
        EventDefineOfHomeEventBus.createNewEmulator().observe(fragment.getViewLifecycleOwner(), this::onNewEmulatorRequest);
        EventDefineOfHomeEventBus.modifyDeviceName().observe(fragment.getViewLifecycleOwner(), this::onDeviceRename);
        // The page callback is registered last, after the click and state listeners.
        setupPageChangeListener();
    }

    /**
     * The event payload is not read.
     */
    private void onDevicesShowDropList(String v) {
        showDeviceDropList();
    }

    private void onDropListShow(String device) {
        showDeviceDropList();
    }

    private void onNewDeviceOnline(DeviceGroup device) {
        DeviceGroup selectedDevice = deviceManager.getSelectedDevice();
        CloudLog.infoFormatted(LOG_TAG, "newDeviceOnLineNotify device: %s select:%s mIsDeviceScan: %s", device, selectedDevice, scanningDevice);
        // Auto-selects only when a scan is armed and the device that came online is the
        // controller's current selection. Anything else shows the new-device tip.
        if (scanningDevice && device.equals(selectedDevice)) {
            scanningDevice = false;
            // The flag is cleared first, so one scan leads to at most one auto-selection.
            deviceManager.selectAndReport((DeviceItem) device);
        } else {
            showDeviceTip = true;
            updateSidebarVisibility();
        }
    }

    public void onScanQrCode(Integer content) {
        CloudLog.infoFormatted(LOG_TAG, "scanQRCode(扫码成功)");
        // The payload is not read; this only arms auto-selection for the next matching online
        // device.
        scanningDevice = true;
    }

    private void updateSidebarVisibility() {
        // Only shows and positions the tip; hiding is left to hideDeviceTip.
        if (showDeviceTip) {
            binding.newDeviceTip.setVisibility(View.VISIBLE);
            binding.newDeviceTip.setOnClickListener(this::onSidebarClick);
            int screenWidth = ScreenUtils.getScreenWidth(activity);
            // The tip sits at the title's right edge if it fits, otherwise flush with the screen
            // edge. On a 1080 px screen with a 200 px tip, a right edge of 700 gives x=700, and
            // 950 gives x=880.
            if (screenBounds.right + sidebarWidth < screenWidth) {
                binding.newDeviceTip.setX(screenBounds.right);
            } else {
                binding.newDeviceTip.setX(screenWidth - sidebarWidth);
            }
        }
    }

    private void hideDeviceTip() {
        showDeviceTip = false;
        // INVISIBLE rather than GONE keeps the tip measured, so updateSidebarBounds still reads
        // its real width.
        binding.newDeviceTip.setVisibility(View.INVISIBLE);
    }

    private void updateStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = binding.toolbar.getLayoutParams();
        // Starts from the system status bar height; applyStatusBarInsets may later replace it with
        // the viewport's top inset.
        statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        layoutParams.height = (int) (DpUtils.dpToPxInContext(activity, 44) + statusBarHeight);
        binding.toolbar.setLayoutParams(layoutParams);
        binding.toolbar.requestLayout();
    }

    private void updateSidebarBounds() {
        int[] location = new int[2];
        // The title's on-screen position is read after each layout pass, so the rectangle follows
        // rotation and title resizing.
        binding.titleLayout.getLocationOnScreen(location);
        screenBounds.left = location[0];
        screenBounds.top = location[1];
        screenBounds.right = location[0] + binding.titleLayout.getWidth();
        screenBounds.bottom = screenBounds.top + binding.titleLayout.getWidth();
        sidebarWidth = binding.newDeviceTip.getWidth();
        // Re-places the tip straight away if it is showing, using the fresh bounds and tip width.
        updateSidebarVisibility();
    }

}
