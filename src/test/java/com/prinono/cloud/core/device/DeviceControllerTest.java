package com.prinono.cloud.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prinono.cloud.view.SignedInWithPhones;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.AppContext;
import app.api.ApiClient;
import devices.DeviceItem;
import room.Room;

/** The device model over the long link: the cloud's computers come online with their players. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControllerTest extends SignedInWithPhones {

    private boolean playersOnline(int count) {
        DeviceItem pc = controller.findDevice(PC);
        if (pc == null || !pc.online || pc.players.size() != count) {
            return false;
        }
        for (Player player : pc.getPlayers()) {
            if (player.playerStatus != Player.PLAYER_STATUS_OPEN) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void cloudComputersShowTheirPlayersOnline() {
        DeviceItem pc = controller.findDevice(PC);
        assertEquals("Office PC", pc.name);
        assertEquals(pc, controller.getSelectedDevice());
        assertEquals("Phone A", DeviceController.findPlayer(PC, 0).playerName);
        assertEquals("Phone B", DeviceController.findPlayer(PC, 1).playerName);
    }

    @Test
    public void rebootIsAcknowledged() {
        DeviceItem pc = controller.findDevice(PC);
        AtomicInteger code = new AtomicInteger(-1);
        controller.rebootDevice(pc, (group, result) -> code.set(result));
        await(() -> code.get() != -1);
        assertEquals(0, code.get());
        assertFalse(pc.online);
        assertEquals(Player.PLAYER_STATUS_OFFLINE, DeviceController.findPlayer(PC, 0).playerStatus);
    }

    @Test
    public void anUpdateFinishedWithinFiveMinutesIsNotReportedAsTimedOut() {
        DeviceItem pc = controller.findDevice(PC);
        List<Integer> codes = new ArrayList<>();
        controller.upgradeDevice(pc, (group, result) -> codes.add(result));
        await(() -> codes.contains(0) && !pc.isUpdating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(List.of(0), codes);
    }

    @Test
    public void lostLinkIsNoticedAndTheDevicesComeBack() throws Exception {
        deviceServer.dropSessions();
        await(() -> !controller.findDevice(PC).online);
        assertEquals(Player.PLAYER_STATUS_OFFLINE, DeviceController.findPlayer(PC, 1).playerStatus);
        await(() -> playersOnline(3));
        assertTrue(AppContext.getInstance().getChannelManager().isConnected());
    }

    @Test
    public void aComputerSilentForMoreThan45SecondsGoesOffline() {
        DeviceItem pc = controller.findDevice(PC);
        long now = System.currentTimeMillis();
        pc.link.lastActiveTime = now - DeviceController.TIMEOUT_MS;
        assertFalse(DeviceController.isTimedOut(pc.link.lastActiveTime, now));
        pc.link.lastActiveTime = now - DeviceController.TIMEOUT_MS - 1000;
        controller.checkTimeouts();
        assertFalse(pc.online);
        assertEquals(Player.PLAYER_STATUS_OFFLINE, DeviceController.findPlayer(PC, 0).playerStatus);
    }

    @Test
    public void cloudRoomsJoinTheDeviceListByTheirIds() {
        long first = ApiClient.getInstance().createRoom("Room 1").blockingFirst().data.wjroomid;
        long second = ApiClient.getInstance().createRoom("Room 2").blockingFirst().data.wjroomid;
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        controller.fetchRoomDevices(loaded::set);
        await(() -> loaded.get() != null);
        assertTrue(loaded.get());
        assertEquals(2, controller.getPlayerController().getRoomList().size());
        assertEquals(first, controller.getPlayerController().getRoomById(first).id);
        assertEquals(second, ((Room) controller.findDevice("wjroomid-" + second)).id);
    }
}
