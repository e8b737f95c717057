package com.prinono.cloud.view.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ld.cloud.core.LdMessage;
import com.prinono.cloud.core.channel.netty.impl.NettyTcpClientImpl;
import com.ld.projectcore.base.LDFragmentActivity;
import com.ld.projectcore.entity.UserInfo;
import com.prinono.cloud.core.room.entry.RoomItemBean;
import com.prinono.cloud.view.SignedInWithPhones;
import com.prinono.cloud.view.preview.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.AppContext;
import app.api.ApiClient;
import session.UserSession;

/** J26 the room's devices and one's nickname, the rule that only a member with control sends input to them, and the server's pushes of a join, a grant and a kick. */
@RunWith(RobolectricTestRunner.class)
public class RoomDevicesTest extends SignedInWithPhones {

    /** Touches the viewer's screen; returns how many touches the device server got by then. */
    long touch(PreviewActivity viewer) {
        long now = SystemClock.uptimeMillis();
        viewer.videoBinding.videoContainer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        RoomsTest.idle();
        return deviceServer.getReceived().stream().filter(m -> m.getType() == LdMessage.Msg.Type.AirControlTouchMsg).count();
    }

    @Test
    public void theOwnerSharesAPhoneAndOnlyAMemberGivenControlTouchesItTillRemoved() throws Exception {
        RoomsTest.server = cloud;
        controller.findDevice(PC).linkInfo.protoVersionRemote.smallVer = 19; // a computer app new enough for rooms
        UserInfo owner = UserSession.getSession();
        RoomItemBean created = RoomsTest.createRoom("Theta");
        RoomActivity room = RoomsTest.enter("Theta");
        room.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent request = shadowOf(room).getNextStartedActivity();
        LDFragmentActivity host = Robolectric.buildActivity(LDFragmentActivity.class, request).setup().get();
        SelectRoomDeviceFragment select = (SelectRoomDeviceFragment) host.getSupportFragmentManager().getFragments().get(0);
        await(() -> select.adapter.getItemCount() == 3);
        select.onItemClick(select.adapter, null, 0);
        select.binding.addButton.performClick();
        await(host::isFinishing);
        shadowOf(room).receiveResult(request, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
        await(() -> room.devices.getItemCount() == 2);
        assertEquals(PC, ApiClient.getInstance().getRoomItem(created.wjroomid).blockingFirst().data.rcmnqlist.get(0).sourceid);

        menu(room, room.getString(com.ld.playstream.R.string.restart));
        room.findViewById(com.ld.playstream.R.id.tv_confirm).performClick();
        await(() -> room.getString(com.ld.playstream.R.string.rebooting).equals(ShadowToast.getTextOfLatestToast()));
        menu(room, room.getString(com.ld.playstream.R.string.room_lock));
        await(() -> RoomActivity.roomOf(room).locked);
        assertEquals(1, ApiClient.getInstance().getRoomItem(created.wjroomid).blockingFirst().data.lockstatus);
        menu(room, room.getString(com.ld.playstream.R.string.room_unlock));
        await(() -> !RoomActivity.roomOf(room).locked);

        String code = ApiClient.getInstance().getRoomInviteCode(created.wjroomid).blockingFirst().data.invitationCode;
        assertTrue(ApiClient.getInstance().updateRoomAuth(created.wjroomid, "model", 2).blockingFirst().isSuccess());
        UserInfo member = RoomsTest.signIn("13800000071");
        assertTrue(ApiClient.getInstance().joinRoomByCode(code).blockingFirst().isSuccess());
        UserSession.setSession(owner);
        // the server's push of the join reaches the owner's room screen, whose panel sits below the players
        await(() -> room.panel.userAdapter.getData().stream().anyMatch(u -> member.userId.equals(u.uid)));
        int[] players = new int[2];
        int[] panel = new int[2];
        room.binding.recyclerView.getLocationOnScreen(players);
        room.panel.getLocationOnScreen(panel);
        assertTrue(panel[1] >= players[1] + room.binding.recyclerView.getHeight());
        assertTrue(room.panel.binding.rvUsers.getHeight() > 0);

        linkAs(member);
        RoomActivity memberRoom = RoomsTest.enter("Theta");
        memberRoom.binding.roomHeaderBg.performClick();
        RoomsTest.idle();
        ((EditText) RoomsTest.last(memberRoom.getWindow().getDecorView(), com.ld.playstream.R.id.tv_content)).setText("Kay");
        RoomsTest.last(memberRoom.getWindow().getDecorView(), com.ld.playstream.R.id.tv_confirm).performClick();
        await(() -> "Kay".equals(RoomsTest.member(created.wjroomid, member.userId).nickname));
        memberRoom.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        PreviewActivity viewer = RoomsTest.next(memberRoom, PreviewActivity.class);
        assertTrue(viewer.findViewById(com.ld.playstream.R.id.danmaku_view).isShown());
        long before = touch(viewer);
        Thread.sleep(300);
        assertEquals(before, touch(viewer));
        assertEquals(viewer.getString(com.ld.playstream.R.string.no_operate_permisson), ShadowToast.getTextOfLatestToast());

        UserSession.setSession(owner);
        ApiClient.getInstance().updateRoomOutUser(created.wjroomid, "m2_userpower", 2, member.userId).blockingFirst();
        UserSession.setSession(member);
        await(() -> touch(viewer) > before);

        UserSession.setSession(owner);
        menu(room, room.getString(com.ld.playstream.R.string.room_device_operate));
        ((android.widget.CompoundButton) room.findViewById(com.ld.playstream.R.id.operator_toggle)).setChecked(false);
        room.findViewById(com.ld.playstream.R.id.confirm).performClick();
        await(() -> ApiClient.getInstance().getRoomItem(created.wjroomid).blockingFirst().data.rcmnqlist.get(0).optionauth == 0);
        menu(room, room.getString(com.ld.playstream.R.string.room_device_operate));
        assertFalse(((android.widget.CompoundButton) RoomsTest.last(room.getWindow().getDecorView(), com.ld.playstream.R.id.operator_toggle)).isChecked());
        RoomsTest.last(room.getWindow().getDecorView(), com.ld.playstream.R.id.cancel).performClick();
        menu(room, room.getString(com.ld.playstream.R.string.room_send_logs));
        await(() -> !cloud.feedback(owner.userId).isEmpty());

        ApiClient.getInstance().kickRoomUser(created.wjroomid, member.userId).blockingFirst();
        UserSession.setSession(member);
        await(viewer::isFinishing);
        assertEquals(viewer.getString(com.ld.playstream.R.string.you_are_kicked_out_the_room), ShadowToast.getTextOfLatestToast());
        UserSession.setSession(owner);
    }

    /** The app signs in as this user on this phone: its long link opens again, as theirs. */
    static void linkAs(UserInfo user) {
        AppContext.getInstance().getChannelManager().disConnect();
        await(() -> NettyTcpClientImpl.getInstance().connectStatus == NettyTcpClientImpl.STATUS_DISCONNECTED);
        UserSession.setSession(user);
        AppContext.getInstance().connectDevices();
        await(() -> NettyTcpClientImpl.getInstance().connectStatus == NettyTcpClientImpl.STATUS_CONNECTED);
    }

    /** Long-presses the room's first player and picks this entry of its menu. */
    static void menu(RoomActivity room, String entry) {
        room.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        RoomsTest.idle();
        RoomsTest.clickText(room, entry);
    }
}
