package com.prinono.cloud.view.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.prinono.cloud.core.room.RoomUser;
import com.prinono.cloud.core.room.entry.InviteBean;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.AppContext;
import chat.ChatManager;
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMTextMessage;
import room.RemoveUserCallback;
import room.RoomController;
import android.os.Bundle;
import android.os.Looper;

import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDFragmentActivity;
import com.ld.projectcore.entity.UserInfo;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.prinono.cloud.core.room.entry.RoomItemBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import app.config.AppServiceProxy;
import room.Room;
import sdk.account.AccountApiClient;
import session.UserSession;
import standin.cloud.CloudServer;

/** The rooms tab and the room screens against the cloud, RTC and chat stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

    static CloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CloudServer.start();
    }


    /** The app's one controller outlives each test's screens: their listeners go with them. */
    @Before
    public void forgetScreens() {
        AppContext.getInstance().getDeviceManager().getPlayerController().clearListeners();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Signs a phone in by its texted code (a new phone becomes a user) and makes it the session. */
    static UserInfo signIn(String phone) throws InterruptedException {
        AccountApiClient client = AccountApiClient.getInstance(RuntimeEnvironment.getApplication());
        AtomicReference<Object> sent = new AtomicReference<>();
        client.sendSmsVerification(phone, "login", "", (response, error) -> sent.set(response));
        await(() -> sent.get() != null);
        LoginInfo info = new LoginInfo();
        info.loginmode = "phone";
        info.phone = phone;
        info.auth = server.smsCode(phone);
        AtomicReference<LoginResultInfo> result = new AtomicReference<>();
        client.login(info, AppServiceProxy.INSTANCE.getAppKey(), (response, error) -> result.set(response));
        await(() -> result.get() != null);
        UserInfo user = new UserInfo();
        user.userId = result.get().data.uid;
        user.token = result.get().data.token;
        user.userName = result.get().data.username;
        UserSession.setSession(user);
        return user;
    }

    static RoomItemBean createRoom(String name) {
        return ApiClient.getInstance().createRoom(name).blockingFirst().data;
    }

    static <T extends LDActivity<?>> T open(Class<T> host, Class<?> fragment, Bundle arguments) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host)
                .putExtra(LDActivity.EXTRA_FRAGMENT, fragment.getName())
                .putExtra(LDActivity.EXTRA_ARGUMENTS, arguments);
        return Robolectric.buildActivity(host, intent).setup().get();
    }

    @Test
    public void theTabListsMyRoomsWithTheirOnlineCounts() throws Exception {
        UserInfo owner = signIn("13700000001");
        RoomItemBean created = createRoom("Alpha");
        String code = ApiClient.getInstance().getRoomInviteCode(created.wjroomid).blockingFirst().data.invitationCode;
        signIn("13700000002");
        ApiResponse joined = ApiClient.getInstance().joinRoomByCode(code).blockingFirst();
        assertTrue(joined.isSuccess());
        UserSession.setSession(owner);

        LDFragmentActivity activity = open(LDFragmentActivity.class, TabRoomFragment.class, null);
        TabRoomFragment tab = (TabRoomFragment) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> tab.adapter.getItemCount() == 2 && tab.adapter.getRooms().get(1).onlineCount == 2);

        Room room = tab.adapter.getRooms().get(1);
        assertEquals("Alpha", room.name);
        assertEquals(2, room.total);
        assertEquals(TabRoomAdapter.HEADER_ROOM_ID, tab.adapter.getRooms().get(0).roomId);
    }
    static RoomUser member(long roomId, String uid) {
        for (RoomUser user : ApiClient.getInstance().getRoomItem(roomId).blockingFirst().data.userlist) {
            if (user.uid.equals(uid)) return user;
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void creatingARoomAsksForRealNameFirstThenCreatesIt() throws Exception {
        UserInfo owner = signIn("13700000011");
        LDFragmentActivity activity = open(LDFragmentActivity.class, TabRoomFragment.class, null);
        TabRoomFragment tab = (TabRoomFragment) activity.getSupportFragmentManager().getFragments().get(0);

        tab.binding.createRoom.performClick();
        idle();
        activity.findViewById(com.ld.playstream.R.id.tv_confirm).performClick();
        idle();
        assertEquals("com.ld.mine.fragment.VerifiedFragment", shadowOf(activity).getNextStartedActivity().getStringExtra(LDActivity.EXTRA_FRAGMENT));

        owner.isrealname = 1;
        tab.binding.createRoom.performClick();
        assertEquals(CreateRoomFragment.class.getName(), shadowOf(activity).getNextStartedActivity().getStringExtra(LDActivity.EXTRA_FRAGMENT));
        LDFragmentActivity create = open(LDFragmentActivity.class, CreateRoomFragment.class, null);
        CreateRoomFragment fragment = (CreateRoomFragment) create.getSupportFragmentManager().getFragments().get(0);
        fragment.binding.btnSubmit.performClick();
        idle();
        assertEquals(create.getString(com.ld.playstream.R.string.room_name_cannot_empty), ShadowToast.getTextOfLatestToast());
        fragment.binding.etRoomName.setText("Beta");
        fragment.binding.btnSubmit.performClick();
        await(create::isFinishing);

        RoomItemBean[] mine = ApiClient.getInstance().getRoomList().blockingFirst().data.createroomlist.toArray(new RoomItemBean[0]);
        assertEquals("Beta", mine[0].wjroomname);
        assertEquals(RoomActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFriendJoinsByInviteCodeAndAWrongOrEmptyCodeIsRefused() throws Exception {
        signIn("13700000021");
        RoomItemBean created = createRoom("Gamma");
        String code = ApiClient.getInstance().getRoomInviteCode(created.wjroomid).blockingFirst().data.invitationCode;
        UserInfo friend = signIn("13700000022");
        LDFragmentActivity activity = open(LDFragmentActivity.class, TabRoomFragment.class, null);
        TabRoomFragment tab = (TabRoomFragment) activity.getSupportFragmentManager().getFragments().get(0);

        tab.binding.joinRoomText.performClick();
        idle();
        EditText input = activity.findViewById(com.ld.playstream.R.id.tv_content);
        activity.findViewById(com.ld.playstream.R.id.tv_confirm).performClick();
        idle();
        assertEquals(activity.getString(com.ld.playstream.R.string.please_input_room_pw), ShadowToast.getTextOfLatestToast());

        input.setText("000000");
        activity.findViewById(com.ld.playstream.R.id.tv_confirm).performClick();
        await(() -> "no room with this code".equals(ShadowToast.getTextOfLatestToast()));

        input.setText(code);
        activity.findViewById(com.ld.playstream.R.id.tv_confirm).performClick();
        await(() -> activity.getString(com.ld.playstream.R.string.join_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, member(created.wjroomid, friend.userId).memberType);
    }

    @Test
    public void aNonFriendGetsAnInviteCodeAndAUserGetsTheInvitation() throws Exception {
        UserInfo friend = signIn("13700000031");
        UserInfo owner = signIn("13700000032");
        RoomItemBean created = createRoom("Delta");
        makeCurrent(created.wjroomid);
        Bundle arguments = new Bundle();
        arguments.putLong("roomId", created.wjroomid);
        LDFragmentActivity activity = open(LDFragmentActivity.class, RoomInviteFragment.class, arguments);
        RoomInviteFragment fragment = (RoomInviteFragment) activity.getSupportFragmentManager().getFragments().get(0);

        fragment.binding.accountInput.setText("nobody");
        fragment.binding.inviteButton.performClick();
        await(() -> activity.findViewById(com.ld.playstream.R.id.tv_confirm) != null);
        activity.findViewById(com.ld.playstream.R.id.tv_confirm).performClick();
        String code = ApiClient.getInstance().getRoomInviteCode(created.wjroomid).blockingFirst().data.invitationCode;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        await(() -> clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(code));

        fragment.binding.accountInput.setText(friend.userName);
        fragment.binding.inviteButton.performClick();
        await(() -> fragment.shareNames.contains(friend.userName));
        UserSession.setSession(friend);
        List<InviteBean> invites = ApiClient.getInstance().getInvites().blockingFirst().data;
        assertEquals(created.wjroomid, invites.get(0).wjroomid);
        UserSession.setSession(owner);
    }

    /** Loads the rooms into the controller and makes this one current, as opening it from the list does. */
    static Room makeCurrent(long roomId) throws InterruptedException {
        RoomController controller = AppContext.getInstance().getDeviceManager().getPlayerController();
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        AppContext.getInstance().getDeviceManager().fetchRoomDevices(loaded::set);
        await(() -> loaded.get() != null);
        controller.setCurrentRoom(controller.getRoomById(roomId));
        return controller.getCurrentRoom();
    }

    /** The owner's room opened the way the list opens it, with a second member who joined by code. */
    static RoomActivity enterWithMember(String ownerPhone, String memberPhone, UserInfo[] users, RoomItemBean[] created) throws Exception {
        users[0] = signIn(ownerPhone);
        created[0] = createRoom("Epsilon");
        String code = ApiClient.getInstance().getRoomInviteCode(created[0].wjroomid).blockingFirst().data.invitationCode;
        users[1] = signIn(memberPhone);
        ApiClient.getInstance().joinRoomByCode(code).blockingFirst();
        UserSession.setSession(users[0]);
        makeCurrent(created[0].wjroomid);
        return Robolectric.buildActivity(RoomActivity.class).setup().get();
    }

    @Test
    public void inTheRoomChatReachesTheOtherMemberAndControlIsGrantedAndRevoked() throws Exception {
        UserInfo[] users = new UserInfo[2];
        RoomItemBean[] created = new RoomItemBean[1];
        RoomActivity activity = enterWithMember("13700000041", "13700000042", users, created);
        Room room = RoomActivity.roomOf(activity);
        idle();

        ChatManager other = new ChatManager();
        List<ZIMMessage> received = new ArrayList<>();
        other.addMessageListener(new ChatManager.ChatMessageListener() {
            @Override
            public void onMessage(ZIMMessage message) {
                received.add(message);
            }

            @Override
            public void onUnreadCount(int count) {
            }

            @Override
            public void onReady() {
            }
        });
        other.joinRoom(room, users[1].userId);
        idle();
        activity.binding.roomFloatChat.getRoot().performClick();
        idle();
        ((EditText) activity.findViewById(com.ld.playstream.R.id.input_edit)).setText("hello");
        activity.findViewById(com.ld.playstream.R.id.send_button).performClick();
        idle();
        assertEquals("hello", ((ZIMTextMessage) received.get(0)).message);

        RoomRemoveUserView sheet = new RoomRemoveUserView(activity, room.users.get(users[1].userId), 0);
        new SetOperatePermissionConfirm(sheet, room).onConfirm();
        await(() -> member(created[0].wjroomid, users[1].userId).memberType == 2);
        new RevokeOperatePermissionConfirm(sheet, room).onConfirm();
        await(() -> member(created[0].wjroomid, users[1].userId).memberType == 0);

        UserSession.setSession(users[1]);
        List<Integer> notices = new ArrayList<>();
        RoomController controller = activity.roomController;
        controller.addListener(new NoticeListener(notices));
        controller.fetchOperatePermissions(created[0].wjroomid);
        await(() -> notices.size() == 2);
        assertEquals(List.of(11, 12), notices);
        UserSession.setSession(users[0]);
    }

    @Test
    public void aRemovedMemberLosesControl() throws Exception {
        UserInfo[] users = new UserInfo[2];
        RoomItemBean[] created = new RoomItemBean[1];
        RoomActivity activity = enterWithMember("13700000051", "13700000052", users, created);
        Room room = RoomActivity.roomOf(activity);
        RoomRemoveUserView sheet = new RoomRemoveUserView(activity, room.users.get(users[1].userId), 0);
        new SetOperatePermissionConfirm(sheet, room).onConfirm();
        await(() -> member(created[0].wjroomid, users[1].userId).memberType == 2);

        new RemoveUserCallback(activity.roomController, room, users[1].userId, null).onConfirm();
        await(() -> member(created[0].wjroomid, users[1].userId) == null);
        String code = ApiClient.getInstance().getRoomInviteCode(created[0].wjroomid).blockingFirst().data.invitationCode;
        UserSession.setSession(users[1]);
        assertTrue(ApiClient.getInstance().joinRoomByCode(code).blockingFirst().isSuccess());
        assertEquals(0, member(created[0].wjroomid, users[1].userId).memberType);
        UserSession.setSession(users[0]);
    }

    @Test
    public void theOwnerSetsTheRoomsModesAndRenamesIt() throws Exception {
        signIn("13700000061");
        RoomItemBean created = createRoom("Zeta");
        Room room = makeCurrent(created.wjroomid);
        LDFragmentActivity activity = open(LDFragmentActivity.class, SettingRoomFragment.class, null);
        SettingRoomFragment settings = (SettingRoomFragment) activity.getSupportFragmentManager().getFragments().get(0);

        settings.binding.modeSwitch.performClick();
        await(() -> room.m2Set == 1);
        settings.binding.modeRow.performClick();
        idle();
        activity.findViewById(com.ld.playstream.R.id.second_mode_layout).performClick();
        idle();
        activity.findViewById(com.ld.playstream.R.id.tv_confirm).performClick();
        await(() -> room.authModel == 2);
        RoomItemBean saved = ApiClient.getInstance().getRoomItem(created.wjroomid).blockingFirst().data;
        assertEquals(1, saved.m2_set);
        assertEquals(2, saved.model);

        Bundle arguments = new Bundle();
        arguments.putLong("roomId", created.wjroomid);
        arguments.putString("roomName", "Zeta");
        LDFragmentActivity rename = open(LDFragmentActivity.class, ModifyRoomNameFragment.class, arguments);
        ModifyRoomNameFragment fragment = (ModifyRoomNameFragment) rename.getSupportFragmentManager().getFragments().get(0);
        fragment.binding.etRoomName.setText("Eta");
        fragment.binding.btnSubmit.performClick();
        await(rename::isFinishing);
        assertEquals("Eta", ApiClient.getInstance().getRoomItem(created.wjroomid).blockingFirst().data.wjroomname);
    }

    /** Collects the operate-right notices (11 granted, 12 revoked) the controller hands on. */
    static class NoticeListener implements room.RoomListener {
        final List<Integer> notices;

        NoticeListener(List<Integer> notices) {
            this.notices = notices;
        }

        @Override
        public void onOperateAuth(String roomId, String uid, int id, int state) {
            notices.add(state);
        }

        @Override
        public void onStreamChange(String roomId, String uid, String streamId, boolean isAdd) {
        }

        @Override
        public void onPlayerChange(com.prinono.cloud.core.device.Player player) {
        }

        @Override
        public void onPublishState(String streamId, int state, int code) {
        }

        @Override
        public void onRoomChange(Room room) {
        }

        @Override
        public void onRoomsLoaded(int type, List<Room> rooms) {
        }

        @Override
        public void onLoginState(String roomId, int state) {
        }

        @Override
        public void onUserChange(String roomId, String uid, String userName, boolean state) {
        }

        @Override
        public void onSoundLevel(String roomId, String streamId, float level) {
        }

        @Override
        public void onLoudestSpeaker(String roomId, String uid, String streamId, float level) {
        }
    }
}
