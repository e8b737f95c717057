/*
 * Keeps the app's in-memory registry of remote computers, groups, rooms and their emulator
 * players, loads it from the HTTP API and keeps it current over the message channel.
 * fetchAllDevices builds DeviceItem entries through findOrCreateDevice. queryUserDevices then
 * probes each computer with an OnlineNotify and a list3 command, and finishUserDeviceQuery picks
 * the selection once every listed computer has been accounted for. Incoming traffic enters through
 * onReceive: handleOnlineMessageRsp reacts to online and offline results first, then
 * dispatchMessage routes notifications by msgId and message type. A timer posts sendHeartbeats and
 * checkTimeouts to the main handler every 10 seconds, listeners hear of changes through the notify
 * methods, and initController must run before fetching while releaseController undoes it.
 */
package com.prinono.cloud.core.device;

import resource.ResourceHelper;

import app.api.ApiClient;
import app.input.SyncStatus;
import app.api.ApiObserver;
import app.listener.ActionListener;
import app.listener.DeviceGroup;
import devices.DeviceItem;
import devices.DeviceListener;
import devices.DeviceSelector;
import app.listener.DeviceSettings;
import devices.FilePushManager;
import app.listener.TaskManager;
import app.listener.PairListener;
import devices.PlayerCallback;
import app.storage.KvStore;
import app.util.AppUtils;
import app.util.Callbacks;
import records.RecordManager;

import cloud.alvanex.CloudLog;
import logging.StreamMonitor;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.ld.cloud.core.LdMessage;
import com.ld.projectcore.analysis.Analysis;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.core.channel.IChannel;
import com.prinono.cloud.core.channel.MessageUtils;
import com.prinono.cloud.core.channel.MsgRequest;
import com.prinono.cloud.core.channel.MsgWrapper;
import com.prinono.cloud.core.channel.OnChannelListener;
import com.prinono.cloud.core.channel.OnMsgListener;
import com.prinono.cloud.core.channel.tcp.message.ChangeResponseBody;
import com.prinono.cloud.core.channel.tcp.message.PushResponseBody;
import com.prinono.cloud.core.log.LogManager;
import com.prinono.cloud.core.phone2phone.PhonePlayer;
import com.prinono.cloud.core.room.entry.InviteBean;
import com.prinono.cloud.core.room.entry.RoomBean;
import com.prinono.cloud.core.room.entry.RoomItemBean;
import com.prinono.cloud.core.server.bean.DeviceListResult;
import com.prinono.cloud.core.server.bean.GroupPlayerItemRsp;
import com.prinono.cloud.core.server.bean.GroupingRsp;
import com.prinono.cloud.core.server.bean.UserDeviceBean;
import com.prinono.cloud.view.game.GamePreviewView;
import com.prinono.cloud.view.game.interactionview.InteractionItem;
import com.prinono.cloud.view.group.GroupingUpdateInfo;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfAppEventBus;

import mainthread.MainScheduler;

import app.phone2phone.PhonePlayerViewModel;

import background.IoScheduler;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import crypto.CryptoUtils;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.lifecycle.Observer;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import reactive.RetryWithDelay;
import rx.Schedulers;

import room.Room;
import room.RoomController;

import session.UserSession;

import app.control.VideoFrameCache;

/**
 * 设备信息的控制类
 */
public class DeviceController implements OnChannelListener {
    public static final String TAG_DEVICE = "Device--";
    public static final String TAG_LAUNCH = "Launch--DeviceController:";
    /**
     * Silence limit used by isTimedOut. With heartbeats sent every 10000 ms, a peer has to miss
     * about four rounds before checkTimeouts marks it offline.
     */
    public static final int TIMEOUT_MS = 45000;

    /**
     * Completion hook for queryDeviceGamePlayers. onDeviceGamePlayerReply calls it whether or not
     * the reply matched a known device.
     */
    public interface GameInfoCallback {
        public void onComplete();
    }

    /**
     * Result of queryUnlockComputer. onUnlockComputerReply passes false and 0 whenever the reply
     * is missing, failed or not from a type-1 entry.
     */
    public interface UnlockCallback {
        public void onResult(boolean isSuccess, int errorCode);
    }


    /**
     * This first Timer is never scheduled. startHeartbeat cancels it and swaps in a new one,
     * because a cancelled java.util.Timer cannot take new tasks.
     */
    public Timer heartbeatTimer = new Timer();
    // 与服务器连接管理
    public final IChannel channel;
    /**
     * Filled from UserSession in initController and passed to deviceSelector.init. It stays null
     * until then.
     */
    public String uid;
    public List<UserDeviceBean> userDeviceList;
    public Utils.OnAppStatusChangedListener appStatusListener;
    public Runnable foregroundRunnable;
    public Observer<Locale> localeObserver;
    public PhonePlayerViewModel phoneManager = null;
    public FilePushManager filePushManager = new FilePushManager();
    /**
     * Set only while it is still null, in fetchAllDevices, finishUserDeviceQuery and nothing else
     * here. Later selections go through deviceSelector and never overwrite it. releaseController
     * resets it to null.
     */
    public DeviceItem currentDevice;
    /**
     * True after the device-list fetch reports failure, either from the retry callback or from
     * onError. Any onNext resets it, including one whose response is not a success.
     */
    public boolean fetchFailed;
    /**
     * A HashSet, so a listener registered twice is called once, and the order of callbacks is
     * unspecified.
     */
    public Set<DeviceListener> listeners = new HashSet<>();

    /**
     * The single list of all entries: computers, groups, rooms and hidden items. Every read and
     * write here locks on the list itself, and the list* and get* methods return fresh copies so
     * callers can iterate without holding the lock.
     */
    public final List<DeviceItem> devices = new ArrayList<>();
    public RoomController playerController;
    public DeviceSelector deviceSelector = new DeviceSelector();

    public Disposable disposable;
    public boolean roomTabActive = false;
    public boolean pcConnectTracked = KvStore.getBoolean("isTrackConnectPCEvent", false);
    /**
     * Latest OnlineNotify request id per channel, written by sendOnlineNotify. onSendStatusReply
     * reads it to tell stale timeout replies from current ones.
     */
    public Map<String, Integer> requestIds = new ConcurrentHashMap<>();
    /**
     * True while an OnlineNotify for that channel awaits its reply. The handlers check
     * isStatusRequesting so one channel is not probed twice at once.
     */
    public Map<String, Boolean> requestingStatus = new ConcurrentHashMap<>();
    /**
     * Channels that announced themselves before they were in the list. handleOnlineMessage adds
     * them, and finishUserDeviceQuery fires onDeviceAdded for them and removes them once their
     * device shows up in a completed query.
     */
    public Set<String> pendingOnlineIds = new HashSet<>();
    public Handler mainHandler;
    /**
     * This app's own protocol version, built from the app version code. Each initVersion call gets
     * it as the local side next to the peer's reported version.
     */
    public LinkInfo.ProtoVersion protoVersion;

    /**
     * Builds the room controller, selector and phone model eagerly, but the selector gets its uid
     * and the room engine starts only in initController.
     */
    public DeviceController(IChannel channel, Handler mainHandler) {
        this.channel = channel;
        this.mainHandler = mainHandler;
        playerController = new RoomController();
        deviceSelector = new DeviceSelector();
        phoneManager = new PhonePlayerViewModel();
        protoVersion = new LinkInfo.ProtoVersion(com.blankj.utilcode.util.AppUtils.getAppVersionCode());
        // players is static, so a new controller starts from an empty player cache and drops
        // anything a previous instance left behind.
        players.clear();
    }

    // 房间TAB是否激活，未激活时不向房间设备发送心跳
    public boolean isRoomTabActive() {
        return roomTabActive;
    }

    // 房间TAB是否激活，未激活时不向房间设备发送心跳
    public void setRoomTabActive(boolean roomTabActive) {
        this.roomTabActive = roomTabActive;
    }

    // 从服务器获取所有的设备和分组
    public void fetchAllDevices(Callbacks.BiCallback<List<DeviceItem>, Throwable> cb) {
        // Loads every device, phone and group from the server, merges them into devices and then
        // starts the channel-side queries. cb gets the live devices list on success, or null and
        // the error on failure. When there are no user devices and the selector is not
        // initialised, cb is not called at all.
        CloudLog.infoFormatted(TAG_LAUNCH, "fetchAllList start");

        // Disposing the previous subscription leaves only one list fetch in flight, so two
        // overlapping calls cannot both merge results into devices.
        if (disposable != null) {
            disposable.dispose();
        }
        // The request runs on the IO scheduler and its result is observed on the main thread, so
        // onNext and onError may touch devices and listeners directly.
        ApiClient.getInstance()
                .getDeviceList()
                .subscribeOn(IoScheduler.get())
                .retryWhen(new RetryWithDelay(Integer.MAX_VALUE, 200, 50, 2000,
                        (retryCount, error) -> {
                            // Called on each retry. It reports the failure to listeners once: at
                            // retry 30 when the network is connected, or at retry 10 when it is
                            // not. It only logs and notifies; it does not itself end the retrying.
                            if (NetworkUtils.isConnected()) {
                                if (retryCount == 30) {
                                    CloudLog.infoFormatted(TAG_LAUNCH, "fetchAllList end. onError retryCount：" + retryCount);

                                    fetchFailed = true;
                                    for (DeviceListener listener : listeners) {
                                        listener.onFetchError(11);
                                    }
                                }
                            } else {
                                if (retryCount == 10) {
                                    CloudLog.infoFormatted(TAG_LAUNCH, "fetchAllList end. onError retryCount：" + retryCount);

                                    fetchFailed = true;
                                    for (DeviceListener listener : listeners) {
                                        listener.onFetchError(11);
                                    }
                                }
                            }

                            CloudLog.infoFormatted(TAG_LAUNCH, "fetchAllList end. onError retryCount：" + retryCount);
                        }
                ))
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<ApiResponse<DeviceListResult>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        CloudLog.infoFormatted(TAG_LAUNCH, "fetchAllList end. onError: " + e);

                        fetchFailed = true;
                        for (DeviceListener listener : listeners) {
                            listener.onFetchError(11);
                        }
                        if (cb != null) {
                            cb.invoke(null, e);
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Keeping the Disposable lets the next fetchAllDevices call cancel this
                        // one.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<DeviceListResult> resp) {
                        fetchFailed = false;
                        CloudLog.infoFormatted(TAG_LAUNCH, "fetchAllList onNext data ==> %s", resp);

                        // A reply that arrived but is not a success is treated like a fetch error:
                        // listeners get code 11 and cb gets the server message. fetchFailed stays
                        // false, since it was already cleared just above.
                        if (!resp.isSuccess()) {
                            for (DeviceListener listener : listeners) {
                                listener.onFetchError(11);
                            }

                            if (cb != null) {
                                cb.invoke(null, new Exception(resp.message));
                            }

                            return;
                        }

                        // deviceList and groupList are iterated without null checks, so the
                        // response must carry both lists, even if they are empty.
                        List<UserDeviceBean> deviceList = resp.data.deviceList;
                        List<GroupingRsp> groups = resp.data.groupList;
                        List<DeviceItem> userDeviceList = new ArrayList<>();
                        // Each server device becomes, or refreshes, a type-1 entry keyed by its
                        // channel. bindUserDevice fills it for the current session before
                        // initPlayers rebuilds its players.
                        for (UserDeviceBean ud : deviceList) {
                            DeviceItem item = findOrCreateDevice(ud.channel, 1);
                            item.bindUserDevice(ud, UserSession.getCurrent());
                            item.initPlayers();
                            userDeviceList.add(item);
                        }

                        List<UserDeviceBean> phonelist = resp.data.phonelist;
                        // The phone map is emptied before it is rebuilt. When phonelist is null it
                        // stays empty, because the new map is only set inside the null check.
                        phoneManager.getPlayerMapLiveData().get().clear();
                        // accessOrder false keeps insertion order, so the phones stay in the
                        // server's order.
                        LinkedHashMap<String, PhonePlayer> playerMap = new LinkedHashMap<>(10, 0.75F, false);
                        if (phonelist != null) {
                            for (int i = 0; i < phonelist.size(); ++i) {
                                UserDeviceBean phone = phonelist.get(i);
                                PhonePlayer item = getOrCreatePhonePlayer(phone.channel);
                                item.playerName = phone.devicename;
                                item.setDevicesType(phone.devicetype);
                                item.link.deviceMac = phone.rcmac;
                                item.link.deviceName = phone.devicename;
                                item.link.deviceServerId = phone.pcid;
                                item.user.uid = phone.deviceUID; // uid不要直接填充从本地取的，而要服务器返回的
                                String uid = String.valueOf(UserSession.getDeviceId());
                                // Only the phone whose id matches this device's own id sets
                                // AppUtils.currentDeviceName.
                                if (ResourceHelper.isSameDevice(item.deviceId, uid)) { //设置本机设备名字
                                    AppUtils.currentDeviceName = item.link.deviceName;
                                }
                                playerMap.put(phone.channel, item);

                            }
                            phoneManager.getPlayerMapLiveData().set(playerMap);

                        }
                        // Sends an OnlineNotify to each phone now in the map; the replies fill in
                        // version data through onPhoneVersionReply.
                        queryPhonePlayers();

                        List<DeviceItem> groupDeviceList = new ArrayList<>();
                        // Groups become type-3 entries keyed by the decimal group id, for example
                        // 42 becomes "42", the same key that findDevice(String.valueOf(groupId))
                        // uses elsewhere.
                        for (GroupingRsp g : groups) {
                            String groupId = String.valueOf(g.groupid);
                            DeviceItem item = findOrCreateDevice(groupId, 3);
                            item.bindGroup(g);
                            groupDeviceList.add(item);
                        }

                        // With no user devices and an uninitialised selector, listeners get code
                        // 10 and the method returns. No selection is made, no queries are sent and
                        // cb is not called.
                        if (userDeviceList.isEmpty() && !deviceSelector.isInitialized()) {
                            for (DeviceListener listener : listeners) {
                                listener.onFetchError(10);
                            }

                            CloudLog.infoFormatted(TAG_LAUNCH, "fetchAllList end deviceList isEmpty and not init");
                            return;
                        }

                        // restore looks for the previous selection among the visible, non-room
                        // entries. Only a personal match becomes currentDevice here; a
                        // non-personal match is left to the selector alone.
                        DeviceItem lastSelectedDevice = deviceSelector.restore(listDevices(false));

                        CloudLog.infoFormatted(TAG_LAUNCH, "fetchAllList end lastSelectedDevice: %s userDeviceList: %s groupDeviceList: %s", lastSelectedDevice, userDeviceList, groupDeviceList);

                        // Without a restored selection: no entries at all gives notifyEmptyList,
                        // only groups selects the first group, and when user devices exist the
                        // choice is left to finishUserDeviceQuery after the probes.
                        if (lastSelectedDevice != null) {
                            if (lastSelectedDevice.isPersonal()) {
                                if (currentDevice == null) {
                                    reportDeviceSelect(lastSelectedDevice);
                                    currentDevice = lastSelectedDevice;
                                }
                            }
                        } else {
                            if (userDeviceList.isEmpty() && groupDeviceList.isEmpty()) {
                                notifyEmptyList();
                            } else if (userDeviceList.isEmpty()) { // 如果没有用户设备，但是有分组设备，则默认选中第一个分组
                                DeviceItem first = groupDeviceList.get(0);
                                deviceSelector.select(first);
                                if (currentDevice == null) {
                                    reportDeviceSelect(first);
                                    currentDevice = first;
                                }
                            } else if (groupDeviceList.isEmpty()) {
                                // nothing to do
                            }
                        }

                        // 同步用户设备
                        queryUserDevices(userDeviceList, null);
                        // 同步群控设备
                        syncGroupItems(groupDeviceList);

                        // cb receives the shared devices list itself, not a copy, and is called
                        // before the probes started above have answered.
                        if (cb != null) {
                            cb.invoke(devices, null);
                        }
                    }
                });
    }

    /**
     * Same fetch with no caller to tell; the channel event handlers use it to resync the whole
     * list.
     */
    public void fetchAllDevicesQuiet() {
        fetchAllDevices(null);
    }

    // 同步群控设备
    public void syncGroupItems(List<DeviceItem> groupDevices) {
        // Each group's members are loaded with a separate request; the replies arrive
        // independently and each refreshes only its own group.
        for (DeviceItem groupDevice : groupDevices) {
            fetchGroupItems(groupDevice.id);
        }
    }

    // 查询模拟器设备信息
    public void queryPersonalDevicePlayer(DeviceItem item, Callbacks.Callback<String> cb) {
        // Asks a computer for its full emulator list. The sort value is -1 (no --sort option)
        // unless the link supports PC-side sorting. Then the stored list_sort preference picks 1
        // for "sort_by_name" and 0 otherwise, with "sort_by_version" as the default, which gives
        // 0.
        int sort = -1;

        if (item.link.isAdaptPCSort()) {
            sort = "sort_by_name".equals(KvStore.getString("list_sort", "sort_by_version")) ? 1 : 0;
        }

        CloudLog.infoFormatted(TAG_DEVICE, "queryPersonalDevicePlayer start deviceId:%s deviceName:%s", item.id, item.name);

        // The reply goes to onPersonalPlayersQueried, which applies it to item and notifies
        // listeners before calling cb with the device id.
        sendListCommand(item.id, -1, sort, wrapper -> onPersonalPlayersQueried(item, cb, wrapper));
    }

    // 直接查询某个或者多个模拟器信息
    public void queryOtherPlayers(String deviceId, List<Integer> playerIndexes, Callbacks.Callback<String> cb) {
        // Asks the device for only the listed emulator indexes. onOtherPlayersReply applies the
        // answer to every non-computer entry that holds those players, such as rooms and hidden
        // items.
        CloudLog.infoFormatted(TAG_DEVICE, "queryOtherDevicePlayers start deviceId:%s playerIndexes:%s", deviceId, playerIndexes);

        sendIndexCommand(deviceId, playerIndexes, wrapper -> onOtherPlayersReply(playerIndexes, deviceId, cb, wrapper));
    }

    // 向某个设备发送心跳包
    public final void sendHeartbeat(String deviceId, boolean isResponseReq, OnMsgListener listener) {
        // Sends one heartbeat to a device without expecting a tracked reply (sendOnly).
        // isResponseReq sets the same response flag that replyHeartbeat checks on incoming
        // heartbeats before it answers.
        LdMessage.HeartBeat.Builder heartbeatReq = LdMessage.HeartBeat.newBuilder();
        if (isResponseReq) {
            heartbeatReq.setResponse(true);
        }

        LdMessage.Msg msg = LdMessage.Msg.newBuilder()
                .setUid(UserSession.getUid())
                .setType(LdMessage.Msg.Type.HeartBeat)
                .setUniIndexEmu(-1)
                .setHeatBeat(heartbeatReq)
                .setDeviceID(UserSession.getDeviceId()).build();

        MsgRequest request = new MsgRequest();
        request.channelId = deviceId;
        request.msgBody = msg;
        request.sendOnly = true;
        request.listener = listener;

        // When the channel is down the heartbeat is dropped silently, and the listener is never
        // called.
        if (channel.isConnected()) {
            channel.sendMessage(request);
        }
    }

    // 获取所有电脑设备下的模拟器
    public List<Player> getAllPlayers() {
        // Collects the players of every isComputer entry. getGroupDevices filters on isComputer,
        // so groups and rooms are not included.
        List<Player> allPlayers = new ArrayList<>();
        List<DeviceItem> groupDevices = getGroupDevices();
        for (DeviceItem groupDevice : groupDevices) {
            allPlayers.addAll(groupDevice.players.values());
        }
        return allPlayers;
    }

    // 获取非个人设备下的模拟器
    public List<Player> getNonPersonalPlayers() {
        // Includes hidden items and rooms (listDevices(true)), but skips any entry whose
        // isPersonal is true.
        List<Player> playerList = new ArrayList<>();
        List<DeviceItem> deviceList = listDevices(true);
        for (DeviceItem deviceItem : deviceList) {
            if (!deviceItem.isPersonal()) {
                playerList.addAll(deviceItem.players.values());
            }
        }
        return playerList;
    }

    // 查询某个设备上指定序号的模拟器
    public final void sendIndexCommand(String deviceId, List<Integer> playerIndexes, OnMsgListener listener) {
        // Builds a list3 command restricted to the given indexes, for example [0, 2, 3] gives
        // "list3 --index 0,2,3". An empty list gives "list3 --index " with nothing after the
        // option.
        StringBuilder options;
        options = new StringBuilder();
        options.append("list3 --index ")
                .append(TextUtils.join(",", playerIndexes));

        // -1 is the emulator index carried by this command; per-index targeting is done by the
        // --index option instead.
        LdMessage.Msg msgRequest = MessageUtils.getCommand(-1, options.toString());

        MsgRequest request = new MsgRequest();
        request.msgId = 0;
        request.channelId = deviceId;
        request.msgBody = msgRequest;
        // 需要超时
        request.timeout = 10000;
        request.retryCount = 0;
        request.listener = listener;
        // 发送消息
        channel.sendMessage(request);
    }

    // 查询设备状态
    public void checkDeviceStatus(String deviceId, Callbacks.Callback<Boolean> cb) {
        // The start time lets onDeviceStatusReply log how long the probe took. cb gets true only
        // when the reply confirms the device or its players are online.
        CloudLog.infoFormatted(TAG_DEVICE, "查询设备开始(%s)", deviceId);

        long startTime = System.currentTimeMillis();
        sendOnlineNotify(deviceId, wrapper -> onDeviceStatusReply(startTime, cb, wrapper));
    }

    // 向某个设备发送上线消息查询在线状态
    public final void sendOnlineNotify(String channelId, OnMsgListener listener) {
        // Probes a channel with an OnlineNotify that carries this app's version and minimum
        // version. The reply's app version feeds updateDeviceVersion or updatePlayersVersion.
        LdMessage.AppVersion.Builder appVersion = LdMessage.AppVersion.newBuilder();
        appVersion.setType(LdMessage.AppVersion.Type.Android);
        appVersion.setVersion(com.blankj.utilcode.util.AppUtils.getAppVersionCode());
        appVersion.setMinVersion(AppConfig.getMinVersion());
        LdMessage.Msg msg = LdMessage.Msg.newBuilder()
                .setUid(UserSession.getUid())
                .setType(LdMessage.Msg.Type.OnlineNotify)
                .setAppVersion(appVersion)
                .setUniIndexEmu(-1)
                .setDeviceID(UserSession.getDeviceId())
                .build();
        // Each probe gets a fresh sequence number and records it as the channel's latest. It also
        // marks the channel as requesting, which other handlers check before starting another
        // probe.
        int reqId = MessageUtils.getNextSeq();
        requestIds.put(channelId, reqId);
        requestingStatus.put(channelId, true);

        MsgRequest request = new MsgRequest();
        request.msgId = 0;
        request.reqId = reqId;
        request.channelId = channelId;
        request.msgBody = msg;
        request.timeout = 10000;
        request.retryCount = 0;
        // The caller's listener is wrapped so onSendStatusReply can clear the requesting flag and
        // drop outdated timeout replies first.
        request.listener = wrapper -> onSendStatusReply(channelId, reqId, listener, wrapper);

        channel.sendMessage(request);

        CloudLog.infoFormatted(TAG_DEVICE, "sendDeviceStatusMessage reqId: %s", reqId);
    }

    public void onReconnected() {
    }

    // 记录设备在线
    public final void markDeviceOnline(String deviceId) {
        // Persists the online mark through DeviceSettings; nothing in this class reads it back.
        DeviceSettings.saveOnline(deviceId);
    }

    // 是否是自己的电脑设备
    public boolean containsDevice(String deviceId) {
        // True only when deviceId belongs to an isComputer entry. The room code uses it to skip
        // its own computers, which the heartbeat and status paths already cover.
        List<DeviceItem> devices = getGroupDevices();
        for (DeviceItem device : devices) {
            if (device.id.equals(deviceId)) {
                return true;
            }
        }

        return false;
    }

    // 查询用户设备的在线状态和模拟器
    public void queryUserDevices(List<DeviceItem> deviceList, Callbacks.Callback<String> cb) {
        // groupKeyList starts with every device id and serves as a countdown:
        // finishUserDeviceQuery removes one id per device and does the final selection when the
        // list is empty. An empty deviceList never reaches that step.
        List<String> groupKeyList = new ArrayList<>();
        for (DeviceItem item : deviceList) {
            groupKeyList.add(item.id);
        }

        for (DeviceItem item : deviceList) {
            CloudLog.infoFormatted(TAG_DEVICE, "queryUserDeviceList name: %s isOnline: %s", item.name, item.online);
            if (!item.online) {    // 如果设备不在线，再查一次
                // An entry not yet marked online is probed first. onUserDeviceStatus queries its
                // players only if the probe says online, and finishes this device either way.
                checkDeviceStatus(item.id, isOnline ->
                        onUserDeviceStatus(item, deviceList, groupKeyList, cb, isOnline)
                );
            } else {
                // Online devices are counted as done at once, without waiting for the list or game
                // replies. For example, with ids [A, B], online A leaves [B] immediately, and B's
                // status reply later empties the list.
                queryPersonalDevicePlayer(item, name -> onDeviceCallback3(item, name));
                queryDeviceGamePlayers(item.id, () -> onGameInfoDone());
                finishUserDeviceQuery(deviceList, groupKeyList, item.id, cb);
            }
        }
    }

    // 查询重装驱动
    public void queryRepairDriver(String channelId) {
        // Asks the computer to repair its driver. Like the other computer-level requests here it
        // uses emulator index 99999. The reply is handed to onRepairDriverResponse, which does
        // nothing.
        CloudLog.infoFormatted(TAG_DEVICE, "queryRepairDriver start, deviceId:%s", channelId);

        LdMessage.RepairDriverReq.Builder repairDriverReq = LdMessage.RepairDriverReq.newBuilder();
        repairDriverReq.setDeviceId(channelId);
        LdMessage.Msg msg = LdMessage.Msg.newBuilder()
                .setUid(UserSession.getUid())
                .setType(LdMessage.Msg.Type.RepairDriverReq)
                .setUniIndexEmu(99999)
                .setRepairDriverReq(repairDriverReq)
                .setDeviceID(UserSession.getDeviceId()).build();

        MsgRequest request = new MsgRequest();
        request.msgId = 0;
        request.channelId = channelId;
        request.msgBody = msg;
        request.timeout = 0;
        request.retryCount = 0;
        request.listener = wrapper -> onRepairDriverResponse(wrapper);

        if (channel != null) {
            channel.sendMessage(request);
        }
    }

    // 所有用户设备查询返回后，选中设备并通知
    public final void finishUserDeviceQuery(List<DeviceItem> userDeviceList, List<String> deviceIds, String deviceId, Callbacks.Callback<String> cb) {
        // Only the call that removes the last id goes further. Earlier calls just shrink the
        // countdown list.
        deviceIds.remove(deviceId);
        if (deviceIds.isEmpty()) {// 全部返回
            CloudLog.infoFormatted(TAG_LAUNCH, "fetchAllList queryDevicePlayer all back(查询设备列表全部返回结果)");

            // The default selection is made from the visible non-room entries after sorting, so
            // sortDevices decides which entry comes first.
            List<DeviceItem> devices = listDevices(false);
            sortDevices(devices);
            // currentDevice is set only if it was still null; otherwise the selector changes but
            // no onDeviceSelected is sent from here.
            DeviceItem selectedDevice = deviceSelector.selectDefault(devices);
            if (selectedDevice != null) {
                if (currentDevice == null) {
                    reportDeviceSelect(selectedDevice);
                    currentDevice = selectedDevice;
                }
            } else {
                notifyEmptyList();
            }

            // Devices that came online before they were listed are announced once here, then
            // dropped from pendingOnlineIds so they are not announced again.
            for (DeviceItem item : userDeviceList) {
                if (pendingOnlineIds.contains(item.id)) {
                    pendingOnlineIds.remove(item.id);
                    notifyDeviceAdded(item);
                }
            }
            // cb runs once, with the id of the device that completed the countdown, not with all
            // ids.
            if (cb != null) {
                cb.invoke(deviceId);
            }
        }
    }

    // 获取群控分组下的模拟器
    public void fetchGroupItems(String groupId) {
        // Replaces a group's members with the server's list. Errors are only logged, and the group
        // keeps its previous members.
        CloudLog.infoFormatted(TAG_DEVICE, "fetchGroupItem start, groupId:%s", groupId);
        ApiClient.getInstance()
                .getGroupPlayers(groupId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<ApiResponse<List<GroupPlayerItemRsp>>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CloudLog.infoFormatted(TAG_DEVICE, "fetchGroups: Error: " + e);
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<List<GroupPlayerItemRsp>> resp) {
                        CloudLog.infoFormatted(TAG_DEVICE, "fetchGroupItem return %s", resp);

                        if (resp == null || !resp.isSuccess()) {
                            return;
                        }
                        // The group entry is used without a null check, so it must still be in
                        // devices when the reply arrives.
                        DeviceItem item = findDevice(String.valueOf(groupId));
                        // Members are cleared even when the reply lists none, which leaves an
                        // empty group; listeners are notified either way.
                        item.players.clear();
                        if (resp.data != null && !resp.data.isEmpty()) {
                            for (GroupPlayerItemRsp itemData : resp.data) {
                                item.getOrCreatePlayer(itemData.channelid, itemData.msid).updatePlayerFromGroupRsp(itemData);
                            }
                        }
                        notifyDeviceChanged(item);
                    }
                });
    }

    // 查询添加游戏
    public void addGame(String deviceID, String strName, GamePreviewView.AddGameCallback callback) {
        // Asks a computer to add a game by name. The reply reaches callback only through
        // onAddGameReply.
        CloudLog.infoFormatted(TAG_DEVICE, "queryAddGame start, deviceId:%s, strName:%s", deviceID, strName);

        LdMessage.AddGameReq.Builder userItemBuilder = LdMessage.AddGameReq.newBuilder();
        userItemBuilder.setDeviceId(deviceID);
        userItemBuilder.setGameName(strName);
        LdMessage.Msg msg = LdMessage.Msg.newBuilder().setUid(UserSession.getUid())
                .setType(LdMessage.Msg.Type.AddGameReq)
                .setUniIndexEmu(99999)
                .setAddGameReq(userItemBuilder)
                .setDeviceID(UserSession.getDeviceId()).build();

        MsgRequest request = new MsgRequest();
        request.msgId = 0;
        request.channelId = deviceID;
        request.msgBody = msg;
        request.timeout = 0;
        request.retryCount = 0;
        request.listener = wrapper -> onAddGameReply(callback, wrapper);

        if (channel != null) {
            channel.sendMessage(request);
        }
    }

    // 查询删除游戏
    public void deleteGame(String channelId, int gameId) {
        // Tells a computer to delete a game; the reply updates the entry in onDeleteGameReply,
        // which then refreshes listeners.
        CloudLog.infoFormatted(TAG_DEVICE, "queryDeleteGame start, deviceId:%s, gameID:%d", channelId, gameId);

        LdMessage.DeleteGameNotify.Builder deleteGameNotify = LdMessage.DeleteGameNotify.newBuilder();
        deleteGameNotify.setDeviceId(channelId);
        deleteGameNotify.setGameId(gameId);
        LdMessage.Msg msg = LdMessage.Msg.newBuilder().setUid(UserSession.getUid())
                .setType(LdMessage.Msg.Type.DeleteGameNotify)
                .setUniIndexEmu(99999)
                .setDeleteGameNotify(deleteGameNotify)
                .setDeviceID(UserSession.getDeviceId()).build();

        MsgRequest request = new MsgRequest();
        request.msgId = 0;
        request.channelId = channelId;
        request.msgBody = msg;
        request.timeout = 0;
        request.retryCount = 0;
        request.listener = wrapper -> onDeleteGameReply(channelId, gameId, wrapper);

        if (channel != null) {
            channel.sendMessage(request);
        }
    }

    // 查询启动游戏
    public void startGame(String deviceId, int gameId, GamePreviewView.StartGameCallback callback) {
        // Starts a game on a computer. onStartGameReply lets the entry apply the reply and passes
        // its success flag to callback.
        CloudLog.infoFormatted(TAG_DEVICE, "queryStartGame start, deviceId:%s, gameID:%d", deviceId, gameId);

        LdMessage.StartGameReq.Builder startGameReq = LdMessage.StartGameReq.newBuilder();
        startGameReq.setDeviceId(deviceId);
        startGameReq.setGameId(gameId);
        LdMessage.Msg msg = LdMessage.Msg.newBuilder().setUid(UserSession.getUid())
                .setType(LdMessage.Msg.Type.StartGameReq)
                .setUniIndexEmu(99999)
                .setStartGameReq(startGameReq)
                .setDeviceID(UserSession.getDeviceId()).build();

        MsgRequest request = new MsgRequest();
        request.msgId = 0;
        request.channelId = deviceId;
        request.msgBody = msg;
        request.timeout = 0;
        request.retryCount = 0;
        request.listener = wrapper -> onStartGameReply(callback, deviceId, gameId, wrapper);

        if (channel != null) {
            channel.sendMessage(request);
        }
    }

    // 查询停止游戏
    public void stopGame(String deviceId, int uniIndexEmu, int gmaeId) {
        // Stops a game. Unlike the other game requests, the message carries the caller's emulator
        // index instead of 99999.
        CloudLog.infoFormatted(TAG_DEVICE, "queryStopGame start, deviceId:%s, gameID:%d", deviceId, gmaeId);

        LdMessage.StopGameReq.Builder stopGameReq = LdMessage.StopGameReq.newBuilder();
        stopGameReq.setDeviceId(deviceId);
        stopGameReq.setGameId(gmaeId);
        LdMessage.Msg msg = LdMessage.Msg.newBuilder().setUid(UserSession.getUid())
                .setType(LdMessage.Msg.Type.StopGameReq)
                .setUniIndexEmu(uniIndexEmu)
                .setStopGameReq(stopGameReq)
                .setDeviceID(UserSession.getDeviceId()).build();

        MsgRequest request = new MsgRequest();
        request.msgId = 0;
        request.channelId = deviceId;
        request.msgBody = msg;
        request.timeout = 0;
        request.retryCount = 0;
        request.listener = wrapper -> onStopGameReply(deviceId, gmaeId, wrapper);

        if (channel != null) {
            channel.sendMessage(request);
        }
    }

    // 查询设置窗口显示
    public void changeWinDisplay(String deviceId, int uniIndexEmu, int pxWidth, int pxHeigth, LdMessage.WJRotation rotate, ActionListener listener) {
        // Asks the computer to change a window's resolution and rotation. retryCount is not set
        // here, unlike most requests in this class.
        LdMessage.ChangeWinDisplayReq.Builder changeWinDisplayReq = LdMessage.ChangeWinDisplayReq.newBuilder();
        changeWinDisplayReq.setDeviceID(deviceId);
        changeWinDisplayReq.setUniIndexEmu(uniIndexEmu);
        changeWinDisplayReq.setDmPelsWidth(pxWidth);
        changeWinDisplayReq.setDmPelsHeight(pxHeigth);
        changeWinDisplayReq.setRotation(rotate);
        LdMessage.ChangeWinDisplayReq req = changeWinDisplayReq.build();

        LdMessage.Msg msg = LdMessage.Msg.newBuilder().setUid(UserSession.getUid())
                .setType(LdMessage.Msg.Type.ChangeWinDisplayReq)
                .setUniIndexEmu(uniIndexEmu)
                .setChangeWinDisplayReq(req)
                .setDeviceID(UserSession.getDeviceId()).build();

        MsgRequest request = new MsgRequest();
        request.msgId = 0;
        request.channelId = deviceId;
        request.msgBody = msg;
        request.timeout = 0;
        request.listener = wrapper -> onChangeWinDisplayReply(listener, deviceId, wrapper);

        if (channel != null) {
            channel.sendMessage(request);
        }
    }

    // 查询电脑输入法控制，只记录日志
    public void setComputerImeControl(String deviceId, boolean isOpen) {
        CloudLog.infoFormatted(TAG_DEVICE, "queryComputerIMEControl start, deviceId:%s, isOpen:%d.", deviceId, isOpen ? 1 : 0);
    }

    // 查询一键解锁
    public void queryUnlockComputer(String channelId, int uniIndexEmu, boolean isUsePwd, String pwd, boolean isRetry, String nonce, UnlockCallback callback) {
        // Builds the one-key unlock request. A non-empty password is encrypted with the configured
        // unlock key. If encryption throws, or no password is used, an empty string is sent
        // instead.
        String sendPwd;
        if (isUsePwd && pwd.length() > 0) {
            try {
                sendPwd = CryptoUtils.encrypt(pwd, AppConfig.config.oneKeyUnlockKey);
            } catch (Exception ex) {
                CloudLog.infoFormatted(TAG_DEVICE, "queryUnlockComputer == > %s", ex);
                sendPwd = "";
            }
        } else {
            sendPwd = "";
        }

        LdMessage.UnlockComputerReq.Builder unlockComputerReq = LdMessage.UnlockComputerReq.newBuilder();
        unlockComputerReq.setDeviceId(channelId);
        unlockComputerReq.setUsePwd(isUsePwd);
        unlockComputerReq.setPwd(sendPwd);
        unlockComputerReq.setRetry(isRetry);
        // The nonce travels in the request's uid field.
        unlockComputerReq.setUid(nonce);

        LdMessage.Msg msg = LdMessage.Msg.newBuilder().setUid(UserSession.getUid())
                .setType(LdMessage.Msg.Type.UnlockComputerReq)
                .setUniIndexEmu(99999)
                .setUnlockComputerReq(unlockComputerReq)
                .setDeviceID(UserSession.getDeviceId()).build();

        MsgRequest request = new MsgRequest();
        request.msgId = 0;
        request.channelId = channelId;
        request.msgBody = msg;
        request.timeout = 0;
        request.retryCount = 0;
        request.listener = wrapper -> onUnlockComputerReply(channelId, callback, wrapper);

        if (channel != null) {
            channel.sendMessage(request);
        }
    }

    // 查询游戏窗口信息
    public void queryGameWindowInfo(String deviceId, int uniIndexEmu, long hwnd, GamePreviewView.GameWindowInfoCallback callback) {
        // Queries a game window by handle; uniIndexEmu is sent as the game id while the message
        // itself uses index 99999.
        CloudLog.infoFormatted(TAG_DEVICE, "queryGameWindowInfo start, deviceId:%s, hwnd:%lld", deviceId, hwnd);

        LdMessage.QueGameWndInfoReq.Builder gameWndInfoReq = LdMessage.QueGameWndInfoReq.newBuilder();
        gameWndInfoReq.setDeviceId(deviceId);
        gameWndInfoReq.setGameId(uniIndexEmu);
        gameWndInfoReq.setHwnd(hwnd);

        LdMessage.Msg msg = LdMessage.Msg.newBuilder().setUid(UserSession.getUid())
                .setType(LdMessage.Msg.Type.QueGameWndInfoReq)
                .setUniIndexEmu(99999)
                .setQueGameWndInfoReq(gameWndInfoReq)
                .setDeviceID(UserSession.getDeviceId()).build();

        MsgRequest request = new MsgRequest();
        request.msgId = 0;
        request.channelId = deviceId;
        request.msgBody = msg;
        request.timeout = 0;
        request.retryCount = 0;
        request.listener = wrapper -> onGameWindowInfoReply(callback, wrapper);

        if (channel != null) {
            channel.sendMessage(request);
        }
    }

    /**
     * The callback runs only when the reply comes from a type-1 entry and carries an
     * LdMessage.Msg. It then gets the server's success flag, or false when the message failed. Any
     * other reply leaves the callback uncalled.
     */
    public final void onAddGameReply(GamePreviewView.AddGameCallback callback, MsgWrapper wrapper) {
        DeviceItem item = findDevice(wrapper.channelId);
        if (item != null && item.type == 1) {
            if (wrapper.msg != null && wrapper.msg instanceof LdMessage.Msg) {
                LdMessage.Msg msg = (LdMessage.Msg) wrapper.msg;
                if (MsgWrapper.isMsgSuccess(wrapper.error, msg)) {
                    callback.onResult(msg.getAddGameRsp().getSuccess());
                } else {
                    callback.onResult(false);
                }
            }
        }
    }

    /**
     * Replies from anything but a type-1 entry are ignored, so callback is not called for them.
     * applyStartGameRsp decides the success value.
     */
    public final void onStartGameReply(final GamePreviewView.StartGameCallback callback, String deviceId, int gameId, MsgWrapper wrapper) {
        DeviceItem item = findDevice(wrapper.channelId);
        if (item != null && item.type == 1) {
            boolean isSuccess = item.applyStartGameRsp(wrapper);
            callback.onResult(isSuccess);
            CloudLog.infoFormatted(TAG_DEVICE, "queryStartGame end, deviceId:%s, gameId:%d", deviceId, gameId);

            for (DeviceListener listener : this.listeners) {
                listener.onRefresh();
            }
        }
    }

    /**
     * Updates the computer's game data from the reply and asks every listener to refresh; other
     * entry types are ignored.
     */
    public final void onDeleteGameReply(String deviceId, int gameId, MsgWrapper wrapper) {
        DeviceItem item = findDevice(wrapper.channelId);
        if (item != null && item.type == 1) {
            item.applyDeleteGameRsp(wrapper);
            CloudLog.infoFormatted(TAG_DEVICE, "queryDeleteGame end, deviceId:%s, gameId:%d", deviceId, gameId);

            for (DeviceListener listener : this.listeners) {
                listener.onRefresh();
            }
        }
    }

    /**
     * Same handling as the delete reply: the entry applies the stop response, then all listeners
     * refresh.
     */
    public final void onStopGameReply(String deviceId, int gameId, MsgWrapper wrapper) {
        DeviceItem item = findDevice(wrapper.channelId);
        if (item != null && item.type == 1) {
            item.applyStopGameRsp(wrapper);
            CloudLog.infoFormatted(TAG_DEVICE, "queryStopGame end, deviceId:%s, gameId:%d", deviceId, gameId);

            for (DeviceListener listener : this.listeners) {
                listener.onRefresh();
            }
        }
    }

    /**
     * Only a successful reply from a type-1 entry reaches callback; failures are dropped without
     * calling it.
     */
    public final void onGameWindowInfoReply(final GamePreviewView.GameWindowInfoCallback callback, MsgWrapper wrapper) {
        DeviceItem item = findDevice(wrapper.channelId);
        if (item != null && item.type == 1) {
            if (wrapper.msg != null && wrapper.msg instanceof LdMessage.Msg) {
                LdMessage.Msg msg = (LdMessage.Msg) wrapper.msg;
                if (MsgWrapper.isMsgSuccess(wrapper.error, msg)) {
                    LdMessage.QueGameWndInfoRsp rsp = msg.getQueGameWndInfoRsp();
                    callback.onResult(rsp);
                }
            }
        }
    }

    /**
     * The listener gets the entry and the reply's return code, and only on success; the log line
     * runs in every case.
     */
    public final void onChangeWinDisplayReply(final ActionListener listener, String deviceId, MsgWrapper wrapper) {
        DeviceItem item = findDevice(wrapper.channelId);
        if (item != null && item.type == 1) {
            if (wrapper.msg != null && wrapper.msg instanceof LdMessage.Msg) {
                LdMessage.Msg msg = (LdMessage.Msg) wrapper.msg;
                if (MsgWrapper.isMsgSuccess(wrapper.error, msg)) {
                    LdMessage.ChangeWinDisplayRsp rsp = msg.getChangeWinDisplayRsp();
                    if (listener != null) {
                        listener.onAction(item, rsp.getRetCode());
                    }
                }
            }
        }

        CloudLog.infoFormatted(TAG_DEVICE, "changeWinDisplaySettingsReq end, deviceId:%s, result:%d, errorCode:%d", deviceId, 0, 0);
    }

    /**
     * Defaults false and 0 cover every failure path, so callback always runs exactly once, unlike
     * the other reply handlers here.
     */
    public final void onUnlockComputerReply(String deviceId, UnlockCallback callback, MsgWrapper wrapper) {
        DeviceItem item = findDevice(wrapper.channelId);
        boolean ret = false;
        int retcode = 0;
        if (item != null && item.type == 1) {
            if (wrapper.msg != null && wrapper.msg instanceof LdMessage.Msg) {
                LdMessage.Msg msg = (LdMessage.Msg) wrapper.msg;
                if (MsgWrapper.isMsgSuccess(wrapper.error, msg)) {
                    LdMessage.UnlockComputerRsp rsp = msg.getUnlockComputerRsp();
                    ret = rsp.getSuccess();
                    retcode = rsp.getCode();
                }
            }
        }

        CloudLog.infoFormatted(TAG_DEVICE, "queryUnlockComputer end, deviceId:%s, result:%d, errorCode:%d", deviceId, (ret ? 1 : 0), retcode);
        if (callback != null) {
            callback.onResult(ret, retcode);
        }
    }

    /**
     * After applyGameInfoRsp, listeners get one general refresh plus one onGamePlayerChanged per
     * game player of that computer.
     */
    public final void onDeviceGamePlayerReply(String deviceId, GameInfoCallback callback, MsgWrapper packet) {
        DeviceItem item = findDevice(packet.channelId);
        if (item != null) {
            if (item.type == 1) {
                item.applyGameInfoRsp(packet);
                CloudLog.infoFormatted(TAG_DEVICE, "queryDeviceGamePlayer end, deviceId:%s", deviceId);
                for (DeviceListener listener : listeners) {
                    listener.onRefresh();
                }
                // Each game player is sent to every listener, so with 3 game players and 2
                // listeners there are 6 calls.
                for (GamePlayer player : item.gamePlayers.values()) {
                    for (DeviceListener listener : listeners) {
                        listener.onGamePlayerChanged(player);
                    }
                }
            }
        } else {
            CloudLog.infoFormatted(TAG_DEVICE, "queryDeviceGamePlayer end, device == null channelId:%s", packet.channelId);
        }

        if (callback != null) {
            callback.onComplete();
        }
    }

    // 查询游戏在某个设备中的信息
    public void queryDeviceGamePlayers(String deviceId, GameInfoCallback callback) {
        // Requests the games running on a computer. The reply is applied by
        // onDeviceGamePlayerReply, which always calls callback at the end.
        CloudLog.infoFormatted(TAG_DEVICE, "queryDeviceGamePlayer start, deviceId:%s", deviceId);

        LdMessage.GameInfoReq.Builder gameInfoReq = LdMessage.GameInfoReq.newBuilder();
        gameInfoReq.setDeviceId(deviceId);
        LdMessage.Msg msg = LdMessage.Msg.newBuilder().setUid(UserSession.getUid())
                .setType(LdMessage.Msg.Type.GameInfoReq)
                .setUniIndexEmu(-1)
                .setGameInfoReq(gameInfoReq)
                .setDeviceID(UserSession.getDeviceId()).build();

        MsgRequest request = new MsgRequest();
        request.msgId = 0;
        request.channelId = deviceId;
        request.msgBody = msg;
        request.timeout = 0;
        request.retryCount = 0;
        request.listener = wrapper -> onDeviceGamePlayerReply(deviceId, callback, wrapper);

        if (channel != null) {
            channel.sendMessage(request);
        }
    }

    // 从列表移除设备，刷新界面
    public final boolean deleteDevice(DeviceItem device, boolean isOffLine) {
        // Removes an entry, tells listeners, then selects and reports the first visible entry
        // after sorting, or null if none remain. Any exception, such as a null device from a
        // failed lookup, is logged and turned into false.
        try {
            // isOffLine marks each player with -1 before the map is cleared, for listeners that
            // still hold those Player objects.
            if (isOffLine)
            {
                for (Player pl : device.players.values()) {
                    pl.playerStatus = -1;
                }
            }
            // Only the entry's own map is cleared; the static players cache keeps these players.
            device.players.clear();
            synchronized (devices) {
                devices.remove(device);
            }
            // Listeners hear of the removal before the selection moves to another entry.
            notifyDeviceRemoved(device);
            List<DeviceItem> devices = listDevices(false);
            sortDevices(devices);

            // sortDevices puts online entries first, so the first online entry usually takes the
            // selection.
            DeviceItem selectedDevice = devices.isEmpty() ? null : devices.get(0);
            selectAndReport(selectedDevice);
            return true;
        } catch (Exception ex) {
            // Returns false instead of throwing, so callers such as onGroupDeviceNotify survive a
            // lookup that found nothing.
            CloudLog.infoFormatted(TAG_DEVICE, "deleteDevice error: " + ex.toString());
            return false;
        }
    }

    // 创建分组
    public void createGroup(String groupName, final PairListener listener) {
        // Creates a group on the server. On success it adds a type-3 entry marked online and
        // returns the new id through onPair with code 0. Errors give -1 with 1002 for a failed
        // request or 1000 for an unsuccessful reply. No device listener is notified here.
        CloudLog.infoFormatted(TAG_DEVICE, "createGroup start, groupName:%d", groupName);

        ApiClient.getInstance()
                .createGroup(groupName)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<ApiResponse<GroupingRsp>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CloudLog.infoFormatted(TAG_DEVICE, "createGroup: Error: " + e.toString());
                        listener.onPair(-1, 1002);
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<GroupingRsp> resp) {
                        CloudLog.infoFormatted(TAG_DEVICE, "createGroup return");

                        if (resp == null || !resp.isSuccess()) {
                            listener.onPair(-1, 1000);
                            return;
                        }

                        GroupingRsp data = resp.data;
                        if (data != null) {
                            int groupId = data.groupid;
                            // findOrCreateDevice returns the existing entry if a group with this
                            // id is already listed, and then only refreshes its count and name.
                            DeviceItem item = findOrCreateDevice(String.valueOf(groupId), 3);
                            item.playerCount = data.num;
                            item.name = data.groupname;
                            item.online = true; // 设置成在线
                            listener.onPair(groupId, 0);
                            CloudLog.infoFormatted(TAG_DEVICE, "createGroup end, groupId:%d", groupId);
                        } else {
                            listener.onPair(-1, 1000);
                        }
                    }
                });
    }

    // 删除分组
    public void deleteGroup(int groupId, final PairListener listener) {
        // Deletes a group on the server and then locally. Codes: 1 when the group is not listed, 2
        // when the request fails, 0 on success. An unsuccessful reply reports id -1 with code 2.
        CloudLog.infoFormatted(TAG_DEVICE, "deleteGroup start, groupId:%d", groupId);

        // The local entry is checked before any request, so an unknown id never reaches the
        // server.
        DeviceItem item = findDevice(String.valueOf(groupId));
        if (item == null) {
            listener.onPair(groupId, 1);
            return;
        }

        ApiClient.getInstance()
                .deleteGroup(groupId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<ApiResponse>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CloudLog.infoFormatted(TAG_DEVICE, "deleteGroup: Error: " + e.toString());
                        listener.onPair(groupId, 2);
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse resp) {
                        CloudLog.infoFormatted(TAG_DEVICE, "createGroup return");

                        if (resp == null || !resp.isSuccess()) {
                            listener.onPair(-1, 2);
                            return;
                        }

                        // deleteDevice with isOffLine false leaves the members' status unchanged
                        // while it removes the entry and moves the selection.
                        deleteDevice(item, false); // 删除item
                        listener.onPair(groupId, 0);
                        CloudLog.infoFormatted(TAG_DEVICE, "deleteGroup end, groupId:%d", groupId);
                    }
                });
    }

    // 修改分组名称，只能是ID
    public void renameGroupById(int groupId, String newName, final PairListener listener) {
        // Renames a group on the server and then locally. A missing group or null name gives code
        // 1 with no request. The local name changes only when the reply is a success and carries
        // data.
        DeviceItem item = findDevice(String.valueOf(groupId));
        if (item == null || newName == null) {
            listener.onPair(groupId, 1);
            return;
        }

        ApiClient.getInstance()
                .renameGroup(groupId, newName)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<ApiResponse>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CloudLog.infoFormatted(TAG_DEVICE, "modifyGroupName: Error: " + e);

                        listener.onPair(groupId, 2);
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse resp) {
                        CloudLog.infoFormatted(TAG_DEVICE, "deleteGroupItem return");

                        // The reply is used without a null check, and resp.data must be non-null
                        // for the rename to count as done.
                        if (!resp.isSuccess() || resp.data == null) {
                            listener.onPair(-1, 2);
                            return;
                        }
                        item.name = newName;
                        CloudLog.infoFormatted(TAG_DEVICE, "modifyGroupName end, groupId:%d", groupId);
                        listener.onPair(groupId, 0);
                    }
                });
    }

    // 修改电脑设备名称
    public void renameDevice(final DeviceItem item, final String newName, final ActionListener listener) {
        // Renames a type-1 computer through the server, identified by its MAC. Bad input or
        // another type gives code 1; a failed or empty reply gives 2.
        if (item == null || newName == null) {
            listener.onAction(item, 1);
            return;
        }

        if (item.type != 1) {
            listener.onAction(item, 1);
            return;
        }

        ApiClient.getInstance()
                .renameDevice(newName, item.link.deviceMac)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<ApiResponse>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CloudLog.infoFormatted(TAG_DEVICE, "modifyGroupName: Error: " + e.toString());
                        listener.onAction(item, 2);
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse resp) {
                        CloudLog.infoFormatted(TAG_DEVICE, "deleteGroupItem return");

                        if (resp == null || !resp.isSuccess() || resp.data == null) {
                            listener.onAction(item, 2);
                            return;
                        }

                        item.name = newName;
                        item.link.deviceName = newName; // the tiles read the computer's name from their players' links
                        // Reinitialises the players after the link name changes, so each is
                        // rebuilt with the computer's new name before listeners are told.
                        item.initPlayers();
                        item.players.values().forEach(DeviceController.this::notifyPlayerChanged);
                        notifyDeviceChanged(item); // the home page's title
                        listener.onAction(item, 0);
                    }
                });
    }

    // 从服务器删除电脑设备
    public void deleteComputer(DeviceItem device, final ActionListener listener) {
        // Removes a computer from the server by its name, MAC and server id. Only type-1 entries
        // qualify; others give code 1.
        if (device == null || device.type != 1) {
            listener.onAction(device, 1);
            return;
        }

        LinkInfo g = device.link;
        ApiClient.getInstance()
                .deleteComputer(g.deviceName, g.deviceMac, g.deviceServerId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<ApiResponse>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CloudLog.infoFormatted(TAG_DEVICE, "deleteComputer: Error: " + e.toString());
                        listener.onAction(device, 2);
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse resp) {
                        CloudLog.infoFormatted(TAG_DEVICE, "deleteComputer return");

                        if (resp == null || !resp.isSuccess()) {
                            listener.onAction(device, 2);
                            return;
                        }

                        if (resp.data == null) {
                            listener.onAction(device, 2);
                            return;
                        }

                        // deleteDevice with isOffLine true sets every player of the computer to -1
                        // before the entry goes, then the listener gets 0.
                        deleteDevice(device, true);
                        listener.onAction(device, 0);
                    }
                });
    }

    // 添加分组成员
    public void addGroupItem(int groupId, List<Player> players, final PairListener listener) {
        // Sends the full member list for a group. The local membership is then replaced, not
        // merged, so the group holds exactly the given players afterwards.
        DeviceItem item = findDevice(String.valueOf(groupId));
        if (item == null || players == null || players.isEmpty()) {
            listener.onPair(groupId, 1);
            return;
        }

        // Each player is sent as its device id, name, index and computer MAC.
        List<GroupingUpdateInfo> newItems = new ArrayList<>();
        for (Player player : players) {
            GroupingUpdateInfo info = new GroupingUpdateInfo();
            info.channelid = player.deviceId;
            info.mnqname = player.playerName;
            info.msid = player.playerIndex;
            info.rcmac = player.link.deviceMac;
            newItems.add(info);
        }

        ApiClient.getInstance()
                .moveGroupDevices(groupId, newItems)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<ApiResponse>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CloudLog.infoFormatted(TAG_DEVICE, "addGroupItem: Error: " + e.toString());

                        listener.onPair(groupId, 2);
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse resp) {
                        CloudLog.infoFormatted(TAG_DEVICE, "addGroupItem return");

                        if (resp == null || !resp.isSuccess() || resp.data == null) {
                            listener.onPair(-1, 2);
                            return;
                        }

                        // playerCount becomes the number sent, for example 3 players give 3, and
                        // the old members are dropped.
                        item.playerCount = newItems.size();
                        item.players.clear();

                        for (Player player : players) {
                            String key = Player.getPlayerId(player.deviceId, player.playerIndex);
                            item.players.put(key, player);
                        }

                        notifyDeviceChanged(item); // 刷新UI

                        CloudLog.infoFormatted(TAG_DEVICE, "addGroupItem end, groupId:%d", groupId);
                        listener.onPair(groupId, 0);
                    }
                });
    }

    // 删除分组成员
    public void deleteGroupItem(int groupId, Player player, final PairListener listener) {
        // Removes one member through the server call and then from the local map, keyed by device
        // id and index.
        DeviceItem item = findDevice(String.valueOf(groupId));
        if (item == null || player == null) {
            listener.onPair(groupId, 1);
            return;
        }

        ApiClient.getInstance()
                .moveMnqToGroup(groupId, player.playerIndex, player.link.deviceMac)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<ApiResponse>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CloudLog.infoFormatted(TAG_DEVICE, "deleteGroupItem: Error: " + e.toString());

                        listener.onPair(groupId, 2);
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse resp) {
                        CloudLog.infoFormatted(TAG_DEVICE, "deleteGroupItem return");

                        if (!resp.isSuccess() || resp.data == null) {
                            listener.onPair(-1, 2);
                            return;
                        }

                        String key = Player.getPlayerId(player.deviceId, player.playerIndex);
                        // playerCount is recounted only when the player was in the map; listeners
                        // are notified in both cases.
                        Player p = item.players.remove(key);
                        if (p != null) {
                            item.playerCount = item.players.size();
                        }
                        notifyDeviceChanged(item);
                        CloudLog.infoFormatted(TAG_DEVICE, "deleteGroupItem end, groupId:%d", groupId);
                        listener.onPair(groupId, 0);
                    }
                });
    }

    // 设备关机
    public void shutdownDevice(final DeviceItem item, ActionListener listener) {
        // Shuts down an online type-1 computer. Replies without an LdMessage.Msg are ignored, and
        // the listener is not called for them.
        if (item == null || item.type != 1 || !item.online) {
            listener.onAction(item, 1);
            return;
        }

        sendShutdownRequest(item.id, new OnMsgListener() {
            @Override
            public void onReceive(MsgWrapper wrapper) {
                if (wrapper.msg == null || !(wrapper.msg instanceof LdMessage.Msg)) {
                    return;
                }

                LdMessage.Msg msg = (LdMessage.Msg) wrapper.msg;
                if (MsgWrapper.isMsgSuccess(wrapper.error, msg)) {
                    // On success the computer is marked offline at once and every player set to
                    // -1, so the change shows before the heartbeat timeout would notice it.
                    item.online = false;
                    for (Player p : item.players.values()) {
                        p.playerStatus = -1;
                    }
                    notifyDeviceChanged(item);
                    listener.onAction(item, 0);
                } else {
                    listener.onAction(item, MsgWrapper.getMsgError(wrapper.error, msg));
                }
            }
        });
    }

    // 设备重启
    public void rebootDevice(final DeviceItem item, ActionListener listener) {
        // Reboot follows the same rules as shutdown: only online type-1 computers, marked offline
        // right after a successful reply.
        if (item == null || item.type != 1 || !item.online) {
            listener.onAction(item, 1);
            return;
        }

        sendRebootRequest(item.id, new OnMsgListener() {
            @Override
            public void onReceive(MsgWrapper wrapper) {
                if (wrapper.msg == null || !(wrapper.msg instanceof LdMessage.Msg)) {
                    return;
                }

                LdMessage.Msg msg = (LdMessage.Msg) wrapper.msg;
                if (MsgWrapper.isMsgSuccess(wrapper.error, msg)) {
                    item.online = false;

                    for (Player p : item.players.values()) {
                        p.playerStatus = -1;
                    }
                    notifyDeviceChanged(item);

                    listener.onAction(item, 0);
                } else {
                    listener.onAction(item, MsgWrapper.getMsgError(wrapper.error, msg));
                }
            }
        });
    }

    // 设备升级
    public void upgradeDevice(final DeviceItem item, final ActionListener listener) {
        // Unlike shutdown and reboot, an upgrade is allowed for an offline computer. The reply and
        // progress are handled by UpdateRequestListener, which gets this controller, the entry and
        // the caller's listener.
        if (item == null || item.type != 1) {
            listener.onAction(item, 1);
            return;
        }

        // The request carries this app's version so the computer can compare it; progress later
        // arrives as UpgradeLDRemoteStatusNotify in onPlayerNotify.
        sendUpgradeRequest(item.id, new UpdateRequestListener(this, item, listener));
    }

    /**
     * Only tells listeners; the selector is not changed here.
     */
    public void reportDeviceSelect(DeviceItem item) {
        // 选择设备
        CloudLog.infoFormatted(TAG_DEVICE, "reportDeviceSelect ==> " + item);
        for (DeviceListener listener : listeners) {
            listener.onDeviceSelected(item);
        }
    }

    /**
     * Makes item the selector's choice and then tells listeners. item may be null, as when
     * deleteDevice leaves no entries.
     */
    public void selectAndReport(DeviceItem item) {
        deviceSelector.select(item); // 指定Device为当前设备
        reportDeviceSelect(item);
    }

    /**
     * Changes the selector without telling any listener.
     */
    public void selectDevice(DeviceItem item) {
        deviceSelector.select(item);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public List<DeviceItem> listDevices(boolean forceAll) {
        // Hidden entries are always left out. With forceAll false, rooms are left out as well,
        // which is the view used for selection and sorting.
        synchronized (devices) {
            List<DeviceItem> result = new ArrayList<>();
            for (DeviceItem d : devices) {
                if (d.isHidden())
                    continue;

                if (forceAll) {
                    result.add(d);
                    continue;
                }

                if (d.isRoom()) continue;
                result.add(d);
            }
            return result;
        }
    }

    // 初始化控制器
    public void initController() {
        // Must run before fetchAllDevices, since it gives the selector its uid and starts the room
        // engine. It recreates the controller and selector if releaseController nulled them.
        CloudLog.infoFormatted(TAG_LAUNCH, "init");

        uid = UserSession.getUid();
        if (playerController == null) {
            playerController = new RoomController();
        }

        if (deviceSelector == null) {
            deviceSelector = new DeviceSelector();
        }

        // The room engine starts before the listeners are registered, so a foreground event cannot
        // trigger heartbeats on a stopped engine.
        playerController.startEngine();
        deviceSelector.init(uid);
        registerLocaleListener();
        registerForegroundListener();
    }

    // 释放控制器的数据和监听
    public void releaseController() {
        // Tears down what initController set up and empties the device list and the static player
        // cache. The heartbeat timer is not stopped here.
        CloudLog.infoFormatted(TAG_LAUNCH, "unInit");
        // With the selector null, getSelectedDevice returns null until initController creates a
        // new one.
        deviceSelector = null;
        synchronized (devices) {
            devices.clear();
        }
        // players is static, so this clears the cache for every controller instance.
        players.clear();
        if (playerController != null) {
            playerController.stopEngine();
        }
        playerController = null;

        currentDevice = null;

        unregisterForegroundListener();
        unregisterLocaleListener();
    }

    public void onSessionReset() {
    }

    @Override
    public void onConnecting() {

    }

    @Override
    public void onConnect() {
        // Clears the requesting flags first. A probe left waiting on the old connection would
        // otherwise keep isStatusRequesting true and block new probes for that channel.
        clearRequestingStatus();

        // On each connect the device list, rooms and invites are reloaded, and the heartbeat timer
        // restarts.
        fetchAllDevicesQuiet();
        fetchRoomDevices(null);
        fetchRoomInvites();

        startHeartbeat();
    }

    @Override
    public void onDisConnect(int error) {
        // With nothing selected, listeners only get the error code. Otherwise every entry is
        // marked offline and redrawn player by player.
        if (getSelectedDevice() == null) {
            notifyErrorCode(error);
        } else {
            // Computers use markOffline, while hidden and room entries set each player to -1,
            // since their players belong to other devices.
            for (DeviceItem item : listDevices(true)) {
                if (item.isComputer()) {
                    item.markOffline();
                    for (Player player : item.players.values()) {
                        notifyPlayerChanged(player);
                    }
                } else if (item.isHidden()) {
                    for (Player player : item.players.values()) {
                        player.playerStatus = -1;
                        notifyPlayerChanged(player);
                    }
                } else if (item.isRoom()) { // room
                    for (Player player : item.players.values()) {
                        player.playerStatus = -1;
                        notifyPlayerChanged(player);
                    }
                }

                notifyDeviceChanged(item);
            }
        }

        // The timer stops on every disconnect, whichever branch ran; onConnect starts a new one.
        stopHeartbeatTimer();
    }

    @Override
    public void onReceive(MsgWrapper msgWrapper) {
        // handleOnlineMessageRsp runs first and sees response messages too. dispatchMessage then
        // drops responses, so they reach only the first handler.
        handleOnlineMessageRsp(msgWrapper);
        dispatchMessage(msgWrapper);
    }

    /**
     * A cancelled Timer cannot be reused, which is why startHeartbeat always builds a new one.
     */
    public final void stopHeartbeatTimer() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
    }

    public void addDeviceListener(DeviceListener listener) {
        listeners.add(listener);
    }

    public void removeDeviceListener(DeviceListener listener) {
        listeners.remove(listener);
    }

    public void notifyDeviceChanged(DeviceItem item) {
        for (DeviceListener listener : listeners) {
            listener.onDeviceChanged(item);
        }
    }

    /**
     * Listeners get code 10, the same code fetchAllDevices uses when it finds no user devices.
     */
    public void notifyEmptyList() {
        for (DeviceListener listener : listeners) {
            listener.onFetchError(10);
        }
    }

    public void notifyErrorCode(int errorCode) {
        for (DeviceListener listener : listeners) {
            listener.onFetchError(errorCode);
        }
    }

    public void notifyDeviceAdded(DeviceItem deviceItem) {
        for (DeviceListener listener : listeners) {
            listener.onDeviceAdded(deviceItem);
        }
    }

    public void notifyDeviceRemoved(DeviceItem deviceItem) {
        for (DeviceListener listener : listeners) {
            listener.onDeviceRemoved(deviceItem);
        }
    }

    /**
     * Besides the listeners, the room controller hears of every player change, so room views stay
     * current.
     */
    @UiThread
    public void notifyPlayerChanged(Player player) {
        for (DeviceListener listener : listeners) {
            listener.onPlayerChanged(player);
        }
        if (playerController != null) {
            playerController.handlePlayerChange(player);
        }
    }

    /**
     * Returns every isComputer entry whether online or not; getOnlineGroups is the variant that
     * also checks the online flag.
     */
    public List<DeviceItem> getOnlineDevices() {
        synchronized (devices) {
            List<DeviceItem> result = new ArrayList<>();
            for (DeviceItem d : devices) {
                if (d.isComputer())
                    result.add(d);
            }
            return result;
        }
    }

    public List<DeviceItem> getOnlineGroups() {
        List<DeviceItem> result = new ArrayList<>();
        synchronized (devices) {
            for (DeviceItem d : devices) {
                if (d.isComputer() && d.online)
                    result.add(d);
            }
        }
        return result;
    }

    /**
     * Finds an isComputer entry by id and ignores its online flag. Callers use it to tell
     * computers apart from channels that only own players. deviceId must be non-null, as equals is
     * called on it.
     */
    public DeviceItem findOnlineDevice(String deviceId) {
        synchronized (devices) {
            for (DeviceItem d : devices) {
                if (d.isComputer() && deviceId.equals(d.id))
                    return d;
            }
        }
        return null;
    }

    /**
     * For computers the online flag decides. For other entries each non-offline player adds its
     * own device id, so a room can add ids of devices that are not computers here.
     */
    public Set<String> getOnlineDeviceIds() {
        List<DeviceItem> deviceList = listDevices(true);

        Set<String> deviceIds = new HashSet<>();
        for (DeviceItem item : deviceList) {
            if (item.isComputer()) {
                if (item.online) {
                    deviceIds.add(item.id);
                }
            } else {
                for (Player player : item.getPlayers()) {
                    if (!player.offline()) {
                        deviceIds.add(player.deviceId);
                    }
                }
            }
        }
        return deviceIds;
    }

    /**
     * Everything not isComputer, including rooms, groups and hidden items; the player lookups by
     * channel are built from this.
     */
    public List<DeviceItem> getNonGroupDevices() {
        List<DeviceItem> result = new ArrayList<>();
        synchronized (devices) {
            for (DeviceItem d : devices) {
                if (!d.isComputer()) {
                    result.add(d);
                }
            }
        }
        return result;
    }

    public List<DeviceItem> getGroupDevices() {
        List<DeviceItem> result = new ArrayList<>();
        synchronized (devices) {
            for (DeviceItem d : devices) {
                if (d.isComputer()) {
                    result.add(d);
                }
            }
        }
        return result;
    }

    /**
     * Scans the whole list and keeps the last match, so with duplicate ids the entry added last
     * wins. deviceId must be non-null.
     */
    public DeviceItem findDevice(String deviceId) {
        synchronized (devices) {
            DeviceItem ret = null;
            for (DeviceItem d : devices) {
                if (deviceId.equals(d.id))
                    ret = d;
            }
            return ret;
        }
    }

    /**
     * Same lookup as findDevice; findOrCreateDevice uses it.
     */
    public final DeviceItem findDeviceByChannel(String deviceId) {
        synchronized (devices) {
            DeviceItem ret = null;
            for (DeviceItem d : devices) {
                if (deviceId.equals(d.id)) {
                    ret = d;
                }
            }
            return ret;
        }
    }

    // 查找设备，不存在时创建并加入列表
    public final DeviceItem findOrCreateDevice(String deviceId, int type) {
        // Returns an existing entry with this id unchanged, even if its type differs from the one
        // asked for. Only a new entry gets the given type.
        DeviceItem item = findDeviceByChannel(deviceId);
        if (item == null) {
            // Type 4 creates a Room, so callers such as fetchRoomDevices can cast the result.
            if (type == 4) {
                item = new Room();
            } else {
                item = new DeviceItem();
            }
            item.id = deviceId;
            item.type = type;
            synchronized (devices) {
                devices.add(item);
            }
        }
        return item;
    }

    /**
     * Handles a device-offline or device-not-exist error. It reprobes only when the message
     * carries a non-zero error timestamp that differs from the one stored. For example, stored 500
     * and message 500 is skipped, while message 600 starts a probe.
     */
    public final void handleDeviceOffline(MsgWrapper wrapper) {
        if (!(wrapper.msg instanceof LdMessage.Msg)) {
            CloudLog.infoFormatted(TAG_DEVICE, "handleErrorOffline msg:%s", wrapper.msg);
            return;
        }

        // Other error codes are left to the rest of the handling in handleOnlineMessageRsp and
        // dispatchMessage.
        if (wrapper.getErrorCode() != LdMessage.ErrorCode.ERR_DeviceOffline && wrapper.getErrorCode() != LdMessage.ErrorCode.ERR_DeviceNotExist) {
            return;
        }

        LdMessage.Msg msg = (LdMessage.Msg) wrapper.msg;
        String deviceId = wrapper.channelId;
        DeviceItem personalDevice = findOnlineDevice(deviceId);
        if (personalDevice != null) {
            CloudLog.infoFormatted(TAG_DEVICE, "handleErrorOffline ===> deviceId:%s deviceName:%s error:%s msgCode:%s", personalDevice.id,
                    personalDevice.link.deviceName, wrapper.error, wrapper.getErrorCode());

            // A zero timestamp or one already seen means this error was handled before, so no
            // second probe is sent.
            if (msg.getLastErrorTimestamp() == 0 || personalDevice.link.lastErrorTime == msg.getLastErrorTimestamp()) {
                return;
            }
            // The new timestamp is stored only after the probe answers, in
            // onDeviceErrorStatusChecked, so a probe that never returns allows a retry on the next
            // error.
            if (!isStatusRequesting(deviceId)) {
                checkDeviceStatus(deviceId, isOnline -> onDeviceErrorStatusChecked(personalDevice, msg, isOnline));
            } else {
                CloudLog.infoFormatted(TAG_DEVICE, "handleErrorOffline queryDeviceStatus isDeviceStatusRequesting");
            }
        } else {
            // For a channel that only owns players in rooms or hidden entries, one player with an
            // unseen timestamp is enough to probe the whole channel.
            List<Player> ps = getPlayersByChannel(deviceId);
            if (ps != null) {
                boolean needCheckError = false;
                for (Player player : ps) {
                    if (msg.getLastErrorTimestamp() == 0 || player.link.lastErrorTime == msg.getLastErrorTimestamp()) {
                        continue;
                    }

                    needCheckError = true;
                    break;
                }

                if (!needCheckError) {
                    return;
                }

                if (!isStatusRequesting(deviceId)) {
                    checkDeviceStatus(deviceId, isOnline -> onErrorPlayersChecked(ps, msg, deviceId, isOnline));
                    CloudLog.infoFormatted(TAG_DEVICE, "handleErrorOffline ===>  deviceId:%s error:%s msgCode:%s %s", deviceId, wrapper.error,
                            wrapper.getErrorCode(), ps);
                }
            }
        }
    }

    public final void handleOnlineMessageRsp(MsgWrapper wrapper) {
        if (wrapper.msgId == 10001) {
            // Error 105 marks the channel offline directly, with no probe.
            if (wrapper.error == 105) {
                markDeviceOffline(wrapper.channelId);
            } else if (wrapper.getErrorCode() == LdMessage.ErrorCode.ERR_DeviceOffline || wrapper.getErrorCode() == LdMessage.ErrorCode.ERR_DeviceNotExist) {
                handleDeviceOffline(wrapper);
            } else {
                // The message is cast after isSuccess, so a successful wrapper must carry an
                // LdMessage.Msg.
                if (wrapper.isSuccess() && ((LdMessage.Msg) wrapper.msg).getType() == LdMessage.Msg.Type.OnlineNotifyRsp) {
                    String deviceId = wrapper.channelId;
                    CloudLog.infoFormatted(TAG_DEVICE, "OnlineNotifyRsp ===> deviceId: %s 回复消息 isResponseMsg: %s", deviceId, wrapper.isResponseMsg);
                    // The current network type is saved for the channel before the isResponseMsg
                    // check, so it is stored for responses as well.
                    DeviceSettings.saveNetwork(deviceId, NetworkUtils.getNetworkType());
                    if (wrapper.isResponseMsg) {
                        return;
                    }

                    // A computer already marked online needs nothing more. One marked offline is
                    // reprobed, unless a probe is already waiting.
                    DeviceItem personalDevice = findOnlineDevice(deviceId);
                    if (personalDevice != null) {
                        if (!personalDevice.online) {
                            if (!isStatusRequesting(deviceId)) {
                                checkDeviceStatus(personalDevice.id, isOnline -> onDeviceStatusOnline(personalDevice, isOnline));
                            }
                        }
                    } else {
                        // For channels that own players elsewhere, a probe is needed only when at
                        // least one player is at -1.
                        List<Player> players = getPlayersByChannel(deviceId);
                        if (players != null) {
                            boolean needing = false;
                            for (Player player : players) {
                                if (player.playerStatus == -1) {
                                    needing = true;
                                }
                            }

                            if (needing) {
                                if (!isStatusRequesting(deviceId)) {
                                    checkDeviceStatus(deviceId, isOnline -> onPlayersStatusRefreshed(players, deviceId, isOnline));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the whole channel map on every call and returns null when the channel owns no
     * players in non-computer entries.
     */
    public final List<Player> getPlayersByChannel(String deviceId) {
        Map<String, List<Player>> playerMap = getPlayersByDevice();
        return playerMap.get(deviceId);
    }

    /**
     * Sends RebootWindowsReq to the player's device channel. A null or offline player gets code 1
     * at once with no request.
     */
    public void rebootPlayer(Player player, PlayerCallback callback) {
        if (player == null || player.offline()) {
            callback.onResult(player, 1);
            return;
        }

        // The cached video frame is dropped first, so the old picture is not shown while the
        // player restarts.
        VideoFrameCache.removeFrame(player);

        sendRebootRequest(player.deviceId, new OnMsgListener() {
            @Override
            public void onReceive(MsgWrapper wrapper) {
                if (wrapper.msg == null || !(wrapper.msg instanceof LdMessage.Msg)) {
                    return;
                }

                LdMessage.Msg msg = (LdMessage.Msg) wrapper.msg;
                if (MsgWrapper.isMsgSuccess(wrapper.error, msg)) {
                    // Success sets status -2 rather than -1.
                    player.playerStatus = -2;
                    callback.onResult(player, 0);
                } else {
                    callback.onResult(player, MsgWrapper.getMsgError(wrapper.error, msg));
                }
            }
        });
    }

    public FilePushManager getFilePushManager() {
        return filePushManager;
    }

    public PhonePlayerViewModel getPhoneManager() {
        return phoneManager;
    }

    public RoomController getPlayerController() {
        return playerController;
    }

    /**
     * Returns null after releaseController instead of throwing.
     */
    public DeviceItem getSelectedDevice() {
        if (deviceSelector == null) {
            return null;
        }

        return deviceSelector.getSelected();
    }

    // 数据返回
    public final void dispatchMessage(MsgWrapper wrapper) {
        // Response messages were already seen by handleOnlineMessageRsp and are not routed again
        // here.
        if (wrapper.isResponseMsg) {
            return;
        }

        if (wrapper.msgId == 10001) {    // PC端消息
            if (!(wrapper.msg instanceof LdMessage.Msg)) {
                return;
            }
            LdMessage.Msg msg = (LdMessage.Msg) wrapper.msg;
            // Messages with msgId 10001 are split by type; any type not listed here goes to
            // onPlayerNotify.
            if (msg.getType() == LdMessage.Msg.Type.OnlineNotify) {
                handleOnlineMessage(wrapper, msg);
            } else if (msg.getType() == LdMessage.Msg.Type.HeartBeat) {
                onHeartBeat(wrapper);
            } else if (msg.getType() == LdMessage.Msg.Type.AddGameNotify) {
                // 不处理
            } else if (msg.getType() == LdMessage.Msg.Type.GameStatusChangeNotify) {
                onGameStatusChangeNotify(wrapper.channelId, msg);
            } else if (msg.getType() == LdMessage.Msg.Type.GameKeyFailedNotify) {
                onGameKeyFailedNotify(wrapper.channelId, msg);
            } else if (msg.getType() == LdMessage.Msg.Type.DisplayLockNotify) {
                onDisplayLockNotify(wrapper.channelId, msg);
            } else if (msg.getType() == LdMessage.Msg.Type.DisplayUnLockNotify) {
                onDisplayUnlockNotify(wrapper.channelId, msg);
            } else if (msg.getType() == LdMessage.Msg.Type.WindowNotInForegroundNotify) {
                onWindowNotForeground(wrapper.channelId, msg);
            } else {
                onPlayerNotify(wrapper, msg);
            }
        } else if (wrapper.msgId == 10003) {
            // Push messages go to the device listeners through onPushResponse and also to the room
            // controller when it exists.
            onPushResponse(wrapper);
            if (playerController != null) {
                playerController.onPushMessage(wrapper);
            }
        } else if (wrapper.msgId == 10005) {
            // msgId 10005 carries a ChangeResponseBody. Change type 2 updates personal devices, 3
            // groups, 4 player items and 9 uploads logs, while type 1 is ignored. The room
            // controller gets every such message afterwards.
            ChangeResponseBody body = (ChangeResponseBody) wrapper.msg;
            if (body.changeType == 2) {
                onPersonalDeviceChanged(body);
            } else if (body.changeType == 1) {
                // 不处理用户设备变更
            } else if (body.changeType == 3) {
                onGroupDeviceNotify(body);
            } else if (body.changeType == 4) {
                onPlayerItemChanged(body);
            } else if (body.changeType == 9) {
                LogManager.getInstance().uploadLogs();
            }
            if (playerController != null) {
                playerController.onChangeNotify(wrapper);
            }
        }
    }

    public final void startHeartbeat() {
        // Before the timer starts, every tracked computer and foreign player gets lastActiveTime
        // set to now. Without this, stale times from before a disconnect or a stay in the
        // background would time them out on the first tick.
        long now = System.currentTimeMillis();
        for (DeviceItem item : listDevices(true)) {
            if (item.isComputer()) {
                item.link.lastActiveTime = now;
            } else if (item.isHidden()) {
                for (Player player : item.players.values()) {
                    player.link.lastActiveTime = now;
                }
            } else if (item.isRoom()) {
                for (Player player : item.players.values()) { //房间
                    player.link.lastActiveTime = now;
                }
            }
        }

        // Any running timer is cancelled first, so calling this on connect and again on foreground
        // leaves a single heartbeat loop.
        Timer t = heartbeatTimer;
        if (t != null) {
            t.cancel();
        }

        // The first run is immediate (delay 0) and then every 10000 ms.
        heartbeatTimer = new Timer("timer-pc-heartbeat");
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts to mainHandler, so heartbeats and timeout checks run
                // on the main thread with the listeners.
                mainHandler.post(() -> {
                    sendHeartbeats();
                    checkTimeouts();
                }); // 切换到主线程执行
            }
        }, 0L, 10000L);
    }

    /**
     * Each non-computer entry applies only the indexes it actually holds for deviceId. For
     * example, a room holding indexes 1 and 4 of a device, asked about [1, 2, 4], gets [1, 4].
     */
    public final void onOtherPlayersReply(List<Integer> playerIndexes, String deviceId, Callbacks.Callback<String> cb, MsgWrapper wrapper) {
        List<DeviceItem> deviceList = getNonGroupDevices();
        for (DeviceItem item : deviceList) {
            List<Integer> filterIndexes = new ArrayList<>();
            for (Integer playerIndex : playerIndexes) {
                if (item.hasPlayer(deviceId, playerIndex)) {
                    filterIndexes.add(playerIndex);
                }
            }

            for (Player updatedPlayer : item.queryPlayers(wrapper, deviceId, filterIndexes)) {
                notifyPlayerChanged(updatedPlayer);
            }
        }

        CloudLog.infoFormatted(TAG_DEVICE, "queryOtherDevicePlayers end deviceId:%s playerIndexes:%s", deviceId, playerIndexes);
        if (cb != null) {
            cb.invoke(deviceId);
        }
    }

    public final void sendHeartbeats() {
        OnMsgListener listener = wrapper -> onHeartbeatSent(wrapper);
        List<DeviceItem> deviceList = listDevices(true);
        // A set, so a device that owns players in several rooms gets one heartbeat per round.
        Set<String> deviceIds = new HashSet<>();

        for (DeviceItem item : deviceList) {
            if (item.isComputer()) {
                if (item.online) {
                    deviceIds.add(item.id);
                }
            } else if (item.isRoom() && !isRoomTabActive()) { // room界面
                CloudLog.infoFormatted(TAG_DEVICE, "没有激活房间TAB，不发送心跳[%s]", item);
            } else {
                for (Player player : item.getPlayers()) {
                    if (!player.offline()) {
                        deviceIds.add(player.deviceId);
                    }
                }
            }
        }

        // Nothing is sent when no device qualifies, such as when everything is offline.
        if (deviceIds.isEmpty()) {
            return;
        }

        for (String deviceId : deviceIds) {
            CloudLog.infoFormatted(TAG_DEVICE, "PC心跳=======>(发送) deviceId:%s", deviceId);
            sendHeartbeat(deviceId, false, listener);
        }
    }

    /**
     * The same reboot message serves both rebootDevice and rebootPlayer; index 99999 marks the
     * computer as target rather than one emulator.
     */
    public final void sendRebootRequest(String deviceId, OnMsgListener listener) {
        LdMessage.Msg msg = LdMessage.Msg.newBuilder().setUid(UserSession.getUid())
                .setType(LdMessage.Msg.Type.RebootWindowsReq)
                .setUniIndexEmu(99999)
                .setDeviceID(UserSession.getDeviceId()).build();

        MsgRequest request = new MsgRequest();
        request.msgId = 0;
        request.channelId = deviceId;
        request.msgBody = msg;
        request.timeout = 0;
        request.listener = listener;

        channel.sendMessage(request);
    }

    public final void sendShutdownRequest(String deviceId, OnMsgListener listener) {
        LdMessage.Msg msg = LdMessage.Msg.newBuilder().setUid(UserSession.getUid())
                .setType(LdMessage.Msg.Type.ShutDownWindowsReq)
                .setUniIndexEmu(99999)
                .setDeviceID(UserSession.getDeviceId()).build();

        MsgRequest request = new MsgRequest();
        request.msgId = 0;
        request.channelId = deviceId;
        request.msgBody = msg;
        request.timeout = 0;
        request.listener = listener;

        channel.sendMessage(request);
    }

    /**
     * Asks the computer to upgrade its remote service. The message carries this app's version and
     * minimum version, like sendOnlineNotify.
     */
    public final void sendUpgradeRequest(String deviceId, OnMsgListener listener) {
        LdMessage.AppVersion.Builder appVersion = LdMessage.AppVersion.newBuilder();
        appVersion.setType(LdMessage.AppVersion.Type.Android);
        appVersion.setVersion(com.blankj.utilcode.util.AppUtils.getAppVersionCode());
        appVersion.setMinVersion(AppConfig.getMinVersion());

        LdMessage.Msg msg = LdMessage.Msg.newBuilder().setUid(UserSession.getUid())
                .setType(LdMessage.Msg.Type.UpgradeLDRemoteReq)
                .setAppVersion(appVersion)
                .setUniIndexEmu(-1)
                .setDeviceID(UserSession.getDeviceId()).build();

        MsgRequest request = new MsgRequest();
        request.msgId = 0;
        request.channelId = deviceId;
        request.msgBody = msg;
        request.timeout = 0;
        request.listener = listener;

        channel.sendMessage(request);
    }

    /**
     * Builds a list3 command. Index -1 with sort -1 gives "list3", with sort 1 gives "list3 --sort
     * 1", and index 5 gives "list3 --index 5" addressed to emulator 5. The reply times out after
     * 10000 ms with no retry.
     */
    public final void sendListCommand(String channelId, int playerIndex, int sortType, OnMsgListener listener) {
        LdMessage.Msg msgRequest;
        if (playerIndex == -1) {
            if (sortType != -1) {
                msgRequest = MessageUtils.getCommand(-1, "list3 --sort " + sortType);
            } else {
                msgRequest = MessageUtils.getCommand(-1, "list3");
            }
        } else {
            msgRequest = MessageUtils.getCommand(playerIndex, "list3 --index " + playerIndex);
        }

        MsgRequest request = new MsgRequest();
        request.msgId = 0;
        request.channelId = channelId;
        request.msgBody = msgRequest;
        request.timeout = 10000;
        request.retryCount = 0;
        request.listener = listener;

        channel.sendMessage(request);
    }


    /**
     * Called every tick after sendHeartbeats. Online computers silent for more than TIMEOUT_MS are
     * marked offline, and foreign players silent that long are set to -1.
     */
    public final void checkTimeouts() {
        long currentTime = System.currentTimeMillis();
        List<DeviceItem> deviceList = getGroupDevices();
        for (DeviceItem device : deviceList) {
            // Computers already offline are skipped, so listeners are notified only on the change.
            if (!device.online) continue;
            if (isTimedOut(device.link.lastActiveTime, currentTime)) {
                CloudLog.infoFormatted(TAG_DEVICE, "PC心跳<-------(超时) deviceId:%s deviceName:%s", device.id, device.link.deviceName);
                device.markOffline();
                for (Player p : device.players.values()) {
                    notifyPlayerChanged(p);
                }
                notifyDeviceChanged(device);
            }
        }

        Map<String, List<Player>> deviceMap = getPlayersByDevice();
        for (String channel : deviceMap.keySet()) {
            boolean isChanged = false;
            String ownerName = "";
            List<Player> players = deviceMap.get(channel);
            for (Player item : players) {
                // Players already at -1 are not notified again.
                if (item.playerStatus != -1 && isTimedOut(item.link.lastActiveTime, currentTime)) {
                    item.playerStatus = -1;
                    notifyPlayerChanged(item);
                    isChanged = true;
                }
                // ownerName ends as the last player's user name; it is used only in the log line.
                User user = item.user;
                if (user != null) {
                    ownerName = user.name;
                }
            }

            if (isChanged) {
                CloudLog.infoFormatted(TAG_DEVICE, "PC心跳<-------(超时) deviceId:%s ownerName:%s", channel, ownerName);
            }
        }
    }

    /**
     * Strictly greater: with last activity at 1000, a check at 46000 gives 45000 and stays online,
     * while 46001 times out.
     */
    public static boolean isTimedOut(long timetamp, long nowstamp) {
        return nowstamp - timetamp > TIMEOUT_MS;
    }

    /**
     * Emptying the map makes isStatusRequesting false for every channel.
     */
    public final void clearRequestingStatus() {
        requestingStatus.clear();
    }

    @NonNull
    public final Map<String, List<Player>> getPlayersByDevice() {
        List<DeviceItem> deviceList = getNonGroupDevices();
        Map<String, List<Player>> playerMap = new HashMap<>();
        for (DeviceItem item : deviceList) {
            for (Player player : item.players.values()) {
                // Players that isMyPlayer reports as the user's own are left out, so the heartbeat
                // and status paths treat only other devices' players as foreign.
                if (player.isMyPlayer()) continue;

                // A player held by two entries, such as two rooms, is listed twice under its
                // device id.
                List<Player> channelPlayers = playerMap.get(player.deviceId);
                if (channelPlayers == null) {
                    channelPlayers = new ArrayList<>();
                    playerMap.put(player.deviceId, channelPlayers);
                }

                channelPlayers.add(player);
            }
        }
        return playerMap;
    }

    /**
     * Each phone is probed with an OnlineNotify; onPhoneVersionReply stores the reported version
     * on its link.
     */
    public void queryPhonePlayers() {
        for (Map.Entry<String, PhonePlayer> playerEntry : phoneManager.getPlayerMapLiveData().get().entrySet()) {
            PhonePlayer player = playerEntry.getValue();
            sendOnlineNotify(player.getPhoneId(), wrapper -> onPhoneVersionReply(player, wrapper));
        }
    }

    /**
     * Loads pending room invites and hands each one to the room controller; errors are only
     * logged.
     */
    public void fetchRoomInvites() {
        ApiClient.getInstance()
                .getInvites()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<ApiResponse<List<InviteBean>>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CloudLog.infoFormatted(TAG_DEVICE, "fetchRoomMsgList: Error: " + e);
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<List<InviteBean>> resp) {
                        CloudLog.infoFormatted(TAG_DEVICE, "fetchRoomMsgList return");

                        // The controller may have been released while the request was in flight;
                        // in that case the result is dropped.
                        if (playerController == null) {
                            return;
                        }

                        if (!resp.isSuccess()) {
                            return;
                        }

                        for (InviteBean inviteBean : resp.data) {
                            CloudLog.infoFormatted(TAG_DEVICE, "fetchRoomMsgList inviteBean: " + inviteBean);
                            playerController.handleInvite(inviteBean);
                        }

                        CloudLog.infoFormatted(TAG_DEVICE, "fetchRoomMsgList end");
                    }
                });
    }

    /**
     * Refreshes one room that the room controller already holds. cb gets null when the room is
     * unknown or the request fails. Devices that are not this user's computers get their players
     * checked through checkAndQueryPlayers.
     */
    public void fetchRoom(long roomId, boolean forceRefresh, Callbacks.Callback<Room> cb) {
        CloudLog.infoFormatted(TAG_DEVICE, "fetchRoom start roomId:%s", roomId);

        ApiClient.getInstance()
                .getRoomItem(roomId)
                .compose(Schedulers.ioMain())
                .subscribe(new ApiObserver<ApiResponse<RoomItemBean>>() {
                    @Override
                    public void onNext(@NonNull ApiResponse<RoomItemBean> resp) {
                        if (playerController == null) {
                            return;
                        }
                        if (resp.isSuccess()) {
                            // The server data only updates a room that is already loaded; it does
                            // not create one.
                            Room room = playerController.getRoomById(roomId);
                            CloudLog.infoFormatted(TAG_DEVICE, "fetchRoom end room:%s", room);
                            if (room != null) {
                                room.update(resp.data);
                                room.forceRefresh = forceRefresh;
                                // The user's own computers are skipped, since their status already
                                // comes from heartbeats and the list command.
                                for (String deviceId : room.getDevicePlayers().keySet()) {
                                    if (!containsDevice(deviceId)) {
                                        checkAndQueryPlayers(deviceId, room.getDevicePlayers().get(deviceId));
                                    }
                                }
                                if (cb != null) {
                                    cb.invoke(room);
                                }
                            } else {
                                if (cb != null) {
                                    cb.invoke(null);
                                }
                            }
                        } else {
                            if (cb != null) {
                                cb.invoke(null);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (cb != null) {
                            cb.invoke(null);
                        }
                    }
                });
    }

    /**
     * Reloads the rooms the user created or joined, registers each as a type-4 entry and prunes
     * rooms missing from the reply. cb gets true after any reply and false on error.
     */
    public void fetchRoomDevices(Callbacks.Callback<Boolean> cb) {
        CloudLog.infoFormatted(TAG_DEVICE, "fetchRoomDevices start");

        // Collects the ids in the reply so the pruning step below can drop rooms that are no
        // longer listed.
        final List<Long> roomIds = new ArrayList<>();
        ApiClient.getInstance()
                .getRoomList()
                .compose(Schedulers.ioMain())
                .subscribe(new ApiObserver<ApiResponse<RoomBean>>() {
                    @Override
                    public void onNext(@NonNull ApiResponse<RoomBean> resp) {
                        if (playerController == null) {
                            return;
                        }
                        // Rooms are cleared and rebuilt only when the reply lists at least one
                        // room.
                        if (resp.data != null && (!resp.data.joinroomlist.isEmpty() || !resp.data.createroomlist.isEmpty())) {
                            playerController.clearRooms();
                            for (RoomItemBean item : resp.data.createroomlist) {
                                // The entry key is "wjroomid-" plus the room id, for example room
                                // 77 becomes "wjroomid-77", which keeps rooms apart from computer
                                // channels in the shared list.
                                String id = "wjroomid-" + item.wjroomid;
                                Room room = (Room) findOrCreateDevice(id, 4);
                                room.id = room.roomId = item.wjroomid;
                                // 新添加返回后保存起来
                                playerController.addRoom(room, item);
                                playerController.notifyRoomChanged(room);
                                roomIds.add(room.roomId);
                            }

                            for (RoomItemBean item : resp.data.joinroomlist) {
                                String id = "wjroomid-" + item.wjroomid;
                                Room room = (Room) findOrCreateDevice(id, 4);
                                room.id = room.roomId = item.wjroomid;
                                // 新添加返回后保存起来
                                playerController.addRoom(room, item);
                                playerController.notifyRoomChanged(room);
                                roomIds.add(room.roomId);
                            }

                            CloudLog.infoFormatted(TAG_DEVICE, "fetchRoomDevices end. joinroomlist size: %s createroomlist size: %s", resp.data.joinroomlist.size(), resp.data.createroomlist.size());
                        }

                        // Removes rooms whose id is absent from this reply. When the reply lists
                        // no rooms, roomIds is empty and every room in the map is removed, even
                        // though clearRooms did not run.
                        Iterator<Map.Entry<Long, Room>> it = playerController.getRoomMap().entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<Long, Room> entry = it.next();
                            if (!roomIds.contains(entry.getKey())) {
                                it.remove();
                            }
                        }

                        // For each foreign device that owns players in a room, a status probe or
                        // index query is started.
                        Set<String> deviceList = playerController.getPlayersGroupedByDevice().keySet();
                        for (String deviceId : deviceList) {
                            if (!containsDevice(deviceId)) {
                                checkAndQueryPlayers(deviceId, playerController.getPlayersGroupedByDevice().get(deviceId));
                            }
                        }

                        // Code 0 with the room list on success; onError sends 1000 with null.
                        playerController.notifyRoomsLoaded(0, playerController.getRoomList());
                        if (cb != null) {
                            cb.invoke(true);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Also dropped after release, so cb is not called then.
                        if (playerController == null) {
                            return;
                        }
                        playerController.notifyRoomsLoaded(1000, null);
                        if (cb != null) {
                            cb.invoke(false);
                        }
                    }
                });
    }

    /**
     * If any listed player is at -1, the device is probed first and queried only when online.
     * Otherwise its players are queried by index right away.
     */
    public final void checkAndQueryPlayers(String deviceId, List<Player> players) {
        boolean willQueryOffline = false;
        for (Player player : players) {
            if (player.playerStatus == -1) {
                willQueryOffline = true;
                break;
            }
        }

        if (willQueryOffline) {
            checkDeviceStatus(deviceId, isOnline -> onPlayersRefreshedOnline(players, deviceId, isOnline));
        } else {
            List<Integer> existsIndexes = new ArrayList<>();
            for (Player player : players) {
                existsIndexes.add(player.playerIndex);
            }
            queryOtherPlayers(deviceId, existsIndexes, name -> onPlayersQueried(name));
        }
    }

    public static void onPlayersQueried(String deviceId) {

    }

    public static void onOtherPlayersRefreshed(String channelId) {

    }

    /**
     * After a probe says online, the players' indexes are queried again; an offline result leaves
     * them unchanged.
     */
    public final void onPlayersRefreshedOnline(List<Player> players, String deviceId, Boolean isOnline) {
        if (isOnline) {
            List<Integer> existsIndexes = new ArrayList<>();
            for (Player player : players) {
                existsIndexes.add(player.playerIndex);
            }

            queryOtherPlayers(deviceId, existsIndexes, channelId -> onOtherPlayersRefreshed(channelId));
        }
    }

    /**
     * Clears the requesting flag first, so even a dropped reply frees the channel for new probes.
     */
    public final void onSendStatusReply(String channelId, int reqId, OnMsgListener listener, MsgWrapper wrapper) {
        requestingStatus.put(channelId, Boolean.FALSE);
        // Error 1003 is the timeout case. It is passed on only when it belongs to the newest
        // request. For example, if request 7 times out after request 8 was sent, 7 is less than 8
        // and the reply is dropped. A missing entry drops it too.
        if (wrapper.error == 1003) {
            Integer currentId = requestIds.get(channelId);
            // 超时返回时如果已有更新的请求，则丢弃本次结果
            if (currentId == null || wrapper.reqId < currentId) {
                CloudLog.infoFormatted(TAG_DEVICE, "sendDeviceStatusMessage 超时的时候已经有新的请求了，丢弃 currentId: %s reqId: %s", currentId, reqId);
                return;
            }
        }
        // Every other reply, and a timeout that belongs to the newest request, reaches the
        // caller's listener.
        listener.onReceive(wrapper);
    }

    /**
     * Turns a status reply into true or false for cb and refreshes the device's state. Known
     * computers update times, versions and the online mark. Channels owning foreign players update
     * those players. Unknown channels count as offline.
     */
    public final void onDeviceStatusReply(long startTime, Callbacks.Callback<Boolean> cb, MsgWrapper wrapper) {
        boolean isMsgOk = isOnlineNotifyMsgOK(wrapper);
        DeviceItem personalDevice = findOnlineDevice(wrapper.channelId);
        long costTime = System.currentTimeMillis() - startTime;
        // The summary of every computer is built only for the log line.
        List<DeviceItem> deviceList = getGroupDevices();
        StringBuffer buffer = new StringBuffer();
        for (DeviceItem item : deviceList) {
            buffer.append(item.getSummary());
            buffer.append(",");
        }
        CloudLog.infoFormatted(TAG_DEVICE, "queryDeviceStatus personalDevice:%s channelId:%s devices:%s", personalDevice, wrapper.channelId,
                buffer.toString());
        boolean isOnline = true;
        if (personalDevice != null) {
            if (isMsgOk) {
                personalDevice.link.lastActiveTime = System.currentTimeMillis();
                for (Player player : personalDevice.getPlayers()) {
                    player.link.lastActiveTime = System.currentTimeMillis();
                }
                // updateDeviceVersion also sets the computer's online flag, so a successful probe
                // is what brings an offline computer back.
                updateDeviceVersion(personalDevice, wrapper.channelId, (LdMessage.Msg) wrapper.msg);
                CloudLog.infoFormatted(TAG_DEVICE, "查询设备结束(%s) ===> 在线(%s毫秒) deviceName:%s",
                        wrapper.channelId, costTime, personalDevice.name);
                markDeviceOnline(wrapper.channelId);
                // The first successful computer probe ever sends the connection events once.
                trackConnectPcSuccess();
            } else {
                // A failed probe marks the computer offline but does not notify listeners; the
                // caller's callback does that.
                personalDevice.markOffline();
                CloudLog.infoFormatted(TAG_DEVICE, "查询设备结束(%s) ===> 离线(%s毫秒) deviceName:%s",
                        wrapper.channelId, costTime, personalDevice.name);
                isOnline = false;
            }
        } else {
            // user.name is read without a null check, so these players must have a user.
            List<Player> players = getPlayersByChannel(wrapper.channelId);
            if (players != null) {
                boolean isPlayersMsgOk = isOnlineNotifyMsgOK(wrapper);
                String ownerName = "";
                if (isPlayersMsgOk) {
                    for (Player player : players) {
                        player.link.lastActiveTime = System.currentTimeMillis();
                        ownerName = player.user.name;
                    }
                    updatePlayersVersion(players, (LdMessage.Msg) wrapper.msg);
                    CloudLog.infoFormatted(TAG_DEVICE, "查询设备结束(%s) ===> 在线(%s毫秒) ownerName:%s players:%s",
                            wrapper.channelId, costTime, ownerName, players);
                    markDeviceOnline(wrapper.channelId);
                } else {
                    for (Player player : players) {
                        player.playerStatus = -1;
                        ownerName = player.user.name;
                    }
                    CloudLog.infoFormatted(TAG_DEVICE, "查询设备结束(%s) ===> 离线(%s毫秒) ownerName:%s players:%s",
                            wrapper.channelId, costTime, ownerName, players);
                    isOnline = false;
                }
            } else {
                // An unknown channel counts as offline, so callers never query its players.
                isOnline = false;
            }
        }
        if (cb != null) {
            cb.invoke(isOnline);
        }
    }

    /**
     * Applies the list3 reply to the computer, notifies each player, then passes the device id to
     * cb.
     */
    public final void onPersonalPlayersQueried(DeviceItem item, Callbacks.Callback<String> cb, MsgWrapper wrapper) {
        item.applyPlayerListRsp(wrapper);
        CloudLog.infoFormatted(TAG_DEVICE, "queryPersonalDevicePlayer end deviceId:%s deviceName:%s playerList ==> %s ", item.id, item.name,
                item.getPlayerList());
        for (Player player : item.players.values()) {
            notifyPlayerChanged(player);
        }
        if (cb != null) {
            cb.invoke(item.id);
        }
    }

    /**
     * Only a successful reply that carries an app version updates the phone's link version.
     */
    public final void onPhoneVersionReply(PhonePlayer player, MsgWrapper wrapper) {
        if (wrapper.isSuccess()) {
            LdMessage.Msg msg = (LdMessage.Msg) wrapper.msg;
            if (msg.hasAppVersion()) {
                player.link.initVersion(protoVersion, new LinkInfo.ProtoVersion(msg.getAppVersion().getVersion()),
                        msg.getAppVersion().getMinVersion(), msg.getAppVersion().getOsVersion());
            }
        }
    }

    /**
     * Completes one device of the queryUserDevices countdown. An online device gets its players
     * and games queried. An offline one only gets redrawn. finishUserDeviceQuery runs in both
     * cases.
     */
    public final void onUserDeviceStatus(DeviceItem item, List<DeviceItem> deviceList, List<String> deviceIds, Callbacks.Callback<String> cb, Boolean isOnline) {
        CloudLog.infoFormatted(TAG_DEVICE, "queryUserDeviceList queryDeviceStatus name:%s isDeviceOnline:%s", item.name, isOnline);
        if (isOnline) {
            queryPersonalDevicePlayer(item, name -> onDeviceCallback1(item, name));
            queryDeviceGamePlayers(item.id, () -> onGameInfoQueried());
        } else {
            CloudLog.infoFormatted(TAG_DEVICE, "queryUserDeviceList deviceCallback2 %s", item.name);
            notifyDeviceChanged(item);
        }
        finishUserDeviceQuery(deviceList, deviceIds, item.id, cb);
    }

    /**
     * Redraws the computer once its player list arrives after a status probe.
     */
    public final void onDeviceCallback1(DeviceItem item, String deviceId) {
        CloudLog.infoFormatted(TAG_DEVICE, "queryUserDeviceList deviceCallback1 %s", item.name);
        notifyDeviceChanged(item);
    }

    /**
     * Redraws a computer that was already online once its player list arrives.
     */
    public final void onDeviceCallback3(DeviceItem item, String deviceId) {
        CloudLog.infoFormatted(TAG_DEVICE, "queryUserDeviceList deviceCallback3 %s", item.name);
        notifyDeviceChanged(item);
    }

    /**
     * No-op completion hooks, used where a request needs a callback but nothing is left to do
     * after the reply.
     */
    public static void onGameInfoQueried() {}

    public static void onGameInfoDone() {}

    public static void onRepairDriverResponse(MsgWrapper wrapper) {}

    public static void onHeartbeatSent(MsgWrapper wrapper) {}

    public static void onErrorPlayersQueried(String deviceId) {}

    public static void onHeartbeatPlayersQueried(String deviceId) {}

    public static void onOnlinePlayersQueried(String deviceId) {}

    public static void onRefreshedPlayersQueried(String deviceId) {}

    /**
     * Runs on every locale change seen by localeObserver, so interaction items are rebuilt in the
     * new language.
     */
    public static void onLocaleChanged(Locale locale) {
        InteractionItem.resetItems();
    }

    public final void registerForegroundListener() {
        // Any listener left from an earlier call is unregistered first, so repeated initController
        // calls do not stack listeners.
        Utils.OnAppStatusChangedListener listener = appStatusListener;
        if (listener != null) {
            com.blankj.utilcode.util.AppUtils.unregisterAppStatusChangedListener(listener);
        }
        appStatusListener = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                // Removing the pending runnable before posting a new one merges foreground events
                // less than 500 ms apart into a single startHeartbeat.
                mainHandler.removeCallbacks(foregroundRunnable);
                foregroundRunnable = () -> {
                    CloudLog.infoFormatted(TAG_LAUNCH, "onForegroundRunnable");
                    startHeartbeat();
                };
                mainHandler.postDelayed(foregroundRunnable, 500L);
            }

            @Override
            public void onBackground(Activity activity) {}
        };
        com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(appStatusListener);
    }

    /**
     * Unregisters the app status listener set by registerForegroundListener; the field keeps its
     * reference.
     */
    public final void unregisterForegroundListener() {
        Utils.OnAppStatusChangedListener listener = appStatusListener;
        if (listener != null) {
            com.blankj.utilcode.util.AppUtils.unregisterAppStatusChangedListener(listener);
        }
    }

    /**
     * observeForever needs an explicit removeObserver, so any earlier observer is removed before a
     * new one is attached.
     */
    public final void registerLocaleListener() {
        if (localeObserver != null) {
            EventDefineOfAppEventBus.onLocaleChange().removeObserver(localeObserver);
        }
        localeObserver = locale -> onLocaleChanged(locale);
        EventDefineOfAppEventBus.onLocaleChange().observeForever(localeObserver);
    }

    public final void unregisterLocaleListener() {
        if (localeObserver != null) {
            EventDefineOfAppEventBus.onLocaleChange().removeObserver(localeObserver);
        }
    }

    /**
     * A channel never probed, or cleared by clearRequestingStatus, reads as not requesting.
     */
    public final boolean isStatusRequesting(String deviceId) {
        Boolean requesting = requestingStatus.get(deviceId);
        if (requesting == null) {
            return false;
        }
        return requesting;
    }

    /**
     * True only for a non-null LdMessage.Msg that MsgWrapper.isMsgSuccess accepts; each failure
     * path logs why.
     */
    public final boolean isOnlineNotifyMsgOK(MsgWrapper wrapper) {
        Object msg = wrapper.msg;
        if (msg == null) {
            CloudLog.infoFormatted(TAG_DEVICE, "isOnlineNotifyMsgOK msgWrapper.msg == null");
            return false;
        }
        if (!(msg instanceof LdMessage.Msg)) {
            CloudLog.infoFormatted(TAG_DEVICE, "isOnlineNotifyMsgOK msgWrapper.msg is not a LdMessage.Msg");
            return false;
        }
        LdMessage.Msg ldMsg = (LdMessage.Msg) msg;
        boolean msgSuccess = MsgWrapper.isMsgSuccess(wrapper.error, ldMsg);
        if (!msgSuccess) {
            CloudLog.infoFormatted(TAG_DEVICE, "isOnlineNotifyMsgOK error:%s msgError: %s", wrapper.error, ldMsg.getErrorCode());
        }
        return msgSuccess;
    }

    /**
     * Handles an incoming heartbeat. It refreshes activity times for the channel and then either
     * answers it or, when the state shows offline, probes instead.
     */
    public final void onHeartBeat(MsgWrapper wrapper) {
        LdMessage.ErrorCode errorCode = wrapper.getErrorCode();
        boolean hasOffline = false;
        if (errorCode != LdMessage.ErrorCode.ERR_NoError) {
            CloudLog.infoFormatted(TAG_DEVICE, "onDeviceHeartBeat:" + wrapper.getErrorCode());
        }
        String channelId = wrapper.channelId;
        // Device-offline and not-exist errors are skipped here, since handleOnlineMessageRsp
        // already handled them before dispatch.
        if (wrapper.getErrorCode() != LdMessage.ErrorCode.ERR_DeviceOffline
                && wrapper.getErrorCode() != LdMessage.ErrorCode.ERR_DeviceNotExist) {
            long now = System.currentTimeMillis();
            DeviceItem personalDevice = findOnlineDevice(channelId);
            if (personalDevice != null) {
                CloudLog.infoFormatted(TAG_DEVICE, "PC心跳<-------(收到) deviceId:%s deviceName:%s", channelId,
                        personalDevice.link.deviceName);
                // Times are refreshed even for a computer marked offline, which keeps
                // checkTimeouts from acting while the probe runs.
                personalDevice.link.lastActiveTime = now;
                for (Player player : personalDevice.getPlayers()) {
                    player.link.lastActiveTime = now;
                }
                // A heartbeat from a computer marked offline starts a probe instead of a reply;
                // the probe's answer decides whether it comes back.
                if (!personalDevice.online) {
                    CloudLog.infoFormatted(TAG_DEVICE,
                            "PC心跳<-------(收到) deviceId:%s deviceName:%s ########Device Status: Offline########",
                            channelId, personalDevice.link.deviceName);
                    if (!isStatusRequesting(channelId)) {
                        checkDeviceStatus(channelId, isOnline -> onHeartbeatDeviceStatus(personalDevice, isOnline));
                    }
                } else {
                    replyHeartbeat(wrapper);
                }
            } else {
                // For channels owning foreign players, any player at -1 triggers a probe instead
                // of a reply.
                List<Player> players = getPlayersByChannel(channelId);
                if (players != null) {
                    String ownerName = "";
                    for (Player player : players) {
                        player.link.lastActiveTime = now;
                        if (player.playerStatus == -1) {
                            hasOffline = true;
                        }
                        ownerName = player.user.name;
                    }
                    CloudLog.infoFormatted(TAG_DEVICE, "PC心跳<-------(收到) deviceId:%s ownerName:%s", channelId, ownerName);
                    if (hasOffline) {
                        if (!isStatusRequesting(channelId)) {
                            checkDeviceStatus(channelId, isOnline -> onHeartbeatPlayersStatus(players, channelId, isOnline));
                            CloudLog.infoFormatted(TAG_DEVICE,
                                    "PC心跳<-------(收到) deviceId:%s ownerName:%s ########Device Status: Offline######## players:%s",
                                    channelId, ownerName, players);
                        }
                    } else {
                        replyHeartbeat(wrapper);
                    }
                } else {
                    CloudLog.infoFormatted(TAG_DEVICE, "PC心跳<-------(收到) deviceId:%s NOT FOUND", channelId);
                }
            }
        }
    }

    /**
     * Passes a display lock from a type-1 computer to listeners, only when the message has no
     * error.
     */
    public final void onDisplayLockNotify(String deviceId, LdMessage.Msg msg) {
        DeviceItem item = findDevice(deviceId);
        if (item != null && item.type == 1 && msg != null && msg.getErrorCode() == LdMessage.ErrorCode.ERR_NoError) {
            msg.getDisplayLockNotify();
            for (DeviceListener listener : listeners) {
                listener.onDisplayLocked(item);
            }
            CloudLog.infoFormatted(TAG_DEVICE, "onDisplayLockNotify end， deviceID:%s", deviceId);
        }
    }

    public final void onDisplayUnlockNotify(String deviceId, LdMessage.Msg msg) {
        DeviceItem item = findDevice(deviceId);
        if (item != null && item.type == 1 && msg != null && msg.getErrorCode() == LdMessage.ErrorCode.ERR_NoError) {
            msg.getDisplayUnLockNotify();
            for (DeviceListener listener : listeners) {
                listener.onDisplayUnlocked(item);
            }
            CloudLog.infoFormatted(TAG_DEVICE, "onDisplayUnLockNotify end， deviceID:%s", deviceId);
        }
    }

    /**
     * Reports a failed game key to listeners with a null player; only the type, open flag and
     * error code are passed on.
     */
    public final void onGameKeyFailedNotify(String deviceId, LdMessage.Msg msg) {
        DeviceItem item = findDevice(deviceId);
        if (item != null && item.type == 1 && msg != null && msg.getErrorCode() == LdMessage.ErrorCode.ERR_NoError) {
            LdMessage.GameKeyFailedNotify gameKeyFailedNotify = msg.getGameKeyFailedNotify();
            if (gameKeyFailedNotify == null) {
                Log.e("Device::", "parseGameKeyFailedNotify false.");
                return;
            }
            gameKeyFailedNotify.getGameId();
            LdMessage.GameKeyFailedNotify.Type type = gameKeyFailedNotify.getType();
            boolean isOpenError = gameKeyFailedNotify.getIsOpenError();
            int errorCode = gameKeyFailedNotify.getErrorCode();
            for (DeviceListener listener : listeners) {
                listener.onGameKeyFailed(null, type, isOpenError, errorCode);
            }
            CloudLog.infoFormatted(TAG_DEVICE, "onGameKeyFailedNotify end, deviceId:%s Type:%d isOpenFailed:%s, errorCode:%08x.", deviceId,
                    type, isOpenError ? "true" : "false", errorCode);
        }
    }

    /**
     * Updates a game player's status from the notification and tells listeners. A window-appear
     * status gets its own callback; every other status goes to onGameStatusChanged with the
     * capture mode.
     */
    public final void onGameStatusChangeNotify(String deviceId, LdMessage.Msg msg) {
        DeviceItem item = findDevice(deviceId);
        if (item != null && item.type == 1 && msg != null && msg.getErrorCode() == LdMessage.ErrorCode.ERR_NoError) {
            LdMessage.GameStatusChangeNotify gameStatusChangeNotify = msg.getGameStatusChangeNotify();
            if (gameStatusChangeNotify == null) {
                CloudLog.infoFormatted(TAG_DEVICE, "parseGameStatusChangeData false.");
                return;
            }
            int gameId = gameStatusChangeNotify.getGameId();
            // Game id 0 is dropped before any player is created.
            if (gameId == 0) {
                CloudLog.infoFormatted(TAG_DEVICE, "parseGameStatusChangeData gameId is 0.");
                return;
            }
            // The entry's own getOrCreateGamePlayer is used, keyed by the device id inside the
            // notification, not the static helper.
            GamePlayer player = item.getOrCreateGamePlayer(gameStatusChangeNotify.getDeviceId(), gameId);
            LdMessage.GameStatusChangeNotify.Status status = gameStatusChangeNotify.getStatus();
            player.status = status.getNumber();
            int captureMode = gameStatusChangeNotify.getCaptureMode();
            if (status == LdMessage.GameStatusChangeNotify.Status.game_window_appear) {
                for (DeviceListener listener : listeners) {
                    listener.onGameWindowAppear(player);
                }
            } else {
                for (DeviceListener listener : listeners) {
                    listener.onGameStatusChanged(player, captureMode);
                }
            }
            CloudLog.infoFormatted(TAG_DEVICE, "onGameStatusChangeMsg end, deviceId:%s", deviceId);
        }
    }

    public final void onErrorDevicePlayersQueried(DeviceItem item, String deviceId) {
        notifyDeviceChanged(item);
    }

    /**
     * A delete notice removes the group without touching its members' status; any other change
     * reloads the whole list.
     */
    public final void onGroupDeviceNotify(ChangeResponseBody body) {
        CloudLog.infoFormatted(TAG_DEVICE, "onGroupDeviceNotify msg: %s", body);
        DeviceItem item = findDevice(body.listId);
        // findDevice may return null here; deleteDevice then fails inside its try block and
        // returns false.
        if (body.isDelete()) {
            deleteDevice(item, false);
        } else {
            fetchAllDevicesQuiet();
        }
    }

    /**
     * Stores the error timestamp so the same error is not reprobed, then re-reads the players or
     * redraws the entry depending on the probe.
     */
    public final void onDeviceErrorStatusChecked(DeviceItem item, LdMessage.Msg msg, Boolean isOnline) {
        item.link.lastErrorTime = msg.getLastErrorTimestamp();
        if (isOnline) {
            queryPersonalDevicePlayer(item, deviceId -> onErrorDevicePlayersQueried(item, deviceId));
        } else {
            notifyDeviceChanged(item);
        }
    }

    /**
     * Any member change triggers a full reload instead of a targeted update.
     */
    public final void onPlayerItemChanged(ChangeResponseBody body) {
        CloudLog.infoFormatted(TAG_DEVICE, "onPlayerItemNotify msg: %s", body);
        fetchAllDevicesQuiet();
    }

    /**
     * Marks a channel offline without probing. A computer notifies only when it was online. For
     * players, only those not already at -1 are changed and notified.
     */
    public void markDeviceOffline(String deviceId) {
        DeviceItem personalDevice = findOnlineDevice(deviceId);
        if (personalDevice != null) {
            if (personalDevice.online) {
                personalDevice.markOffline();
                for (Player player : personalDevice.players.values()) {
                    notifyPlayerChanged(player);
                }
                notifyDeviceChanged(personalDevice);
            }
        } else {
            List<Player> players = getPlayersByChannel(deviceId);
            if (players != null) {
                for (Player player : players) {
                    if (player.playerStatus != -1) {
                        player.playerStatus = -1;
                        notifyPlayerChanged(player);
                    }
                }
            }
        }
    }

    /**
     * A personal device deletion sets its players to -1 before removal; other changes reload
     * everything.
     */
    public final void onPersonalDeviceChanged(ChangeResponseBody body) {
        CloudLog.infoFormatted(TAG_DEVICE, "onPersonalDeviceNotify msg: %s", body);
        DeviceItem item = findDevice(body.listId);
        if (body.isDelete()) {
            deleteDevice(item, true);
        } else {
            fetchAllDevicesQuiet();
        }
    }

    /**
     * Stores the timestamp on every player before the probe result is used, so the same error is
     * skipped next time even if the device is offline.
     */
    public final void onErrorPlayersChecked(List<Player> players, LdMessage.Msg msg, String deviceId, Boolean isOnline) {
        for (Player player : players) {
            player.link.lastErrorTime = msg.getLastErrorTimestamp();
        }
        if (isOnline) {
            List<Integer> indexes = new ArrayList<>();
            for (Player player : players) {
                indexes.add(player.playerIndex);
            }
            queryOtherPlayers(deviceId, indexes, id -> onErrorPlayersQueried(id));
        }
    }

    /**
     * Unlike the other notifications, this one requires the specific game-window error code rather
     * than no error. Only type-1 computers are reported.
     */
    public final void onWindowNotForeground(String deviceId, LdMessage.Msg msg) {
        if (msg != null && msg.getErrorCode() == LdMessage.ErrorCode.ERR_GameWindowNotInForegroundError) {
            boolean exit = msg.getWindowNotInForegroundNotify().getExit();
            DeviceItem item = findDevice(deviceId);
            if (item != null && item.type == 1) {
                CloudLog.infoFormatted(TAG_DEVICE, "onWindowNotInForegroundNotify end, deviceId:%s", deviceId);
                for (DeviceListener listener : listeners) {
                    listener.onWindowNotInForeground(item, exit);
                }
            }
        }
    }

    public final void onHeartbeatDevicePlayersQueried(DeviceItem item, String deviceId) {
        notifyDeviceChanged(item);
    }

    /**
     * Answers another device's OnlineNotify and then reacts by channel kind: phone, known
     * computer, or unknown channel.
     */
    public final void handleOnlineMessage(MsgWrapper wrapper, LdMessage.Msg msg) {
        // The OnlineNotifyRsp goes out before any lookup, so every announcing device gets an
        // answer, known or not.
        sendOnlineNotifyRsp(wrapper);
        DeviceItem personalDevice = findOnlineDevice(wrapper.channelId);
        // Phones are checked first. Their version comes straight from the announcement, with no
        // probe.
        if (phoneManager.hasDevice(wrapper.channelId)) {
            Player player = phoneManager.getPlayerMapLiveData().get().get(wrapper.channelId);
            if (((LdMessage.Msg) wrapper.msg).hasAppVersion()) {
                player.link.initVersion(protoVersion, new LinkInfo.ProtoVersion(msg.getAppVersion().getVersion()),
                        msg.getAppVersion().getMinVersion(), msg.getAppVersion().getOsVersion());
            }
            notifyPlayerChanged(player);
        } else if (personalDevice != null) {
            CloudLog.infoFormatted(TAG_DEVICE, "我的电脑%s上线了(%s)", personalDevice.name, wrapper.channelId);
            // A known computer is probed rather than trusted, so its online flag changes only
            // through onDeviceStatusReply.
            if (!isStatusRequesting(personalDevice.id)) {
                checkDeviceStatus(personalDevice.id, isOnline -> onOnlineDeviceStatus(personalDevice, isOnline));
            }
        } else {
            // An unknown channel is kept in pendingOnlineIds and the whole list is refetched.
            // finishUserDeviceQuery later announces it, and onDevicesRefetched probes channels
            // that turn out to own foreign players.
            pendingOnlineIds.add(wrapper.channelId);
            fetchAllDevices((list, e) -> onDevicesRefetched(wrapper, list, e));
        }
    }

    /**
     * Redraws the computer right away and again after its players arrive, when the probe says
     * online.
     */
    public final void onHeartbeatDeviceStatus(DeviceItem item, Boolean isOnline) {
        if (isOnline) {
            queryPersonalDevicePlayer(item, deviceId -> onHeartbeatDevicePlayersQueried(item, deviceId));
        }
        notifyDeviceChanged(item);
    }

    // 排序：群控分组、类型2的设备、在线设备、离线设备
    public void sortDevices(List<DeviceItem> list) {
        // Orders entries by getOrder, ascending: online entries that are not type 2 or 3 rank 1,
        // type 2 ranks 2, groups rank 3, and anything else offline ranks 4. For example, [offline
        // PC, group, online PC] becomes [online PC, group, offline PC].
        Collections.sort(list, new Comparator<DeviceItem>() {
            @Override
            public int compare(DeviceItem left, DeviceItem right) {
                // The difference of two small ranks cannot overflow, and only its sign is
                // returned.
                int diff = getOrder(left) - getOrder(right);
                if (diff > 0) {
                    return 1;
                }
                if (diff < 0) {
                    return -1;
                }
                return 0;
            }

            // The type checks come before the online check, so a group or type-2 entry keeps its
            // rank whether online or not.
            public final int getOrder(DeviceItem item) {
                int type = item.type;
                if (type == 3) {
                    return 3;
                }
                if (type == 2) {
                    return 2;
                }
                if (item.online) {
                    return 1;
                }
                return 4;
            }
        });
    }

    // 回复PC查询心跳
    public final void replyHeartbeat(MsgWrapper wrapper) {
        // Only heartbeats that ask for a response are answered; the same flag is set by
        // sendHeartbeat when isResponseReq is true.
        if (((LdMessage.Msg) wrapper.msg).getHeatBeat().getResponse()) {
            String channelId = wrapper.channelId;
            LdMessage.HeartBeat.Builder heartbeat = LdMessage.HeartBeat.newBuilder();
            LdMessage.Msg msg = LdMessage.Msg.newBuilder().setUid(UserSession.getUid())
                    .setType(LdMessage.Msg.Type.HeartBeat)
                    .setUniIndexEmu(-1)
                    .setHeatBeat(heartbeat)
                    .setDeviceID(UserSession.getDeviceId()).build();
            CloudLog.infoFormatted(TAG_DEVICE, "PC心跳=======>(发送) deviceId:%s 此消息是回复PC查询心跳", channelId);
            MsgRequest request = new MsgRequest();
            request.channelId = channelId;
            request.msgBody = msg;
            request.sendOnly = true;
            // respId is copied from the incoming message so the peer can match this reply to its
            // heartbeat.
            request.respId = wrapper.respId;
            if (channel.isConnected()) {
                channel.sendMessage(request);
            }
        }
    }

    /**
     * Reply to an OnlineNotify, carrying this app's version; respId ties it to the request.
     */
    public final void sendOnlineNotifyRsp(MsgWrapper wrapper) {
        LdMessage.AppVersion.Builder appVersion = LdMessage.AppVersion.newBuilder();
        appVersion.setType(LdMessage.AppVersion.Type.Android);
        appVersion.setVersion(com.blankj.utilcode.util.AppUtils.getAppVersionCode());
        appVersion.setMinVersion(AppConfig.getMinVersion());
        LdMessage.Msg msg = LdMessage.Msg.newBuilder()
                .setType(LdMessage.Msg.Type.OnlineNotifyRsp)
                .setUid(UserSession.getUid())
                .setAppVersion(appVersion)
                .setUniIndexEmu(-1)
                .setDeviceID(UserSession.getDeviceId()).build();
        MsgRequest request = new MsgRequest();
        request.channelId = wrapper.channelId;
        request.msgBody = msg;
        request.sendOnly = true;
        request.respId = wrapper.respId;
        channel.sendMessage(request);
    }

    /**
     * After an online probe, the listed players are queried again by index; an offline result
     * leaves them as they are.
     */
    public final void onHeartbeatPlayersStatus(List<Player> players, String deviceId, Boolean isOnline) {
        if (isOnline) {
            List<Integer> indexes = new ArrayList<>();
            for (Player player : players) {
                indexes.add(player.playerIndex);
            }
            queryOtherPlayers(deviceId, indexes, id -> onHeartbeatPlayersQueried(id));
        }
    }

    /**
     * Handles every 10001 message type not matched in dispatchMessage, mostly keyed by the
     * emulator index in uniIndexEmu. Player-level cases look the player up in the static cache by
     * channel and index and stop when it is missing.
     */
    public final void onPlayerNotify(MsgWrapper wrapper, LdMessage.Msg msg) {
        int uniIndexEmu = msg.getUniIndexEmu();
        switch (msg.getType()) {
            case AndroidBootNotify: {
                CloudLog.infoFormatted(TAG_DEVICE, "playerNotify AndroidBootNotify  playerIndex:" + uniIndexEmu + ", bootStep:"
                        + msg.getAndroidBoot().getStep());
                Player player = findPlayer(wrapper.channelId, uniIndexEmu);
                if (player == null) {
                    CloudLog.infoFormatted(TAG_DEVICE, "playerNotify find player is NULL.");
                    return;
                }
                // Boot steps map to status and progress: step 1 gives status 2 at 50, step 2 gives
                // status 2 at 94, step 3 gives status 1 at 100. Other steps leave both unchanged
                // but still notify.
                int step = msg.getAndroidBoot().getStep();
                if (step == 1) {
                    player.playerStatus = 2;
                    player.bootProgress = 50;
                }
                if (step == 2) {
                    player.playerStatus = 2;
                    player.bootProgress = 94;
                }
                if (step == 3) {
                    player.playerStatus = 1;
                    player.bootProgress = 100;
                }
                notifyPlayerChanged(player);
                break;
            }
            case AndroidRotateNotify: {
                LdMessage.AndroidRotateNotify androidRotate = msg.getAndroidRotate();
                CloudLog.infoFormatted(TAG_DEVICE, "playerNotify AndroidRotateNotify playerIndex:" + uniIndexEmu + ", Rotate:"
                        + androidRotate.getRotation() + ", width:" + androidRotate.getWidth() + ", height:"
                        + androidRotate.getHeight());
                Player player = findPlayer(wrapper.channelId, uniIndexEmu);
                if (player == null) {
                    CloudLog.infoFormatted(TAG_DEVICE, "playerNotify find player is NULL.");
                    return;
                }
                // An unchanged rotation and size ends the case without notifying, which avoids a
                // redraw when the same rotation is reported again.
                if (androidRotate.getRotation() == player.hwInfo.rotation
                        && androidRotate.getWidth() == player.hwInfo.width
                        && androidRotate.getHeight() == player.hwInfo.height) {
                    break;
                }
                player.hwInfo.rotation = androidRotate.getRotation();
                player.hwInfo.width = androidRotate.getWidth();
                player.hwInfo.height = androidRotate.getHeight();
                notifyPlayerChanged(player);
                break;
            }
            case AndroidImeEnableNotify: {
                LdMessage.AndroidImeEnableNotify androidImeEnable = msg.getAndroidImeEnable();
                if (androidImeEnable != null) {
                    CloudLog.infoFormatted(TAG_DEVICE, "playerNotify AndroidImeEnableNotify playerIndex:" + uniIndexEmu + ", enable:"
                            + androidImeEnable.getEnable() + ", ImeOptions:" + androidImeEnable.getImeOptions()
                            + ", InputType:" + androidImeEnable.getInputType());
                    Player player = findPlayer(wrapper.channelId, uniIndexEmu);
                    if (player == null) {
                        CloudLog.infoFormatted(TAG_DEVICE, "playerNotify find player is NULL.");
                        return;
                    }
                    for (DeviceListener listener : listeners) {
                        listener.onAndroidImeEnable(player, androidImeEnable.getEnable(), androidImeEnable.getImeOptions(),
                                androidImeEnable.getInputType());
                    }
                }
                break;
            }
            case ComputerImeEnableNotify: {
                LdMessage.ComputerImeEnableNotify computerImeEnable = msg.getComputerImeEnable();
                if (computerImeEnable != null) {
                    CloudLog.infoFormatted(TAG_DEVICE, "playerNotify ComputerImeEnableNotify playerIndex:" + uniIndexEmu + ", enable:"
                            + computerImeEnable.getEnable() + ", ImeOptions:" + computerImeEnable.getImeOptions()
                            + ", InputType:" + computerImeEnable.getInputType());
                    Player player = findPlayer(wrapper.channelId, uniIndexEmu);
                    if (player == null) {
                        CloudLog.infoFormatted(TAG_DEVICE, "playerNotify find player is NULL.");
                        return;
                    }
                    for (DeviceListener listener : listeners) {
                        listener.onComputerImeEnable(player, computerImeEnable.getEnable(), computerImeEnable.getImeOptions(),
                                computerImeEnable.getInputType(), computerImeEnable.getPosX(),
                                computerImeEnable.getPosY());
                    }
                }
                break;
            }
            case AndroidApiLevelNotify: {
                Player player = findPlayer(wrapper.channelId, uniIndexEmu);
                if (player == null) {
                    CloudLog.infoFormatted(TAG_DEVICE, "playerNotify AndroidApiLevelNotify find player is NULL.");
                    return;
                }
                LdMessage.AndroidApiLevel androidApiLevel = msg.getAndroidApiLevel();
                if (androidApiLevel != null) {
                    player.apiLevel = androidApiLevel.getLevel();
                    CloudLog.infoFormatted(TAG_DEVICE, "playerNotify AndroidApiLevelNotify playerIndex:" + uniIndexEmu + " level："
                            + androidApiLevel.getLevel());
                }
                break;
            }
            case DeviceStatusNotify: {
                Player player = findPlayer(wrapper.channelId, uniIndexEmu);
                if (player == null) {
                    CloudLog.infoFormatted(TAG_DEVICE, "playerNotify find player is NULL.");
                    return;
                }
                LdMessage.DeviceStatus deviceStatus = msg.getDeviceStatus();
                if (deviceStatus != null) {
                    // Key states are copied only when exactly 8 are present, and keyboardEvents
                    // must hold at least 8. updateCapsLock then derives isCapsLock from them.
                    if (deviceStatus.getKeyEventsCount() == 8) {
                        List<Integer> keyEventsList = deviceStatus.getKeyEventsList();
                        for (int i = 0; i < keyEventsList.size(); i++) {
                            player.keyboardEvents[i] = keyEventsList.get(i);
                        }
                        player.updateCapsLock();
                    }
                    CloudLog.infoFormatted(TAG_DEVICE, "playerNotify DeviceStatusNotify playerIndex:" + uniIndexEmu + " isCapsLock："
                            + player.isCapsLock);
                }
                break;
            }
            case EmulatorStatusNotify: {
                // Emulator status changes. A general change or an add re-reads the list from a
                // computer. A remove drops the player. The remaining statuses set status and
                // progress directly.
                LdMessage.EmulatorStatusNotify.Status status = msg.getEmulatorStatus().getStatus();
                CloudLog.infoFormatted(TAG_DEVICE, "playerNotify EmulatorStatusNotify playerIndex:" + uniIndexEmu + " action：" + status);
                // A type-1 computer re-reads its whole list. Any other channel re-reads only this
                // index, and the player must already be cached for that.
                if (status == LdMessage.EmulatorStatusNotify.Status.eMsgPlayerStatusChange) {
                    DeviceItem item = findDevice(wrapper.channelId);
                    if (item != null && item.type == 1) {
                        queryPersonalDevicePlayer(item, deviceId -> onStatusChangePlayersQueried(item, deviceId));
                    } else {
                        Player player = findPlayer(wrapper.channelId, uniIndexEmu);
                        if (player == null) {
                            CloudLog.infoFormatted(TAG_DEVICE, "playerNotify find player is NULL.");
                            return;
                        }
                        List<Integer> indexes = new ArrayList<>();
                        indexes.add(uniIndexEmu);
                        queryOtherPlayers(wrapper.channelId, indexes, deviceId -> onPlayerQueried(player, deviceId));
                    }
                    return;
                }
                // Adds are handled only for type-1 computers; other channels get no update here.
                if (status == LdMessage.EmulatorStatusNotify.Status.eMsgPlayerAdd) {
                    DeviceItem item = findDevice(wrapper.channelId);
                    if (item != null && item.type == 1) {
                        queryPersonalDevicePlayer(item, deviceId -> onPlayerAddQueried(item, deviceId));
                    }
                    return;
                }
                // An uninstall updates the computer's playerVersions, then the handling continues
                // below with the player lookup. Any exception there is printed and ignored.
                if (status == LdMessage.EmulatorStatusNotify.Status.eMsgPlayerUninstalled) {
                    try {
                        DeviceItem item = findDevice(wrapper.channelId);
                        if (item != null && item.type == 1) {
                            LdMessage.AppVersion.EmulatorType emulatorType = msg.getEmulatorStatus().getEmulatorType();
                            item.link.playerVersions.remove(emulatorType.getNumber());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (status == LdMessage.EmulatorStatusNotify.Status.eMsgPlayerInstalled) {
                }
                Player player = findPlayer(wrapper.channelId, uniIndexEmu);
                if (player == null) {
                    CloudLog.infoFormatted(TAG_DEVICE, "playerNotify EmulatorStatusNotify find player is NULL.");
                    return;
                }
                // When the channel is a listed entry, the player is removed from that entry's map
                // and a type-1 computer re-reads its list. A player on an unlisted channel is only
                // set to -1.
                if (status == LdMessage.EmulatorStatusNotify.Status.eMsgPlayerRemove) {
                    DeviceItem item = findDevice(wrapper.channelId);
                    if (item != null) {
                        String playerId = Player.getPlayerId(player.deviceId, uniIndexEmu);
                        item.players.remove(playerId);
                        if (item.type == 1) {
                            queryPersonalDevicePlayer(item, deviceId -> onPlayerRemoveQueried(item, deviceId));
                        }
                        return;
                    }
                    player.playerStatus = -1;
                    notifyPlayerChanged(player);
                    return;
                }
                // An emulator exit on a computer marked offline gives -1, otherwise 0.
                if (status == LdMessage.EmulatorStatusNotify.Status.eMsgPlayerExit) {
                    DeviceItem item = findDevice(wrapper.channelId);
                    if (item != null && item.type == 1 && !item.online) {
                        player.playerStatus = -1;
                    } else {
                        player.playerStatus = 0;
                    }
                } else if (status == LdMessage.EmulatorStatusNotify.Status.eMsgPlayerAndroid) {
                    player.bootProgress = 100;
                    player.playerStatus = 1;
                } else if (status == LdMessage.EmulatorStatusNotify.Status.eMsgPlayerCreateProgress) {
                    // extraInfo is a fraction rounded to a percentage: 0.374 gives 37.4 + 0.5 =
                    // 37.9, truncated to 37. Create progress sets status 4 and copy progress sets
                    // status 3.
                    player.bootProgress = (int) (msg.getEmulatorStatus().getExtraInfo() * 100.0F + 0.5);
                    player.playerStatus = 4;
                } else if (status == LdMessage.EmulatorStatusNotify.Status.eMsgPlayerCopyProgress) {
                    player.bootProgress = (int) (msg.getEmulatorStatus().getExtraInfo() * 100.0F + 0.5);
                    player.playerStatus = 3;
                } else if (status == LdMessage.EmulatorStatusNotify.Status.eMsgPlayerDie) {
                    // An emulator that died gets status 5 and video stream status 12.
                    player.playerStatus = 5;
                    player.videoStreamStatus = 12;
                }
                notifyPlayerChanged(player);
                break;
            }
            // The file push manager matches the notification by push id, channel and index, and
            // receives the raw error number.
            case FilePushNotify:
                CloudLog.infoFormatted(TAG_DEVICE, "playerNotify FilePushNotify playerIndex:" + uniIndexEmu + " deviceId：" + wrapper.channelId);
                filePushManager.onFilePushNotify(msg.getFilePushNotify().getId(), wrapper.channelId, uniIndexEmu, msg.getErrorCode().getNumber());
                break;
            case RebootWindowsRsp:
                CloudLog.infoFormatted(TAG_DEVICE, "playerNotify RebootWindowsRsp playerIndex:" + uniIndexEmu + " deviceId："
                        + wrapper.channelId);
                break;
            case ShutDownWindowsRsp:
                CloudLog.infoFormatted(TAG_DEVICE, "playerNotify ShutDownWindowsRsp playerIndex:" + uniIndexEmu + " deviceId："
                        + wrapper.channelId);
                break;
            case UpgradeLDRemoteStatusNotify: {
                CloudLog.infoFormatted(TAG_DEVICE, "playerNotify UpgradeLDRemoteStatusNotify playerIndex:" + uniIndexEmu + " deviceId："
                        + wrapper.channelId);
                // Upgrade stages set fixed progress values: 51 for querying the URL, 81 for
                // download, 91 for install. Any other status stores its number as the update error
                // and sets remoteUpdateStatus to 4.
                DeviceItem item = findDevice(wrapper.channelId);
                if (item != null && item.isComputer()) {
                    LdMessage.UpgradeLDRemoteStatusNotify.UpgradeStatus status = msg.getUpgradeStatusNotify().getStatus();
                    if (status == LdMessage.UpgradeLDRemoteStatusNotify.UpgradeStatus.eStatusQueryURL) {
                        item.link.updateProgress = 51;
                    } else if (status == LdMessage.UpgradeLDRemoteStatusNotify.UpgradeStatus.eStatusDownload) {
                        item.link.updateProgress = 81;
                    } else if (status == LdMessage.UpgradeLDRemoteStatusNotify.UpgradeStatus.eStatusInstall) {
                        item.link.updateProgress = 91;
                    } else {
                        item.link.updateErrorCode = status.getNumber();
                        item.link.remoteUpdateStatus = 4;
                    }
                    notifyDeviceChanged(item);
                }
            }
            // 没有 break，继续执行下一个分支
            case StreamQualityChangeNotify:
                // Reached both for stream quality notices and after the upgrade case above. It
                // acts only when the error code is ERR_PublishStreamError, so ordinary upgrade
                // messages pass through unchanged.
                if (msg.getErrorCode() == LdMessage.ErrorCode.ERR_PublishStreamError) {
                    LdMessage.StreamQualityChangeNotify streamQualityChangeNotify = msg.getStreamQualityChangeNotify();
                    CloudLog.infoFormatted(TAG_DEVICE, "playerNotify StreamStateChangeNotify ==> " + streamQualityChangeNotify);
                    if (streamQualityChangeNotify != null) {
                        // The stream monitor gets the content id and the error number plus 1000.
                        StreamMonitor.instance.onPublishError(streamQualityChangeNotify.getContentID(), msg.getErrorCode().getNumber() + 1000);
                    }
                }
                break;
            default:
                break;
        }
    }

    // 首次连接电脑成功时上报统计事件
    public final void trackConnectPcSuccess() {
        // Sends the connection events at most once per install. The flag is saved under the same
        // KvStore key the field is initialised from, so it survives restarts.
        if (!pcConnectTracked) {
            Analysis.event("connect_pc_success").withUserProfile().param("uid", UserSession.getUid()).param("regTime", UserSession.getUserInfo().regtime).report();
            Analysis.event("connect_pc_success").report();
            Analysis.event("connect_pc_success").withUserId().param("uid", UserSession.getUid()).report();
            Analysis.event("uplkh1").asConversion().report();
            // The in-memory flag is set together with the stored one, so later probes in this
            // session skip the events too.
            pcConnectTracked = true;
            KvStore.putBoolean("isTrackConnectPCEvent", true);
        }
    }

    public final void onOnlineDevicePlayersQueried(DeviceItem item, String deviceId) {
        notifyDeviceChanged(item);
    }

    /**
     * Follows a probe started by handleOnlineMessage. An online computer gets its players and
     * games queried; an offline one is only redrawn.
     */
    public final void onOnlineDeviceStatus(DeviceItem item, Boolean isOnline) {
        if (isOnline) {
            queryPersonalDevicePlayer(item, deviceId -> onOnlineDevicePlayersQueried(item, deviceId));
            queryDeviceGamePlayers(item.id, null);
        } else {
            notifyDeviceChanged(item);
        }
    }

    /**
     * Follows the probe started after a refetch for a channel that owns foreign players; it
     * queries them again by index when online.
     */
    public final void onOnlinePlayersStatus(List<Player> players, MsgWrapper wrapper, Boolean isOnline) {
        if (isOnline) {
            List<Integer> indexes = new ArrayList<>();
            for (Player player : players) {
                indexes.add(player.playerIndex);
            }
            queryOtherPlayers(wrapper.channelId, indexes, deviceId -> onOnlinePlayersQueried(deviceId));
        }
    }

    /**
     * Only msgType 1 is handled. Type 1 reaches listeners with false and type 2 with true; any
     * other type is ignored.
     */
    public final void onPushResponse(MsgWrapper wrapper) {
        PushResponseBody body = (PushResponseBody) wrapper.msg;
        if (body.msgType == 1) {
            int type = body.type;
            if (type == 1) {
                for (DeviceListener listener : listeners) {
                    listener.onPushMessage(body.msgid, body.contentjson, false);
                }
            } else if (type == 2) {
                for (DeviceListener listener : listeners) {
                    listener.onPushMessage(body.msgid, body.contentjson, true);
                }
            }
        }
    }

    /**
     * Runs after the refetch started by handleOnlineMessage; the fetched list and any error are
     * ignored. A channel that is still not a computer but owns foreign players gets probed.
     */
    public final void onDevicesRefetched(MsgWrapper wrapper, List<DeviceItem> list, Throwable error) {
        DeviceItem personalDevice = findOnlineDevice(wrapper.channelId);
        if (personalDevice == null) {
            List<Player> players = getPlayersByChannel(wrapper.channelId);
            if (players != null) {
                CloudLog.infoFormatted(TAG_DEVICE, "Player上线了(%s) players: %s", wrapper.channelId, players);
                if (!isStatusRequesting(wrapper.channelId)) {
                    checkDeviceStatus(wrapper.channelId, isOnline -> onOnlinePlayersStatus(players, wrapper, isOnline));
                }
            }
        } else {
            CloudLog.infoFormatted(TAG_DEVICE, "我的电脑%s上线了(%s)", personalDevice.name, personalDevice.id);
        }
    }

    public final void onStatusChangePlayersQueried(DeviceItem item, String deviceId) {
        notifyDeviceChanged(item);
    }

    /**
     * Applies a successful OnlineNotify reply. For a computer it sets the frozen and online flags,
     * the emulator types and the version, then copies its link to every player. For other entries
     * only players on this device id get the version.
     */
    public final void updateDeviceVersion(DeviceItem item, String deviceId, LdMessage.Msg msg) {
        if (item.isComputer()) {
            // frozen follows the error code of each reply, so a later reply without the frozen
            // error clears it.
            item.frozen = msg.getErrorCode() == LdMessage.ErrorCode.ERR_FrozenError;
            item.online = true;
            List<LdMessage.AppVersion.EmulatorType> emulatorTypeList = msg.getAppVersion().getEmulatorTypeList();
            // The stored emulator types are replaced only when the reply lists some; an empty list
            // keeps the previous ones.
            if (emulatorTypeList != null && !emulatorTypeList.isEmpty()) {
                item.link.playerVersions.clear();
                for (LdMessage.AppVersion.EmulatorType type : emulatorTypeList) {
                    try {
                        item.link.playerVersions.add(type.getNumber());
                    } catch (Throwable e) {}
                }
            }
            item.link.initVersion(protoVersion, new LinkInfo.ProtoVersion(msg.getAppVersion().getVersion()),
                    msg.getAppVersion().getMinVersion(), msg.getAppVersion().getOsVersion());
            // Players copy the computer's link, so they carry its version as well.
            for (Player player : item.players.values()) {
                player.link.copy(item.link);
            }
        } else {
            for (Player player : item.players.values()) {
                if (player.deviceId.equals(deviceId)) {
                    player.link.initVersion(protoVersion, new LinkInfo.ProtoVersion(msg.getAppVersion().getVersion()),
                            msg.getAppVersion().getMinVersion(), msg.getAppVersion().getOsVersion());
                }
            }
        }
    }

    public final void onPlayerQueried(Player player, String deviceId) {
        notifyPlayerChanged(player);
    }

    /**
     * Gives each foreign player on the channel the version from the reply, with this app's
     * protocol version as the local side.
     */
    public final void updatePlayersVersion(List<Player> players, LdMessage.Msg msg) {
        for (Player player : players) {
            player.link.initVersion(protoVersion, new LinkInfo.ProtoVersion(msg.getAppVersion().getVersion()),
                    msg.getAppVersion().getMinVersion(), msg.getAppVersion().getOsVersion());
        }
    }

    public final void onPlayerAddQueried(DeviceItem item, String deviceId) {
        notifyDeviceChanged(item);
    }

    public final void onPlayerRemoveQueried(DeviceItem item, String deviceId) {
        notifyDeviceChanged(item);
    }

    public final void onOnlineRspPlayersQueried(DeviceItem item, String deviceId) {
        notifyDeviceChanged(item);
    }

    /**
     * A probe started by an OnlineNotifyRsp; only an online result re-reads the computer's
     * players.
     */
    public final void onDeviceStatusOnline(DeviceItem item, Boolean isOnline) {
        if (isOnline) {
            queryPersonalDevicePlayer(item, deviceId -> onOnlineRspPlayersQueried(item, deviceId));
        }
    }

    /**
     * Follows the probe started in handleOnlineMessageRsp and re-queries the listed players by
     * index when online.
     */
    public final void onPlayersStatusRefreshed(List<Player> players, String deviceId, Boolean isOnline) {
        if (isOnline) {
            List<Integer> indexes = new ArrayList<>();
            for (Player player : players) {
                indexes.add(player.playerIndex);
            }
            queryOtherPlayers(deviceId, indexes, id -> onRefreshedPlayersQueried(id));
        }
    }

    /**
     * Process-wide player cache shared by every controller instance. Emulators are keyed by
     * getPlayerId(deviceId, index), phones by the bare device id, and game players by
     * getPlayerId(deviceId, gameId).
     */
    public static final Map<String, Player> players = new HashMap<>(); // 所有模拟器缓存

    /**
     * Returns null when the key is absent.
     */
    public static Player findPlayer(String deviceId, int playerIndex) {
        String key = Player.getPlayerId(deviceId, playerIndex);
        if (players.containsKey(key)) {
            return players.get(key);
        }
        return null;
    }

    // 查找或创建手机设备
    public static PhonePlayer getOrCreatePhonePlayer(String deviceId) {
        PhonePlayer nAdd;
        // Phones share the map under the bare device id. The cast requires any entry stored under
        // that id to be a PhonePlayer.
        if (players.containsKey(deviceId)) {
            nAdd = (PhonePlayer) players.get(deviceId);
        } else {
            nAdd = new PhonePlayer();
            nAdd.deviceId = deviceId;
            players.put(deviceId, nAdd);
        }
        return nAdd;
    }

    // 根据设备和序号查找或创建模拟器
    public static Player getOrCreatePlayer(String deviceId, int playerIndex) {
        // New players start with only their device id and index set; everything else is filled in
        // by later replies.
        Player nAdd;
        String key = Player.getPlayerId(deviceId, playerIndex);
        if (players.containsKey(key)) {
            nAdd = players.get(key);
        } else {
            nAdd = new Player();
            nAdd.deviceId = deviceId;
            nAdd.playerIndex = playerIndex;
            players.put(key, nAdd);
        }
        return nAdd;
    }

    public static Player getOrCreateGamePlayer(String deviceId, int playerIndex, int gameId) {
        // The key uses gameId in place of an emulator index, while playerIndex is stored on the
        // object. A new game player starts at status 1.
        String key = Player.getPlayerId(deviceId, gameId);
        if (players.containsKey(key)) {
            return players.get(key);
        }
        GamePlayer nAdd = new GamePlayer();
        nAdd.deviceId = deviceId;
        nAdd.playerIndex = playerIndex;
        nAdd.gameId = gameId;
        nAdd.playerStatus = 1;
        players.put(key, nAdd);
        return nAdd;
    }

    /**
     * Removes only the cache entry; any DeviceItem that holds the player keeps it.
     */
    public static void removePlayer(String deviceId, int playerIndex) {
        String key = Player.getPlayerId(deviceId, playerIndex);
        if (players.containsKey(key)) {
            players.remove(key);
        }
    }

    /**
     * Set through setSelectedRoom; nothing else in this class reads it.
     */
    public Room selectedRoom;

    public void setSelectedRoom(Room room) {
        selectedRoom = room;
    }

    public static Handler getMainHandler(DeviceController controller) {
        return controller.mainHandler;
    }

    /**
     * Requires the group to be a DeviceItem, since it is cast before the listeners are notified.
     */
    public void notifyGroupUpdated(DeviceGroup group) {
        notifyDeviceChanged((DeviceItem) group);
    }

    // home: the home screen hands over the pages it shows; the selection stays among them
    public void setDeviceList(List<DeviceGroup> pages) {
        // Each page must be a DeviceItem. The selector then picks its default among exactly these
        // pages, so the selection stays on something the home screen shows.
        List<DeviceItem> items = new ArrayList<>();
        for (DeviceGroup page : pages) {
            items.add((DeviceItem) page);
        }
        deviceSelector.selectDefault(items);
    }

    // upload
    public TaskManager taskManager;

    /**
     * Created on first use with this controller's channel. The check is not synchronized, so it is
     * meant for a single calling thread.
     */
    public TaskManager getTaskManager() {
        if (taskManager == null) {
            taskManager = new TaskManager(channel);
        }
        return taskManager;
    }

    // viewer: the macros of each device and the input synchronisation
    public final Map<String, RecordManager> recordManagers = new HashMap<>();
    /**
     * One shared synchronisation state for the whole controller.
     */
    public final SyncStatus syncStatus = new SyncStatus();

    /**
     * One RecordManager per device id, created on first request. The method is synchronized, so
     * concurrent callers get the same instance.
     */
    public synchronized RecordManager getRecordManager(String deviceId) {
        RecordManager manager = recordManagers.get(deviceId);
        if (manager == null) {
            manager = new RecordManager(deviceId);
            recordManagers.put(deviceId, manager);
        }
        return manager;
    }

    public SyncStatus getSyncStatus() {
        return syncStatus;
    }
}
