package com.prinono.cloud.view.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;
import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bralavan.connect.main.MainActivity;

import com.prinono.cloud.core.room.RoomUser;
import com.prinono.cloud.view.SignedInWithPhones;
import com.prinono.cloud.core.room.entry.InviteBean;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.AppContext;
import chat.ChatManager;
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMTextMessage;
import android.os.Looper;

import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDFragmentActivity;
import com.ld.projectcore.entity.UserInfo;
import com.prinono.cloud.core.room.entry.RoomItemBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import room.Room;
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

    static UserInfo signIn(String phone) {
        return SignedInWithPhones.signIn(server, phone);
    }

    static RoomItemBean createRoom(String name) {
        return ApiClient.getInstance().createRoom(name).blockingFirst().data;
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


    /** The main screen after login with its rooms tab tapped, as a user reaches the rooms. */
    static TabRoomFragment roomsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabViews.get(2).performClick();
        idle();
        return (TabRoomFragment) main.fragments.get(2);
    }

    /** The screen the last click started, built from its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first fragment of a screen started with startFragment. */
    static <T> T fragmentOf(Activity from, Class<T> type) {
        LDFragmentActivity host = next(from, LDFragmentActivity.class);
        return type.cast(host.getSupportFragmentManager().getFragments().get(0));
    }

    /** Clicks the row or button that shows this text in the screen or its popups. */
    static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The last view with this id, as the popup shown last holds it. */
    static View last(View view, int id) {
        View found = view.getId() == id ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = last(((ViewGroup) view).getChildAt(i), id);
                if (child != null) found = child;
            }
        }
        return found;
    }

    /** The rooms tab's row of this room, once the list shows it. */
    static View row(TabRoomFragment tab, String name) throws InterruptedException {
        await(() -> tab.adapter.getRooms().stream().anyMatch(r -> name.equals(r.name)));
        idle();
        for (int i = 0; i < tab.adapter.getItemCount(); i++) {
            if (name.equals(tab.adapter.getRooms().get(i).name)) {
                return tab.binding.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    /** Pulls the list down from its top, as a finger does. */
    static void pull(View list) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, 400, 0));
        idle();
    }

    /** Opens the room from the rooms tab, as a tap on its row does. */
    static RoomActivity enter(String name) throws InterruptedException {
        TabRoomFragment tab = roomsTab();
        row(tab, name).findViewById(com.ld.playstream.R.id.room_item).performClick();
        return next(tab.getActivity(), RoomActivity.class);
    }

    /** The owner's room, with a second member who joined by code, opened by the owner from the rooms tab. */
    static RoomActivity enterWithMember(String ownerPhone, String memberPhone, UserInfo[] users, RoomItemBean[] created) throws Exception {
        users[0] = signIn(ownerPhone);
        created[0] = createRoom("Epsilon" + ownerPhone);
        String code = ApiClient.getInstance().getRoomInviteCode(created[0].wjroomid).blockingFirst().data.invitationCode;
        users[1] = signIn(memberPhone);
        ApiClient.getInstance().joinRoomByCode(code).blockingFirst();
        UserSession.setSession(users[0]);
        return enter(created[0].wjroomname);
    }

    @Test
    public void theTabListsMyRoomsSearchesOpensAndDisbandsOne() throws Exception {
        UserInfo owner = signIn("13700000001");
        RoomItemBean created = createRoom("Alpha");
        String code = ApiClient.getInstance().getRoomInviteCode(created.wjroomid).blockingFirst().data.invitationCode;
        signIn("13700000002");
        assertTrue(ApiClient.getInstance().joinRoomByCode(code).blockingFirst().isSuccess());
        UserSession.setSession(owner);

        TabRoomFragment tab = roomsTab();
        await(() -> tab.adapter.getItemCount() == 2 && tab.adapter.getRooms().get(1).onlineCount == 2);
        assertEquals(TabRoomAdapter.HEADER_ROOM_ID, tab.adapter.getRooms().get(0).roomId);
        assertEquals(2, tab.adapter.getRooms().get(1).total);
        // a failed refresh keeps the rooms shown and searchable
        AppContext.getInstance().getDeviceManager().getPlayerController().notifyRoomsLoaded(1000, null);

        tab.binding.searchIcon.performClick();
        tab.binding.searchEdit.setText("Zz");
        assertEquals(View.VISIBLE, tab.binding.searchEmptyLayout.getVisibility());
        tab.binding.searchEdit.setText("Alp");
        assertEquals(View.GONE, tab.binding.searchEmptyLayout.getVisibility());
        tab.binding.searchCancel.performClick();

        View row = row(tab, "Alpha");
        row.findViewById(com.ld.playstream.R.id.room_item).performClick();
        assertEquals(RoomActivity.class.getName(), shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());

        row.findViewById(com.ld.playstream.R.id.menu_button).performClick();
        idle();
        clickText(tab.getActivity(), tab.getString(com.ld.playstream.R.string.disband_room));
        tab.getActivity().findViewById(com.ld.playstream.R.id.tv_confirm).performClick();
        await(() -> ApiClient.getInstance().getRoomList().blockingFirst().data.createroomlist.isEmpty());
    }

    @Test
    public void creatingARoomAsksForRealNameFirstThenCreatesIt() throws Exception {
        UserInfo owner = signIn("13700000011");
        TabRoomFragment tab = roomsTab();
        Activity main = tab.getActivity();

        tab.binding.createRoom.performClick();
        idle();
        main.findViewById(com.ld.playstream.R.id.tv_confirm).performClick();
        idle();
        assertEquals("com.ld.mine.fragment.VerifiedFragment", shadowOf(main).getNextStartedActivity().getStringExtra(LDActivity.EXTRA_FRAGMENT));

        owner.isrealname = 1;
        tab.binding.createRoom.performClick();
        CreateRoomFragment fragment = fragmentOf(main, CreateRoomFragment.class);
        Activity create = fragment.getActivity();
        fragment.binding.btnSubmit.performClick();
        idle();
        assertEquals(create.getString(com.ld.playstream.R.string.room_name_cannot_empty), ShadowToast.getTextOfLatestToast());
        fragment.binding.etRoomName.setText("Beta");
        fragment.binding.btnSubmit.performClick();
        await(create::isFinishing);

        assertEquals("Beta", ApiClient.getInstance().getRoomList().blockingFirst().data.createroomlist.get(0).wjroomname);
        assertEquals(RoomActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFriendJoinsByInviteCodeAndAWrongOrEmptyCodeIsRefused() throws Exception {
        signIn("13700000021");
        RoomItemBean created = createRoom("Gamma");
        String code = ApiClient.getInstance().getRoomInviteCode(created.wjroomid).blockingFirst().data.invitationCode;
        UserInfo friend = signIn("13700000022");
        TabRoomFragment tab = roomsTab();
        Activity activity = tab.getActivity();
        // the tab opens out of search, with the whole title bar
        assertEquals(View.GONE, tab.binding.searchLayout.getVisibility());
        Rect shown = new Rect();
        assertTrue(tab.binding.addRoom.getGlobalVisibleRect(shown) && shown.height() == tab.binding.addRoom.getHeight());

        tab.binding.joinRoomText.performClick();
        idle();
        EditText input = (EditText) last(activity.getWindow().getDecorView(), com.ld.playstream.R.id.tv_content);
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
        pull(tab.binding.refreshLayout);
        row(tab, "Gamma");
    }

    @Test
    public void aNonFriendGetsAnInviteCodeAndAUserGetsTheInvitation() throws Exception {
        UserInfo friend = signIn("13700000031");
        UserInfo owner = signIn("13700000032");
        RoomItemBean created = createRoom("Delta");
        RoomActivity room = enter("Delta");
        room.panel.binding.inviteButton.performClick();
        RoomInviteFragment fragment = fragmentOf(room, RoomInviteFragment.class);
        Activity activity = fragment.getActivity();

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

    /** Opens the member's card in the room panel's member grid. */
    static void openCard(RoomActivity activity, String uid) {
        RoomPanel panel = activity.panel;
        for (int i = 0; i < panel.userAdapter.getItemCount(); i++) {
            if (uid.equals(panel.userAdapter.getItem(i).uid)) panel.onUserItemClick(panel.userAdapter, null, i);
        }
        idle();
    }

    @Test
    public void inTheRoomChatShowsAsDanmakuAndControlIsGrantedAndRevoked() throws Exception {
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
        assertTrue(activity.panel.binding.chatEnter.isShown());
        activity.panel.binding.chatEnter.performClick();
        assertTrue(activity.panel.binding.chatView.isShown());
        activity.panel.binding.etMessage.setText("hello");
        activity.panel.binding.etMessage.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        assertEquals("hello", ((ZIMTextMessage) received.get(0)).message);
        assertEquals("", activity.panel.binding.etMessage.getText().toString());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.binding.roomFloatMic.getRoot().performClick();
        await(() -> room.isMicOpen(activity.roomController.getStreamId()));

        room.authModel = 2;
        openCard(activity, users[1].userId);
        assertEquals(View.VISIBLE, activity.panel.binding.userInfoLayout.getVisibility());
        activity.panel.binding.tvOperateAuth.performClick();
        idle();
        activity.findViewById(com.ld.playstream.R.id.tv_confirm).performClick();
        await(() -> member(created[0].wjroomid, users[1].userId).memberType == 2);
        openCard(activity, users[1].userId);
        activity.panel.binding.tvOperateAuth.performClick();
        idle();
        activity.findViewById(com.ld.playstream.R.id.tv_confirm).performClick();
        await(() -> member(created[0].wjroomid, users[1].userId).memberType == 0);

        activity.panel.binding.reportButton.performClick();
        assertEquals("com.ld.mine.fragment.FeedbackFragment", shadowOf(activity).getNextStartedActivity().getStringExtra(LDActivity.EXTRA_FRAGMENT));

        UserSession.setSession(users[1]);
        List<Integer> notices = new ArrayList<>();
        activity.roomController.addListener(new NoticeListener(notices));
        activity.roomController.fetchOperatePermissions(created[0].wjroomid);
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

        openCard(activity, users[1].userId);
        activity.panel.binding.tvRemove.performClick();
        idle();
        activity.findViewById(com.ld.playstream.R.id.tv_confirm).performClick();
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
        RoomActivity room = enter("Zeta");
        room.findViewById(com.ld.playstream.R.id.iv_setting).performClick();
        SettingRoomFragment settings = fragmentOf(room, SettingRoomFragment.class);
        Activity activity = settings.getActivity();

        settings.binding.modeSwitch.performClick();
        await(() -> settings.room.m2Set == 1);
        settings.binding.modeRow.performClick();
        idle();
        activity.findViewById(com.ld.playstream.R.id.second_mode_layout).performClick();
        idle();
        activity.findViewById(com.ld.playstream.R.id.tv_confirm).performClick();
        await(() -> settings.room.authModel == 2);
        RoomItemBean saved = ApiClient.getInstance().getRoomItem(created.wjroomid).blockingFirst().data;
        assertEquals(1, saved.m2_set);
        assertEquals(2, saved.model);

        room.binding.roomHeaderBg.performClick();
        ModifyRoomNameFragment fragment = fragmentOf(room, ModifyRoomNameFragment.class);
        fragment.binding.etRoomName.setText("Eta");
        fragment.binding.btnSubmit.performClick();
        await(fragment.getActivity()::isFinishing);
        assertEquals("Eta", ApiClient.getInstance().getRoomItem(created.wjroomid).blockingFirst().data.wjroomname);
    }

    @Test
    public void aChatMessageSentAsThePanelClosesIsDropped() throws Exception {
        signIn("13700000081");
        createRoom("Kappa");
        RoomPanel panel = enter("Kappa").panel;
        await(AppContext.getInstance().getChatModule().getChatManager()::isReady);
        panel.binding.etMessage.setText("bye");
        panel.binding.etMessage.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ((ViewGroup) panel.getParent()).removeView(panel);
        idle();
        assertEquals("", panel.binding.etMessage.getText().toString());
    }

    /** A finger's tap at (x, y) in the view. */
    static void tap(View view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void thePanelsMicrophonePublishesAndStopsAndTheCollapsedPanelIsMasked() throws Exception {
        signIn("13700000071");
        createRoom("Iota");
        RoomActivity activity = enter("Iota");
        RoomPanel panel = activity.panel;
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        clickText(activity, activity.getString(com.ld.playstream.R.string.permission_audio_title));
        await(() -> shadowOf(panel.binding.ivVoice.getDrawable()).getCreatedFromResId() == com.ld.playstream.R.drawable.room_voice_open);
        clickText(activity, activity.getString(com.ld.playstream.R.string.permission_audio_title));
        await(() -> shadowOf(panel.binding.ivVoice.getDrawable()).getCreatedFromResId() == com.ld.playstream.R.drawable.room_voice_close);

        tap(panel.binding.floatBall, 10, 10);
        assertEquals(View.VISIBLE, panel.binding.panelMask.getVisibility());
        Rect mask = inWindow(panel.binding.panelMask);
        for (View body : new View[]{panel.binding.speakerLayout, panel.binding.rvUsers, panel.binding.chatLayout, panel.binding.etMessage}) {
            assertTrue(mask.contains(inWindow(body)));
        }
        Rect box = inWindow(panel.binding.etMessage);
        tap(panel, box.centerX() - inWindow(panel).left, box.centerY() - inWindow(panel).top);
        assertEquals(View.GONE, panel.binding.panelMask.getVisibility());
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
