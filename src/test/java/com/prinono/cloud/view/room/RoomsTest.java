package com.prinono.cloud.view.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import app.storage.KvStore;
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

    @Before
    public void initStore() {
        KvStore.init();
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
}
