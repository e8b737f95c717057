/*
 * Shows one pager page of cloud devices as a fixed, non-scrolling list or grid of live video
 * tiles, with a per-device popup menu that sends power, rename, copy, delete and group operations.
 * onCreate reads the page index, layout code and tab flag from the arguments. onViewCreated builds
 * the RecyclerView and adapter and subscribes to room-info events. Playback starts only after both
 * the adapter's first layout and onResume have happened. startVideos then picks a start path by
 * device type, builds PlayItems from the rows on screen and hands PlayRequests to the player from
 * CoreManager, retrying each failed stream once. onPause saves cover frames, and onPlayerChange
 * and onDeviceOffline refresh rows and stop requests when no device is online.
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

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.ld.playstream.databinding.FragPageVideoBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.entity.BaseItem;
import com.prinono.cloud.core.control.stream.StreamInfo;
import com.prinono.cloud.core.device.DeviceManager;
import com.prinono.cloud.core.utils.ItemDecorations;
import com.prinono.cloud.view.dialog.DialogUtils;
import com.prinono.cloud.view.home.adpter.HomeAdapter2;
import com.prinono.cloud.view.home.view.BubblePop;
import com.prinono.cloud.view.home.view.DeviceInfoBubblePop2;
import com.prinono.cloud.view.preview.MyVideoView;
import com.prinono.cloud.view.upload.UploadFileFragment;
import com.lxj.xpopup.core.BasePopupView;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfHomeEventBus;

import media.MediaInfo;

import pager.PagerHost;

import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import player.PlayerStatus;

import manager.CoreManager;

import device.DeviceInfo;
import device.DeviceItem;
import device.DeviceOps;

import dialog.ConfirmDialog;

import popup.PopupHelper;

import support.AppLogger;
import support.StreamPlayer;

import common.AppHolder;
import common.DisplayUtils;
import common.ResUtils;
import common.ScreenUtils;
import common.ToastUtils;

import share.ShareHelper;

import play.PlayRequest;
import play.PlayRequest.PlayItem;
import play.PlayerListener;

import video.VideoHelper;

import stream.ItemHelper;

/**
 * One page of the home pager. The static suppressStart flag is shared by every page, while the
 * other state belongs to this instance.
 */
public class HomePageFragment2 extends LDFragment<FragPageVideoBinding> {
    public static final String TAG = "Home--HomePageFragment2:";
    /**
     * Values of pageCount. MODE_3 is a single column of three 16:9 tiles using the HOME_LARGE item
     * style, and every other layout uses HOME_SMALL.
     */
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;

    /**
     * These values serve two roles. STYLE_4, STYLE_8, STYLE_9 and STYLE_10 are pageCount layouts
     * handled by setupLayoutManager and calculateItemSize. STYLE_5, STYLE_6, STYLE_9 and STYLE_11
     * are also compared against menu item ids in onMenuItemClick, so STYLE_9 means both the
     * 3-column layout and the upload entry.
     */
    public static final int STYLE_4 = 4;
    public static final int STYLE_5 = 5;
    public static final int STYLE_6 = 6;
    public static final int STYLE_7 = 7;
    public static final int STYLE_8 = 8;
    public static final int STYLE_9 = 9;
    public static final int STYLE_10 = 10;
    public static final int STYLE_11 = 11;

    /**
     * This page's index in the parent pager. isSelected compares it with the host's current
     * position, and only page 0 may start playback without a delay on first load.
     */
    public int position = 0;
    /**
     * Despite its name this is a layout code, not a count. It defaults to MODE_3 and is replaced
     * in onCreate by the "pageCount" argument.
     */
    public int pageCount = MODE_3;

    /**
     * True on the windows tab. Tapping a title then shows no device info, the settings menu offers
     * only computer entries, startVideos uses the per-device grouped path, and the large stream
     * type is chosen.
     */
    public boolean isWindowsTap = false;

    /**
     * Rows for this page, passed to the adapter in onViewCreated. indexOf results on this list are
     * used as adapter positions, so this list and the adapter data must keep the same order.
     */
    public List<DeviceItem> players = new ArrayList<>();

    public DeviceManager deviceManager = CoreManager.getInstance().getDeviceManager();

    /**
     * Holds the bundle passed to onViewCreated. When it is non-null the view was restored, and
     * onViewCreated, onResume and onPause skip their setup and playback work.
     */
    public Bundle savedState;

    /**
     * Allows exactly one immediate start, for page 0 when suppressStart is off. It is cleared on
     * the first immediate start, and every later start goes through a delayed post.
     */
    public boolean firstLoad = true;
    /**
     * firstLayoutDone and resumed form a two-condition gate. Whichever of onFirstLayoutFinish and
     * onResume sets its flag second is the one that calls startVideos.
     */
    public boolean firstLayoutDone = false;
    public boolean resumed = false;

    /**
     * A failure code (non-zero) gives a toast; a successful shutdown shows nothing.
     */
    public static void onShutdownResult(DeviceItem dev, int code) {
        if (code != 0) {
            ToastUtils.show(ResUtils.getString(R.string.shutdown_fail));
        }
    }

    /**
     * Result code 0 counts as success; any other code shows the copy-failed toast.
     */
    public static void onCopyResult(DeviceItem dev, int code) {
        if (code == 0) {
            ToastUtils.show(ResUtils.getString(R.string.copy_success));
        } else {
            ToastUtils.show(ResUtils.getString(R.string.copy_fail));
        }
    }

    /**
     * Writes the three arguments that onCreate reads back, so the keys here must match those in
     * onCreate.
     */
    public static HomePageFragment2 newInstance(int position, int pageCount, boolean isWindowsTap) {
        HomePageFragment2 fragment1 = new HomePageFragment2();
        Bundle bundle = new Bundle();
        fragment1.setArguments(bundle);
        fragment1.getArguments().putInt("position", position);
        fragment1.getArguments().putInt("pageCount", pageCount);
        fragment1.getArguments().putBoolean("isWindowsTap", isWindowsTap);
        return fragment1;
    }

    /**
     * Because suppressStart is static, setting it affects every page. While it is true, page 0
     * skips its immediate first start and waits the longer delay. Each do*StartPlay method resets
     * it to false once a start actually runs.
     */
    public static void setSuppressStart(boolean shouldSuppress) {
        suppressStart = shouldSuppress;
    }

    public boolean isSelected() {
        return position == getSelectedPosition();
    }

    /**
     * Handler() with no arguments binds to the looper of the thread that constructs the fragment.
     * postFirstLayoutFinish uses it to run code on a later turn of that loop.
     */
    public Handler handler = new Handler();

    /**
     * Called after the adapter reports its first layout, so buildPlayItems will find attached
     * children. If onResume has not run yet, only the flag is set and onResume starts the videos
     * instead.
     */
    private void onFirstLayoutFinish() {
        AppLogger.info(TAG, "onFirstLayoutFinish mPosition: %s", position);
        firstLayoutDone = true;
        if (resumed) startVideos();
    }

    /**
     * Posting moves the start out of the adapter's first-layout callback and onto a later message.
     */
    private void postFirstLayoutFinish() {
        handler.post(this::onFirstLayoutFinish);
    }

    /**
     * Observer for the event bus's room-info events, registered in onViewCreated. It redraws only
     * the row for the given player and returns quietly when the adapter is missing or empty.
     */
    private void playerRoomInfoChange(DeviceItem player) {
        AppLogger.info(TAG, "playerRoomInfoChange mPosition: %s player: %s", position, player);
        if (player == null) return;
        if (adapter == null) return;
        if (adapter.getData() == null) return;
        if (adapter.getData().size() == 0) return;

        // indexOf matches by DeviceItem.equals. A player that is not on this page returns -1 and
        // is ignored.
        int index = players.indexOf(player);
        if (index != -1) {
            AppLogger.info(TAG, "notifyItemChanged index: %s player: %s", index, player);
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Result code 0 counts as success; any other code shows the reboot-failed toast.
     */
    public static void onRebootComputerResult(DeviceItem dev, int code) {
        if (code == 0) {
            ToastUtils.show(ResUtils.getString(R.string.roboot_success));
        } else {
            ToastUtils.show(ResUtils.getString(R.string.reboot_fail));
        }
    }

    /**
     * The result callback only forwards to the static toast handler above.
     */
    private void rebootComputer(DeviceItem device) {
        deviceManager.rebootComputer(device, (dev, code) -> {
            onRebootComputerResult(dev, code);
        });
    }

    /**
     * Only result is checked, with 0 meaning success; index is ignored.
     */
    public static void onRemoveFromGroupResult(int index, int result) {
        if (result == 0) {
            ToastUtils.show(ResUtils.getString(R.string.remove_room_success));
        } else {
            ToastUtils.show(ResUtils.getString(R.string.remove_room_fail));
        }
    }

    /**
     * Child click handler for adapter rows. The clicked view must carry its DeviceItem under the
     * R.id.item tag, and clicks on untagged views are dropped. Inside this method, position is the
     * adapter position parameter, not the page field, and that value is what the new-emulator
     * event posts.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = view.getTag(R.id.item);
        if (o instanceof DeviceItem) {
            DeviceItem player = (DeviceItem) o;
            int viewId = view.getId();
            if (viewId == R.id.newly_added_layout) {
                EventDefineOfHomeEventBus.createNewEmulator().post(position);
            } else if (viewId == R.id.item_setting_small) {
                // The small and big variants of the settings and title views do the same thing, so
                // both row sizes behave alike.
                showSettingMenu(view, player);
            } else if (viewId == R.id.item_title_small) {
                if (!isWindowsTap) showDeviceInfo(view, player);
            } else if (viewId == R.id.item_setting_big) {
                showSettingMenu(view, player);
            } else if (viewId == R.id.item_title_big) {
                if (!isWindowsTap) showDeviceInfo(view, player);
            } else if (viewId == R.id.share_flag) {
                ShareHelper.share(activity, player);
            } else if (viewId == R.id.status_button) {
                // Power-on is offered only for state 0. The cast assumes the status button sits
                // exactly three parents below a VideoStatusHomeItemView in the row layout.
                if (player.state == 0) {
                    powerOn(player, (VideoStatusHomeItemView) view.getParent().getParent().getParent());
                }
            }
        }
    }

    /**
     * Dispatches a popup entry by its BaseItem id, which showSettingMenu assigns. The same id can
     * mean different actions for computers and phones; for example, 2 reboots a computer through
     * ConfirmDialog and a phone through showRebootDialog. Ids with no case do nothing.
     */
    private void onMenuItemClick(DeviceItem item, DeviceItem homeDeviceItem, BaseItem baseItem) {
        if (item.isComputer()) {
            switch (baseItem.id) {
                case 2:
                    showRebootComputerDialog(item);
                    break;
                case STYLE_5:
                    showModifyNameDialog(item);
                    break;
                case STYLE_6:
                    ShareHelper.share(activity, item);
                    break;
                case STYLE_9:
                    UploadFileFragment.start(getContext());
                    break;
                case STYLE_11: {
                    // Deletion works on the DeviceInfo registered under the row's deviceId. If the
                    // lookup returns null, nothing happens.
                    DeviceInfo phone = CoreManager.getInstance().getDeviceManager().findDevice(item.deviceId);
                    if (null != phone) {
                        showDeleteWindowsDialog(getContext(), phone);
                    }
                    break;
                }
                case 10:
                    removeFromGroup(item);
                    break;
            }
        } else {
            switch (baseItem.id) {
                case 1:
                    shutdown(item);
                    break;
                case 2:
                    showRebootDialog(item);
                    break;
                case 3:
                    copyCloudPhone(item);
                    break;
                case 4:
                    showDeleteCloudPhoneDialog(item);
                    break;
                case 5:
                    showModifyNameDialog(item);
                    break;
                case 7:
                    openPlayerSetting(item);
                    break;
                case 6:
                    ShareHelper.share(activity, item);
                    break;
                case 10:
                    removeFromGroup(item);
                    break;
            }
        }
    }

    /**
     * The run* wrappers are the bodies of the delayed pendingStart runnables posted by
     * startVideos.
     */
    private void runPersonStartPlay(String requestId) {
        doPersonStartPlay(requestId);
    }

    private void runShareStartPlay(String requestId) {
        doShareStartPlay(requestId);
    }

    private void runGroupStartPlay(String requestId) {
        doGroupStartPlay(requestId);
    }

    /**
     * The windows tab reuses the group path, so its streams are split into one request per
     * deviceId.
     */
    private void runWindowsStartPlay(String requestId) {
        doGroupStartPlay(requestId);
    }

    /**
     * A device that is not the user's own needs the owner's operate permission, otherwise only a
     * toast is shown. The booting status appears before the request is sent, and its style follows
     * pageCount in the same way as buildPlayItems.
     */
    public final void powerOn(DeviceItem item, VideoStatusHomeItemView view) {
        if (!item.isOwn() && !item.owner.isEnableOperate) {
            ToastUtils.show(ResUtils.getString(R.string.no_operate_permisson));
            return;
        }
        VideoStatusHomeItemView.Style style = pageCount == MODE_3 ? VideoStatusHomeItemView.Style.HOME_LARGE : VideoStatusHomeItemView.Style.HOME_SMALL;
        view.showStatus(style, ResUtils.getString(R.string.starting_booting), false, 0);

        DeviceOps.powerOn(item, (dev, code) -> onPowerOnResult(view, style, dev, code));
    }

    /**
     * Only failure is handled, by replacing the booting text with the reboot icon status. On
     * success the booting status stays until the row is redrawn.
     */
    public static void onPowerOnResult(VideoStatusHomeItemView view, VideoStatusHomeItemView.Style style, DeviceItem dev, int code) {
        if (code != 0) {
            view.showIconStatus(style, R.drawable.ic_room_reboot, ResUtils.getString(R.string.starting_up), 0
            );
            ToastUtils.show(ResUtils.getString(R.string.power_fail));
        }
    }

    /**
     * Opens the device settings screen with the device's index under "Indexemu" and its deviceId
     * under "channelId". The result callback only logs.
     */
    public void openPlayerSetting(DeviceItem player) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", ResUtils.getString(R.string.cloud_phone_setting));

        bundle.putInt("Indexemu", player.index);
        bundle.putString("channelId", player.deviceId);
        start(DeviceSettingFragment.class, bundle, (code, result) -> {
            AppLogger.info(TAG, "modifyPlayerSetting back");
        });
    }

    /**
     * The reboot request is sent only after the user confirms. Result 0 shows the rebooting toast,
     * and any other result shows the failure toast.
     */
    public void showRebootDialog(DeviceItem player) {
        if (getContext() == null) return;

        DialogUtils.showConfirmDialog(getContext(), ResUtils.getString(R.string.sure_to_reboot), ResUtils.getString(R.string.cancel), ResUtils.getString(R.string.restart), new DialogUtils.DialogListener() {
            @Override
            public void onConfirm() {
                DeviceOps.reboot(player, (item, result) -> {
                    if (result == 0) {
                        ToastUtils.show(ResUtils.getString(R.string.rebooting));
                    } else {
                        ToastUtils.show(ResUtils.getString(R.string.reboot_fail));
                    }
                });
            }
        });
    }

    /**
     * Results are forwarded to onCopyResult.
     */
    public void copyCloudPhone(DeviceItem item) {
        DeviceOps.copy(item, (dev, code) -> {
            onCopyResult(dev, code);
        });
    }


    /**
     * Results are forwarded to onShutdownResult.
     */
    public void shutdown(DeviceItem item) {
        DeviceOps.shutdown(item, (dev, code) -> {
            onShutdownResult(dev, code);
        });
    }

    /**
     * Only writes a log line; the result and data are not read.
     */
    public static void onSettingResult(Integer result, Intent data) {
        AppLogger.info(TAG, "modifyPlayerSetting back");
    }

    /**
     * The delete is sent relative to the DeviceInfo currently selected in DeviceManager. Result 0
     * shows success. Result 1003 shows no toast at all, and every other failure shows the
     * delete-failed toast.
     */
    public void showDeleteCloudPhoneDialog(DeviceItem homeDeviceItem) {
        if (getContext() == null) return;

        DialogUtils.showConfirmDialog(getContext(), ResUtils.getString(R.string.sure_to_del_phone), ResUtils.getString(R.string.cancel), ResUtils.getString(R.string.sure), new DialogUtils.DialogListener() {
            @Override
            public void onConfirm() {
                DeviceOps.delete(deviceManager.getCurrentDevice(), homeDeviceItem, (item, result) -> {
                    if (result == 0) {
                        ToastUtils.show(ResUtils.getString(R.string.delete_cloud_phone_success));
                    } else {
                        if (result != 1003) {
                            ToastUtils.show(ResUtils.getString(R.string.del_cloud_phone_fail));
                        }
                    }
                });
            }
        });
    }

    /**
     * Own computers are renamed through a modify-name event that carries their DeviceInfo, and
     * nothing happens if that lookup fails. Every other device gets an input dialog prefilled with
     * its current name. Empty input shows a toast and sends no rename.
     */
    public void showModifyNameDialog(DeviceItem item) {

        if (getContext() == null) return;

        if (item.isOwn() && item.isComputer()) {
            DeviceInfo phone = deviceManager.findDevice(item.deviceId);
            if (null != phone) {
                EventDefineOfHomeEventBus.modifyDeviceName().post(phone);
            }
            return;
        }

        DialogUtils.showInputDialog(getContext(), ResUtils.getString(item.isComputer() ? R.string.modify_win_name : R.string.modify_cloud_phone_name), "", item.getName(), ResUtils.getString(item.isComputer() ? R.string.please_input_windows_name : R.string.please_input_cloud_phone_name), ResUtils.getString(R.string.cancel), ResUtils.getString(R.string.sure), new DialogUtils.DialogListener() {
            @Override
            public void onInput(BasePopupView dialog, String input) {
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.show(ResUtils.getString(R.string.input_cannot_empty));
                } else {
                    DeviceOps.rename(item, input, (dev, code) -> {
                        if (code == 0) {
                            ToastUtils.show(ResUtils.getString(R.string.modify_name_success));
                        } else {
                            ToastUtils.show(ResUtils.getString(R.string.modify_name_fail));
                        }
                    });
                    dialog.o();
                }
            }
        });
    }

    /**
     * Confirming calls rebootComputer, whose result is reported by onRebootComputerResult.
     */
    public final void showRebootComputerDialog(DeviceItem deviceItem) {
        if (getContext() == null) return;
        new ConfirmDialog(getContext(), ResUtils.getString(R.string.sure_to_reboot_computer), ResUtils.getString(R.string.cancel), ResUtils.getString(R.string.restart), () -> rebootComputer(deviceItem));
    }

    /**
     * Works only when the current DeviceInfo is a group. Its id string is parsed with
     * Integer.parseInt, so a non-numeric id throws NumberFormatException.
     */
    public void removeFromGroup(DeviceItem player) {
        DeviceInfo deviceInfo = deviceManager.getCurrentDevice();
        if (null != deviceInfo && deviceInfo.isGroup()) {
            int groupId = Integer.parseInt(deviceInfo.id);
            deviceManager.removeFromGroup(groupId, player, (index, result) -> {
                onRemoveFromGroupResult(index, result);
            });
        }
    }

    /**
     * Deletes the whole DeviceInfo once the user confirms. Code 0 shows the success toast, and any
     * other code shows the failure toast.
     */
    public final void showDeleteWindowsDialog(Context context, DeviceInfo device) {
        DialogUtils.showTitleConfirmDialog(context, getString(R.string.sure_to_del_windows), getString(R.string.sure_to_del_windows_tips), getString(R.string.cancel), getString(R.string.delete), new DialogUtils.DialogListener() {
            @Override
            public void onConfirm() {
                deviceManager.deleteDevice(device, this::onDeleteResult);
            }

            private void onDeleteResult(DeviceInfo dev, int code) {
                if (code == 0) {
                    ToastUtils.show(getString(R.string.del_windows_success));
                } else {
                    ToastUtils.show(getString(R.string.del_windows_fail));
                }
            }
        });
    }


    /**
     * gapSpace is read at call time, and calculateItemSize may have just changed it, so
     * decorations must be created after the sizes are calculated, as setupLayoutManager does.
     */
    @NonNull
    public final ItemDecorations.GridSpacesItemDecoration gridItemDecoration(int spanCount) {
        return new ItemDecorations.GridSpacesItemDecoration(spanCount, edgeSpace, gapSpace, edgeSpace, 0);
    }

    @NonNull
    public final ItemDecorations.SpacesItemDecoration linearItemDecoration() {
        return new ItemDecorations.SpacesItemDecoration(edgeSpace, gapSpace, edgeSpace, 0);
    }

    /**
     * Entry point for playback on this page, called from onFirstLayoutFinish, onResume and
     * onPlayerChange. Retry counters are reset and one new requestId is shared by every request of
     * this start. Page 0 on first load starts at once; otherwise the start is posted with a delay
     * that depends on device type and suppressStart. Personal devices and the windows tab wait 200
     * ms, or 500 ms for page 0 while suppressed. Shared devices and groups wait 500 ms, or 1000 ms
     * while suppressed.
     */
    public void startVideos() {
        AppLogger.info(TAG, "startVideos mPosition: %s mSelectedPosition: %s", position, getSelectedPosition());
        if (getBinding() == null) return;
        if (getBinding().recyclerView == null) return;
        if (deviceManager.getCurrentDevice() == null) return;

        clearPlayCounts();

        String requestId = UUID.randomUUID().toString();


        // When another activity is on top, nothing starts and firstLoad stays set, so a later call
        // can still start immediately.
        if (ActivityUtils.getTopActivity() != activity) {
            return;
        }

        if (!isWindowsTap) {
            if (deviceManager.getCurrentDevice().isPersonal()) {
                if (firstLoad && position == 0 && !suppressStart) {
                    firstLoad = false;
                    doPersonStartPlay(requestId);
                } else {
                    long delay = position == 0 && suppressStart ? 500 : 200;
                    // Cancelling the earlier runnable before posting means rapid calls collapse
                    // into one start with the newest requestId. For example, two calls 100 ms
                    // apart on a personal page start only once, 200 ms after the second call.
                    getBinding().recyclerView.removeCallbacks(pendingStart);
                    pendingStart = () -> runPersonStartPlay(requestId);
                    getBinding().recyclerView.postDelayed(pendingStart, delay);
                }
            } else if (deviceManager.getCurrentDevice().isShared()) {
                if (firstLoad && position == 0 && !suppressStart) {
                    firstLoad = false;
                    doShareStartPlay(requestId);
                } else {
                    long delay = position == 0 && suppressStart ? 1000 : 500;
                    getBinding().recyclerView.removeCallbacks(pendingStart);
                    pendingStart = () -> runShareStartPlay(requestId);
                    getBinding().recyclerView.postDelayed(pendingStart, delay);
                }
            } else if (deviceManager.getCurrentDevice().isGroup()) {
                if (firstLoad && position == 0 && !suppressStart) {
                    firstLoad = false;
                    doGroupStartPlay(requestId);
                } else {
                    long delay = (position == 0 && suppressStart) ? 1000 : 500;
                    getBinding().recyclerView.removeCallbacks(pendingStart);
                    pendingStart = () -> runGroupStartPlay(requestId);
                    getBinding().recyclerView.postDelayed(pendingStart, delay);
                }
            }
        } else {
            if (firstLoad && position == 0 && !suppressStart) {
                firstLoad = false;
                doGroupStartPlay(requestId);
            } else {
                long delay = position == 0 && suppressStart ? 500 : 200;
                getBinding().recyclerView.removeCallbacks(pendingStart);
                pendingStart = () -> runWindowsStartPlay(requestId);
                getBinding().recyclerView.postDelayed(pendingStart, delay);
            }
        }
    }

    /**
     * Runs on pause. For each attached row that is in state 1 and has a video view, the current
     * frame is stored through VideoHelper, so showCover can show it while the stream reloads. Rows
     * that are scrolled off or recycled are not visited.
     */
    public void saveVideoCovers() {
        if (getBinding() == null) {
            return;
        }
        int count = getBinding().recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getBinding().recyclerView.getChildAt(i);
            MyVideoView surfaceView = child.findViewById(R.id.video);
            Object o = child.getTag(R.id.item);
            if (o instanceof DeviceItem && surfaceView != null) {
                DeviceItem player = (DeviceItem) o;
                if (player.state == 1) {
                    VideoHelper.saveCover(player, surfaceView, pageCount);
                }
            }
        }
    }


    /**
     * Resets the per-stream failure counters so that each start gets a fresh retry allowance.
     */
    public final void clearPlayCounts() {
        playCounts.clear();
    }

    /**
     * Start path for groups and the windows tab. When no row qualifies, it returns before stopAll,
     * so any current playback keeps running. Otherwise it stops everything on the CoreManager
     * player, including other pages' streams, and sends one request per deviceId. For example,
     * items for devices A, A and B give two requests, [A, A] and [B]. The HashMap decides the
     * order in which the requests start.
     */
    public final void doGroupStartPlay(String requestId) {
        if (getBinding() == null) {
            return;
        }
        if (getBinding().recyclerView == null) return;

        // Clearing the static flag here means any later start, on any page, uses the normal
        // delays.
        suppressStart = false;


        List<PlayItem> playItems = buildPlayItems();
        if (playItems.size() < 1) return;
        playRequests.clear();

        CoreManager.getInstance().getPlayer().stopAll();

        Map<String, List<PlayItem>> playItemMaps = new HashMap<>();
        for (PlayItem item : playItems) {
            List<PlayItem> items = playItemMaps.get(item.player.deviceId);
            if (items == null) {
                items = new ArrayList<>();
                playItemMaps.put(item.player.deviceId, items);
            }
            items.add(item);
        }


        for (List<PlayItem> items : playItemMaps.values()) {
            PlayRequest request = new PlayRequest(requestId, 1, items);
            request.contentType = LdMessage.ContentType.ContentType_Video_Composite.getNumber();
            request.layoutType = LdMessage.LayoutType.LayoutType_4.getNumber();
            // Grid layout 9 is requested only for the 3-column STYLE_9 page; every other layout
            // asks for layout 4.
            if (pageCount == STYLE_9) {
                request.layoutType = LdMessage.LayoutType.LayoutType_9.getNumber();
            }
            request.flags = 0;
            request.streamConfig = LdMessage.StreamConfig.Stream_720P_30.getNumber();
            request.callback = new PlayRequest.PlayCallback() {
                @Override
                public void onPlayStarted(StreamInfo streamInfo) {

                }

                @Override
                public void onPlayFailed(StreamInfo streamInfo, int errCode) {
                    // Counts failures per StreamInfo. The first failure stores 0, which passes the
                    // < 1 test and retries the stream's own request. The second failure stores 1,
                    // which reports the error and tells StreamPlayer the stream failed. So each
                    // stream gets exactly one retry, and StreamInfo's equals and hashCode decide
                    // what counts as the same stream.
                    Integer integer = playCounts.get(streamInfo);
                    if (integer == null) {
                        integer = 0;
                        playCounts.put(streamInfo, 0);
                    } else {
                        integer++;
                        playCounts.put(streamInfo, integer);
                    }

                    if (integer < 1) {
                        CoreManager.getInstance().getPlayer().startPlay(streamInfo.request);
                    } else {
                        //上报错误
                        callbackError(streamInfo.request, errCode);

                        StreamPlayer.INSTANCE.onStreamFailed(streamInfo);
                    }
                }
            };
            AppLogger.info(TAG, "doPersonStartPlay PAGE: %s", position);
            playRequests.add(request);
            CoreManager.getInstance().getPlayer().startPlay(request);
        }
    }

    /**
     * Requests from the latest start, cleared at the start of each new one. onDeviceOffline and
     * onPlayerChange stop these requests when no device on the page is online.
     */
    public List<PlayRequest> playRequests = new ArrayList<>();

    /**
     * Start path for personal devices. It works like doGroupStartPlay, but all rows go into a
     * single request whatever their deviceId.
     */
    public final void doPersonStartPlay(String requestId) {
        if (getBinding() == null) {
            return;
        }
        if (getBinding().recyclerView == null) return;

        suppressStart = false;

        List<PlayItem> playItems = buildPlayItems();

        if (playItems.size() < 1) return;
        playRequests.clear();

        CoreManager.getInstance().getPlayer().stopAll();


        PlayRequest request = new PlayRequest(requestId, 1, playItems);
        request.contentType = LdMessage.ContentType.ContentType_Video_Composite.getNumber();
        request.layoutType = LdMessage.LayoutType.LayoutType_4.getNumber();
        if (pageCount == STYLE_9) {
            request.layoutType = LdMessage.LayoutType.LayoutType_9.getNumber();
        }
        request.flags = 0;
        request.streamConfig = LdMessage.StreamConfig.Stream_720P_30.getNumber();
        request.callback = new PlayRequest.PlayCallback() {
            @Override
            public void onPlayStarted(StreamInfo streamInfo) {

            }

            @Override
            public void onPlayFailed(StreamInfo streamInfo, int errCode) {
                Integer integer = playCounts.get(streamInfo);
                if (integer == null) {
                    integer = 0;
                    playCounts.put(streamInfo, 0);
                } else {
                    integer++;
                    playCounts.put(streamInfo, integer);
                }

                if (integer < 1) {
                    CoreManager.getInstance().getPlayer().startPlay(streamInfo.request);
                } else {
                    //上报错误
                    callbackError(streamInfo.request, errCode);

                    StreamPlayer.INSTANCE.onStreamFailed(streamInfo);
                }
            }
        };

        AppLogger.info(TAG, "doPersonStartPlay mPosition: %s", position);
        playRequests.add(request);
        CoreManager.getInstance().getPlayer().startPlay(request);
    }

    /**
     * Start path for shared devices. It groups rows by deviceId like doGroupStartPlay but requests
     * common video content at 480P instead of composite 720P. On the first failure it restarts the
     * request this callback is attached to, rather than streamInfo.request.
     */
    public final void doShareStartPlay(String requestId) {
        if (getBinding() == null) {
            return;
        }
        if (getBinding().recyclerView == null) return;

        suppressStart = false;

        List<PlayItem> playItems = buildPlayItems();
        if (playItems.size() < 1) return;
        playRequests.clear();


        CoreManager.getInstance().getPlayer().stopAll();
        Map<String, List<PlayItem>> playItemMaps = new HashMap<>();
        for (PlayItem item : playItems) {
            List<PlayItem> items = playItemMaps.get(item.player.deviceId);
            if (items == null) {
                items = new ArrayList<>();
                playItemMaps.put(item.player.deviceId, items);
            }
            items.add(item);
        }
        for (List<PlayItem> items : playItemMaps.values()) {
            PlayRequest request = new PlayRequest(requestId, 1, items);
            request.contentType = LdMessage.ContentType.ContentType_Video_Common.getNumber();
            request.layoutType = LdMessage.LayoutType.LayoutType_4.getNumber();
            if (pageCount == STYLE_9) {
                request.layoutType = LdMessage.LayoutType.LayoutType_9.getNumber();
            }
            request.flags = 0;
            request.streamConfig = LdMessage.StreamConfig.Stream_480P_30.getNumber();
            request.callback = new PlayRequest.PlayCallback() {
                @Override
                public void onPlayStarted(StreamInfo streamInfo) {

                }

                @Override
                public void onPlayFailed(StreamInfo streamInfo, int errCode) {
                    Integer integer = playCounts.get(streamInfo);
                    if (integer == null) {
                        integer = 0;
                        playCounts.put(streamInfo, 0);
                    } else {
                        integer++;
                        playCounts.put(streamInfo, integer);
                    }

                    if (integer < 1) {
                        CoreManager.getInstance().getPlayer().startPlay(request);
                    } else {
                        //上报错误
                        callbackError(streamInfo.request, errCode);

                        StreamPlayer.INSTANCE.onStreamFailed(streamInfo);
                    }
                }
            };

            AppLogger.info(TAG, "doShareStartPlay mPosition: %s", position);
            playRequests.add(request);
            CoreManager.getInstance().getPlayer().startPlay(request);
        }
    }

    /**
     * Failure counts keyed by StreamInfo. onPlayFailed in each start path fills it, and
     * clearPlayCounts empties it at every startVideos call.
     */
    public Map<StreamInfo, Integer> playCounts = new HashMap<>();

    /**
     * For each item in the failed request that has not started, the error is passed to the item's
     * own listener with zero size and no media info, so the row shows the failure status. The
     * failure dialog may also be shown. Items that already started are left alone.
     */
    public final void callbackError(PlayRequest request, int errCode) {
        for (PlayItem item : request.items) {
            if (!item.started) {
                AppLogger.info(TAG, "callbackError ==> " + item.player);
                item.listener.onPlayResult(errCode, "", request.requestId, item.player.index, 0, 0, null);
                reportVideoLoadFailed(item, errCode);
            }
        }
    }

    /**
     * Codes 10008, 10007, 105, 1003 and 10009, and devices in state -1, get no dialog. Their row
     * status has already been set by the listener.
     */
    public final void reportVideoLoadFailed(PlayItem item, int errCode) {
        AppLogger.info(TAG, "reportVideoLoadFailed code:%s %s", errCode, item);

        if (errCode == 10008) return;
        if (errCode == 10007) return;
        if (errCode == 105) return;
        if (errCode == 1003) return;
        if (errCode == 10009) return;

        if (item.player.state == -1) return;

        DialogUtils.showLoadFailedDialog(activity, item.player, errCode);
    }

    /**
     * Builds one PlayItem for each attached row whose device is in state 1, skipping devices whose
     * host is in state 2. Only rows that are currently laid out are seen, so calling it before the
     * first layout returns an empty list. Each item's listener maps play results onto the row's
     * status view and records the outcome in the texture view's R.id.item_status tag: -1 while
     * loading, 0 on success, 1 for code 10007 and 2 for other shown failures.
     */
    @NonNull
    public final List<PlayItem> buildPlayItems() {
        VideoStatusHomeItemView.Style styleItem = pageCount == MODE_3 ? VideoStatusHomeItemView.Style.HOME_LARGE : VideoStatusHomeItemView.Style.HOME_SMALL;

        List<PlayItem> playItems = new ArrayList<>();
        int count = getBinding().recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getBinding().recyclerView.getChildAt(i);
            Object o = child.getTag(R.id.item);
            if (o instanceof DeviceItem) {
                DeviceItem deviceItem = (DeviceItem) o;
                if (deviceItem.state == 1) {
                    if (deviceItem.host.state == 2) {
                        continue;
                    }
                    // The large stream type is chosen for the MODE_3 list or the windows tab,
                    // combined with the device's resource type.
                    int type = ItemHelper.getStreamType(pageCount == MODE_3 || isWindowsTap, ItemHelper.getResourceType(deviceItem.resource.type));
                    VideoStatusHomeItemView videoStatusHomeItemView = child.findViewById(R.id.video_status_view);
                    ImageView videoBg = child.findViewById(R.id.video_bg);

                    PlayItem item = new PlayItem();
                    item.player = deviceItem;
                    item.textureView = child.findViewById(R.id.video);
                    item.streamType = type;

                    item.textureView.setTag(R.id.item_status, -1);

                    // The saved cover decides whether the loading status keeps the background
                    // visible. The status call gets 2500 when a cover is shown and 0 otherwise,
                    // and the same visibility value is reused for later failure messages.
                    boolean visibility = VideoHelper.showCover(deviceItem, videoBg, pageCount);
                    videoStatusHomeItemView.showStatus(styleItem, ResUtils.getString(R.string.loading), visibility, visibility ? 2500 : 0);

                    item.listener = new PlayerListener() {
                        @Override
                        public void onMessage(int errCode, LdMessage.Msg msg) {

                        }

                        @Override
                        public void onQualityChanged(String roomNumber, ZegoStreamQualityLevel level, ZegoStreamQualityLevel level1) {
                        }

                        @Override
                        public void onPlayResult(int errCode, String userId, String requestId, int playerIndex, int width, int height, MediaInfo mediaInfo) {
                            AppLogger.info(TAG, "startPlay(2) end ==> player: %s onMediaListener: %s code: %s playerIndex: %s", deviceItem, this.hashCode(), errCode, playerIndex);
                            // Results that arrive after the activity is gone or finishing, or
                            // after the binding is released, are dropped so that detached views
                            // are not touched.
                            if (getLifecycleActivity() == null || getLifecycleActivity().isFinishing() || binding == null) {
                                AppLogger.info(TAG, "startPlay(3) error ==> isFinishing");
                                return;
                            }
                            if (errCode == 0) {
                                item.textureView.setTag(R.id.item_status, 0);
                                videoStatusHomeItemView.hideStatus();
                                item.textureView.setVisibility(View.VISIBLE);
                            } else {
                                // 10009 changes the status only for devices in state 5, and 10008
                                // leaves the loading status as it is. Any other code shows either
                                // the state-5 message or the code itself; for example, code 2001
                                // on a state-1 phone sets tag 2 and shows the load-failed text
                                // with 2001.
                                if (errCode == 10007) {
                                    item.textureView.setTag(R.id.item_status, 1);
                                    videoStatusHomeItemView.showStatus(styleItem, ResUtils.getString(R.string.resource_exceeds_max_value), visibility, 0);
                                } else if (errCode == 10009) {
                                    if (deviceItem.state == 5) {
                                        if (deviceItem.isComputer()) {
                                            // For computers in state 5 the text shows the fixed
                                            // code 10012 rather than errCode.
                                            videoStatusHomeItemView.showStatus(styleItem, ResUtils.format(R.string.load_fail_with_code, "10012"), false, 0);
                                        } else {
                                            videoStatusHomeItemView.showStatus(styleItem, ResUtils.getString(R.string.cloud_phone_die), false, 0);
                                        }
                                    }
                                } else if (errCode != 10008) {
                                    if (deviceItem.state == 5) {
                                        if (deviceItem.isComputer()) {
                                            videoStatusHomeItemView.showStatus(styleItem, ResUtils.format(R.string.load_fail_with_code, "10012"), false, 0);
                                        } else {
                                            videoStatusHomeItemView.showStatus(styleItem, ResUtils.getString(R.string.cloud_phone_die), false, 0);
                                        }
                                    } else {
                                        item.textureView.setTag(R.id.item_status, 2);
                                        videoStatusHomeItemView.showStatus(styleItem, ResUtils.format(R.string.load_fail_with_code, "" + errCode), visibility, 0);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onStatusChanged(PlayerStatus playerStatus) {

                        }

                        @Override
                        public void onControlMessage(int i, LdMessage.Msg msg) {
                        }

                    };
                    AppLogger.info(TAG, "startPlay(1) start ==> item: %s", item);
                    playItems.add(item);
                }
            }
        }
        return playItems;
    }

    /**
     * Both spacings start at 10 dp. calculateItemSize may overwrite gapSpace and does not reset
     * it, so each later calculation starts from the last value.
     */
    public int edgeSpace = (int) DisplayUtils.dp2px(AppHolder.context, 10);
    public int gapSpace = (int) DisplayUtils.dp2px(AppHolder.context, 10);
    /**
     * Tile size written by calculateItemSize and passed to the adapter through setItemSize.
     */
    public int itemHeight;
    public int itemWidth;
    /**
     * Aspect ratios, as width over height, used as divisors: 16:9 for landscape tiles (MODE_3,
     * STYLE_8, STYLE_10) and 9:16 for portrait tiles (STYLE_4, STYLE_9).
     */
    public float ratio16x9 = 16 / 9.0f;
    public float ratio9x16 = 9 / 16.0f;
    /**
     * Every assignment in calculateItemSize sets this to 0, so the final setPadding in
     * setupLayoutManager clears the top and bottom padding.
     */
    public int paddingTop = 0;

    /**
     * Sets the tile size, layout manager, spacing decoration and adapter item size for the current
     * pageCount. The adapter must already exist. A pageCount with no case leaves the layout
     * manager unset. Every layout manager disables scrolling and catches IndexOutOfBoundsException
     * thrown during child layout, so the page shows only the tiles that fit and a layout pass with
     * changed data does not crash.
     */
    public final boolean setupLayoutManager() {
        if (getContext() == null) {
            return false;
        }

        RecyclerView recyclerView = getBinding().recyclerView;

        int button = pageCount;
        int decorationCount = recyclerView.getItemDecorationCount();
        // The pageCount is stored as the RecyclerView's own tag.
        recyclerView.setTag(button);
        switch (button) {
            case MODE_3:
                calculateItemSize(MODE_3);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                        try {
                            super.onLayoutChildren(recycler, state);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    }
                };
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // Old decorations are removed first, so the new spacing is not stacked on top of
                // an earlier one.
                for (int i = 0; i < decorationCount; i++) {
                    recyclerView.removeItemDecorationAt(i);
                }
                recyclerView.addItemDecoration(linearItemDecoration());
                adapter.setItemSize(new Size(itemWidth, itemHeight));
                break;
            case STYLE_4: {
                calculateItemSize(STYLE_4);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                        try {
                            super.onLayoutChildren(recycler, state);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    }
                };
                recyclerView.setLayoutManager(gridLayoutManager);
                for (int i = 0; i < decorationCount; i++) {
                    recyclerView.removeItemDecorationAt(i);
                }
                recyclerView.addItemDecoration(gridItemDecoration(2));
                // The grid cases clear padding here, and the shared setPadding after the switch
                // sets it again from paddingTop.
                recyclerView.setPadding(0, 0, 0, 0);
                adapter.setItemSize(new Size(itemWidth, itemHeight));
                break;
            }
            case STYLE_8:
            case STYLE_10: {
                calculateItemSize(button);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                        try {
                            super.onLayoutChildren(recycler, state);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    }
                });
                for (int i = 0; i < decorationCount; i++) {
                    recyclerView.removeItemDecorationAt(i);
                }
                recyclerView.addItemDecoration(gridItemDecoration(2));
                recyclerView.setPadding(0, 0, 0, 0);
                adapter.setItemSize(new Size(itemWidth, itemHeight));
                break;
            }
            case STYLE_9: {
                calculateItemSize(STYLE_9);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                        try {
                            super.onLayoutChildren(recycler, state);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    }
                });
                for (int i = 0; i < decorationCount; i++) {
                    recyclerView.removeItemDecorationAt(i);
                }
                recyclerView.addItemDecoration(gridItemDecoration(3));
                recyclerView.setPadding(0, 0, 0, 0);
                adapter.setItemSize(new Size(itemWidth, itemHeight));
                break;
            }
        }
        recyclerView.setPadding(0, paddingTop, 0, paddingTop);
        return true;

    }

    /**
     * The adapter must be created before setupLayoutManager, because that method calls
     * adapter.setItemSize. Item animations are off and stable ids are on, so notifyItemChanged
     * redraws a tile in place without a change animation.
     */
    public final void initRecyclerView() {
        RecyclerView recyclerView = getBinding().recyclerView;

        recyclerView.setItemAnimator(null);
        adapter = new HomeAdapter2();
        adapter.setWindowsTab(isWindowsTap);
        adapter.closeLoadAnimation();
        adapter.setHasStableIds(true);
        setupLayoutManager();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    public HomeAdapter2 adapter;

    /**
     * Returns 0 when the parent is not a PagerHost, and then only page 0 counts as selected.
     */
    public final int getSelectedPosition() {
        if (getParentFragment() instanceof PagerHost) {
            return ((PagerHost) getParentFragment()).getCurrentPosition();
        }
        return 0;
    }

    /**
     * Sizes tiles from the parent fragment's view_pager, which must already be laid out, because a
     * width of 0 gives zero-sized tiles. For example, at 3x density edgeSpace and gapSpace are 30
     * px; in MODE_3 with a 1080 x 2000 pager, itemWidth = 1020 and itemHeight = 573. Since 3·573 +
     * 4·30 = 1839 < 2000, gapSpace grows to (2000 − 1719) / 4 = 70. With a height of 1700,
     * itemHeight shrinks to (1700 − 120) / 3 = 526 instead.
     */
    public final void calculateItemSize(int button) {
        View viewPager = getParentFragment().getView().findViewById(R.id.view_pager);
        paddingTop = 0;
        int parentWidth = viewPager.getWidth();
        int parentHeight = viewPager.getHeight();
        AppLogger.info(TAG, "calculateItemSize PAGE:%s parentWidth: %s parentHeight: %s", position, parentWidth, parentHeight);
        switch (button) {
            case MODE_3:
                itemWidth = parentWidth - edgeSpace * 2;
                itemHeight = (int) (itemWidth / ratio16x9);
                if (itemHeight * 3 + gapSpace * 4 < parentHeight) {
                    gapSpace = (parentHeight - itemHeight * 3) / 4;
                } else {
                    itemHeight = (parentHeight - gapSpace * 4) / 3;
                }
                paddingTop = 0;
                break;
            case STYLE_4: {

                // Two portrait columns with three gaps across. At 1080 px width, itemWidth = (1080
                // − 90) / 2 = 495 and itemHeight = 880. Any spare height is spread over three
                // gaps, and otherwise the tiles are shrunk.
                int space = edgeSpace * 3;
                itemWidth = (parentWidth - space) / 2;
                itemHeight = (int) (itemWidth / ratio9x16);
                if (itemHeight * 2 + gapSpace * 3 < parentHeight) {
                    gapSpace = (parentHeight - itemHeight * 2) / 3;
                } else {
                    itemHeight = (parentHeight - gapSpace * 3) / 2;
                }
                paddingTop = 0;

                break;
            }
            case STYLE_8: {
                // Two landscape columns in four rows. At 1080 px, tiles are 495 x 278. Spare
                // height is split into five gaps. When the tiles do not fit, gapSpace and the tile
                // height stay unchanged.
                int space = edgeSpace * 3;
                //纵向4个
                itemWidth = (parentWidth - space) / 2;
                itemHeight = (int) (itemWidth / ratio16x9);
                if (itemHeight * 4 < parentHeight) {
                    gapSpace = (parentHeight - itemHeight * 4) / 5;
                } else {
                    paddingTop = 0;
                }
                break;
            }
            case STYLE_9: {
                // Three portrait columns with four gaps across. At 1080 px, itemWidth = (1080 −
                // 120) / 3 = 320 and itemHeight = 568. Spare height is spread over four gaps, and
                // otherwise the tiles are shrunk to fit three rows.
                int space = edgeSpace * 4;
                itemWidth = (parentWidth - space) / 3;
                itemHeight = (int) (itemWidth / ratio9x16);
                if (itemHeight * 3 + gapSpace * 4 < parentHeight) {
                    gapSpace = (parentHeight - itemHeight * 3) / 4;
                } else {
                    itemHeight = (parentHeight - gapSpace * 4) / 3;
                }
                paddingTop = 0;
                break;
            }
            case STYLE_10: {

                // Two landscape columns in five rows. Spare height is split into six gaps. When
                // the tiles do not fit, gapSpace and the tile height stay unchanged.
                int space = edgeSpace * 3;
                //横向2个 纵向5个
                itemWidth = (parentWidth - space) / 2;
                itemHeight = (int) (itemWidth / ratio16x9);
                if (itemHeight * 5 < parentHeight) {
                    gapSpace = (parentHeight - itemHeight * 5) / 6;
                } else {
                    paddingTop = 0;
                }
                break;
            }
        }
    }

    /**
     * Only replaces the field; no adapter call is made here. onViewCreated hands the list to the
     * adapter, and onPlayerChange maps rows through it.
     */
    public void setPlayerList(List<DeviceItem> players) {
        AppLogger.info(TAG, "setPlayerList mPosition: %s playerList: %s", position, players);
        this.players = players;
    }


    /**
     * An empty list also returns true, so a page with no devices counts as all offline.
     */
    public final boolean isNoOnePlayerOnline() {
        for (DeviceItem item : players) {
            if (!item.isOffline()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The delayed start posted on the RecyclerView. It is kept so startVideos can cancel it before
     * posting a new one.
     */
    public Runnable pendingStart;

    /**
     * Static, so every page reads and writes the same value. It is set through setSuppressStart
     * and cleared by each start path.
     */
    public static boolean suppressStart;

    /**
     * Uses window coordinates with the measured size. The view must already be measured, or the
     * rectangle collapses to its top-left point.
     */
    public Rect getViewRect(View view) {
        //获取view矩形
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        return new Rect(loc[0], loc[1], loc[0] + view.getMeasuredWidth(), loc[1] + view.getMeasuredHeight());
    }

    /**
     * Builds the popup entries from the tab, online state, ownership, device kind, device state
     * and whether the current DeviceInfo is a group. Each entry id is later dispatched by
     * onMenuItemClick. The popup is shifted 8 dp toward the screen edge the view is nearer: left
     * when the view's centre is in the left half, right otherwise. It is also raised 6 dp.
     */
    public final void showSettingMenu(View view, DeviceItem item) {
        if (getContext() == null) return;

        Rect rect = getViewRect(view);
        int viewCenterX = (rect.left + rect.right) / 2;
        boolean isInLeft = viewCenterX < ScreenUtils.getScreenWidth(getLifecycleActivity()) / 2;

        int offset = (int) DisplayUtils.dp2px(getContext(), 8);

        int gravityOffset = isInLeft ? -offset : offset;

        DeviceInfo deviceInfo = CoreManager.getInstance().getDeviceManager().getCurrentDevice();

        PopupHelper.PopupBuilder popupBuilder = new PopupHelper.PopupBuilder(getContext())
                .atView(view)
                .destroyOnDismiss(true).dismissOnBackPressed(true)
                .offsetX(gravityOffset)
                .offsetY((int) -DisplayUtils.dp2px(getContext(), 6))
                .hasShadowBg(false);
        List<BaseItem> items = new ArrayList<>();
        if (!isWindowsTap) {
            // An offline device on a non-shared group gets only the remove-from-group entry. On a
            // non-shared, non-group device, offline only shows a toast.
            if (item.isOffline()) {
                if (deviceInfo != null && !deviceInfo.isShared()) {
                    if (deviceInfo.isGroup()) {
                        items.add(new BaseItem(ResUtils.getString(R.string.remove_from_group), 10, R.drawable.ic_menu_del_24));
                    } else {
                        ToastUtils.show(ResUtils.getString(R.string.cloud_phone_offline));
                    }
                }
            } else if (!item.isOwn()) {
                if (item.isComputer()) {
                    //云电脑
                    if (item.owner.isEnableOperate) {
                        items.add(new BaseItem(ResUtils.getString(R.string.upload_file), 9, R.drawable.ic_menu_upload_24));
                        items.add(new BaseItem(ResUtils.getString(R.string.computer_rename), 5, R.drawable.ic_menu_edit_24));
                        items.add(new BaseItem(ResUtils.getString(R.string.reset_computer), 2, R.drawable.ic_menu_reboot_24));
                        items.add(new BaseItem(ResUtils.getString(R.string.exit_share), 8, R.drawable.ic_menu_quit_24));
                        if (deviceInfo != null) {
                            if (deviceInfo.isGroup()) {
                                items.add(new BaseItem(ResUtils.getString(R.string.remove_from_group), 10, R.drawable.ic_menu_remove_24));
                            }
                        }
                    } else {
                        items.add(new BaseItem(ResUtils.getString(R.string.computer_rename), 5, R.drawable.ic_menu_edit_24));
                        if (deviceInfo != null) {
                            if (deviceInfo.isGroup()) {
                                items.add(new BaseItem(ResUtils.getString(R.string.remove_from_group), 10, R.drawable.ic_menu_remove_24));
                            }
                        }
                    }
                } else {
                    //手机
                    if (item.state == 1 || item.state == -2 || item.state == 5 || item.state == 2) {
                        items.add(new BaseItem(ResUtils.getString(R.string.shutdown), 1, R.drawable.ic_menu_shutdown_24));
                        items.add(new BaseItem(ResUtils.getString(R.string.restart), 2, R.drawable.ic_menu_reboot_24));
                    }
                    items.add(new BaseItem(ResUtils.getString(R.string.modify_name), 5, R.drawable.ic_menu_edit_24));
                    if (deviceInfo != null) {
                        if (deviceInfo.isGroup()) {
                            items.add(new BaseItem(ResUtils.getString(R.string.remove_from_group), 10, R.drawable.ic_menu_remove_24));
                        }
                    }
                    items.add(new BaseItem(ResUtils.getString(R.string.setting), 7, R.drawable.ic_menu_setting_24));
                }
            } else {
                if (item.isComputer()) {
                    items.add(new BaseItem(ResUtils.getString(R.string.upload_file), 9, R.drawable.ic_menu_upload_24));
                    items.add(new BaseItem(ResUtils.getString(R.string.computer_rename), 5, R.drawable.ic_menu_edit_24));
                    items.add(new BaseItem(ResUtils.getString(R.string.reset_computer), 2, R.drawable.ic_menu_reboot_24));
                    if (deviceInfo != null) {
                        if (deviceInfo.isGroup()) {
                            items.add(new BaseItem(ResUtils.getString(R.string.remove_from_group), 10, R.drawable.ic_menu_remove_24));
                        }
                    }
                } else {
                    if (item.state == 1 || item.state == -2 || item.state == 5 || item.state == 2) {
                        items.add(new BaseItem(ResUtils.getString(R.string.shutdown), 1, R.drawable.ic_menu_shutdown_24));
                        items.add(new BaseItem(ResUtils.getString(R.string.restart), 2, R.drawable.ic_menu_reboot_24));
                    } else if (item.state == 0) {
                        items.add(new BaseItem(ResUtils.getString(R.string.copy_cloud_phone), 3, R.drawable.ic_menu_copy_24));
                        items.add(new BaseItem(ResUtils.getString(R.string.del_cloud_phone), 4, R.drawable.ic_menu_del_24));
                    }
                    items.add(new BaseItem(ResUtils.getString(R.string.modify_name), 5, R.drawable.ic_menu_edit_24));
                    if (deviceInfo != null) {
                        if (deviceInfo.isGroup()) {
                            items.add(new BaseItem(ResUtils.getString(R.string.remove_from_group), 10, R.drawable.ic_menu_remove_24));
                        }
                    }
                    items.add(new BaseItem(ResUtils.getString(R.string.setting), 7, R.drawable.ic_menu_setting_24));
                }
            }
        } else {
            // On the windows tab only computers get entries. Online computers get upload, rename
            // and reset, and delete is listed even when offline.
            if (item.isComputer()) {
                if (!item.isOffline()) {
                    items.add(new BaseItem(ResUtils.getString(R.string.upload_file), 9, R.drawable.ic_menu_upload_24));
                    items.add(new BaseItem(ResUtils.getString(R.string.computer_rename), 5, R.drawable.ic_menu_edit_24));
                    items.add(new BaseItem(ResUtils.getString(R.string.reset_computer), 2, R.drawable.ic_menu_reboot_24));
                }
                items.add(new BaseItem(ResUtils.getString(R.string.delete_computer), 11, R.drawable.ic_menu_del_24));
            }
        }
        // The row's own DeviceItem is passed as item, and the player the bubble reports becomes
        // homeDeviceItem.
        popupBuilder.asCustom(new BubblePop(getContext(), item, items, (clickedPlayer, menuItem) -> onMenuItemClick(item, clickedPlayer, menuItem))).show();
    }

    /**
     * For others' devices the popup shows the owner's name; for the user's own devices it shows
     * the host computer's name. The bubble dismisses itself through autoDismiss.
     */
    public final void showDeviceInfo(View view, DeviceItem item) {
        if (getContext() == null) return;
        String label;
        String content;
        if (!item.isOwn()) {
            label = ResUtils.getString(R.string.owner);
            content = item.owner.name;
        } else {
            label = ResUtils.getString(R.string.belongs_to_the_computer);
            content = item.host.name;
        }

        PopupHelper.PopupBuilder popupBuilder = new PopupHelper.PopupBuilder(getContext())
                .atView(view)
                .dismissOnBackPressed(true).destroyOnDismiss(true)
                .offsetY((int) -DisplayUtils.dp2px(getContext(), 6))
                .hasShadowBg(false);
        DeviceInfoBubblePop2 deviceInfoBubblePop2 = new DeviceInfoBubblePop2(getContext(), label, content);
        deviceInfoBubblePop2.autoDismiss = true;
        popupBuilder.asCustom(deviceInfoBubblePop2).show();
    }

    /**
     * Assumes the fragment was made by newInstance; without arguments, getArguments returns null
     * and these reads throw.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        pageCount = getArguments().getInt("pageCount");
        isWindowsTap = getArguments().getBoolean("isWindowsTap");
        AppLogger.info(TAG, "onCreate mPosition: %s savedInstanceState: %s", position, savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * A restored instance never sets resumed, so it never starts playback. Otherwise whichever of
     * this method and onFirstLayoutFinish runs second triggers startVideos.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppLogger.info(TAG, "onResume mPosition: %s mSelectedPosition: %s", position, getSelectedPosition());

        if (savedState != null) return;
        resumed = true;
        if (firstLayoutDone) {
            startVideos();
        }
    }

    /**
     * Clearing resumed stops onPlayerChange from starting videos while paused. The covers saved
     * here are what buildPlayItems shows on the next start.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppLogger.info(TAG, "onPause mPosition: %s mSelectedPosition: %s", position, getSelectedPosition());

        if (savedState != null) return;

        resumed = false;
        saveVideoCovers();
    }

    /**
     * On restore, the method returns before the adapter is created or the observer registered, so
     * onPlayerChange and playerRoomInfoChange then stop at their null-adapter check.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.savedState = savedInstanceState;

        if (savedInstanceState != null) return;

        AppLogger.info(TAG, "onViewCreated PAGE:%s savedInstanceState: %s getStatusBarHeight:%s", position, savedInstanceState, ScreenUtils.getStatusBarHeight(getLifecycleActivity()));

        initRecyclerView();
        adapter.setPosition(position);
        adapter.setPageCount(pageCount);
        adapter.setNewData(players);
        adapter.setOnFirstLayoutListener(this::postFirstLayoutFinish);
        // observeForever is not tied to a lifecycle, so the observer is kept in a field and
        // removed in onDestroyView.
        roomInfoObserver = this::playerRoomInfoChange;
        EventDefineOfHomeEventBus.playerRoomInfoChange().observeForever(roomInfoObserver);
    }

    /**
     * Unregisters the room-info observer added in onViewCreated. After a restore it was never
     * added, and the null check skips the removal.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.info(TAG, "onDestroyView mPosition: %s", position);
        if (roomInfoObserver != null) {
            EventDefineOfHomeEventBus.playerRoomInfoChange().removeObserver(roomInfoObserver);
        }
    }

    public Observer<DeviceItem> roomInfoObserver;

    @Override
    public FragPageVideoBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragPageVideoBinding.inflate(inflater, container, false);
    }

    /**
     * The device argument is only logged. When this page is the selected one and none of its
     * players is online, every request from the last start is stopped.
     */
    public void onDeviceOffline(DeviceInfo device) {
        AppLogger.info(TAG, "onDeviceOffline device: %s mPosition: %s mSelectedPosition: %s mPlayerList: %s", device, position, getSelectedPosition(), players);
        if (isSelected() && isNoOnePlayerOnline()) {
            for (PlayRequest request : playRequests) {
                AppLogger.info(TAG, "isNoOnePlayerOnline request: %s", request);
                CoreManager.getInstance().getPlayer().stopPlay(request);
            }
        }
    }

    /**
     * Redraws the changed row if it belongs to this page. On the selected page, when every player
     * is offline all requests are stopped. Otherwise, if the page is resumed and the changed
     * player is in state 1 or 0, startVideos restarts all streams, with a new requestId and a
     * player-wide stopAll.
     */
    public void onPlayerChange(DeviceItem player) {
        if (adapter == null) return;
        if (binding == null) return;

        int index = players.indexOf(player);
        AppLogger.info(TAG, "onPlayerChange index: %s mPosition: %s mSelectedPosition: %s player: %s mPlayerList: %s", index, position, getSelectedPosition(), player, players);
        if (index != -1) {
            AppLogger.info(TAG, "notifyItemChanged index: %s player: %s", index, player);
            adapter.notifyItemChanged(index);

            if (isSelected()) {
                if (isNoOnePlayerOnline()) {
                    for (PlayRequest request : playRequests) {
                        AppLogger.info(TAG, "isNoOnePlayerOnline request: %s", request);
                        CoreManager.getInstance().getPlayer().stopPlay(request);
                    }
                } else {
                    if (resumed && (player.state == 1 || player.state == 0)) {
                        startVideos();
                    }
                }
            }
        }
    }
}
