package app.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ld.projectcore.entity.UserInfo;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.prinono.cloud.core.aircontrol.bean.ClientPlayerInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import aircontrol.AirControlState;
import sdk.account.AccountApiClient;
import session.UserSession;
import standin.cloud.CloudServer;

/** The phone-to-phone usage log: phones watching this one are reported with the server's time; computers are not. */
@RunWith(RobolectricTestRunner.class)
public class Phone2PhoneRecordReporterTest {

    private static CloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CloudServer.start(); // before the Application makes its HTTP client
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void reportsThePhonesWithTheServerTime() throws Exception {
        AccountApiClient client = AccountApiClient.getInstance(RuntimeEnvironment.getApplication());
        AtomicReference<ApiResponse> sent = new AtomicReference<>();
        client.sendSmsVerification("13800000025", "login", "", (response, error) -> sent.set(response));
        await(() -> sent.get() != null);
        LoginInfo info = new LoginInfo();
        info.loginmode = "phone";
        info.phone = "13800000025";
        info.auth = server.smsCode("13800000025");
        AtomicReference<LoginResultInfo> login = new AtomicReference<>();
        client.login(info, "1001", (response, error) -> login.set(response));
        await(() -> login.get() != null);
        UserInfo user = new UserInfo();
        user.userId = login.get().data.uid;
        user.token = login.get().data.token;
        UserSession.setSession(user);

        AirControlState state = new AirControlState();
        state.players.put("z1", new ClientPlayerInfo("phone-1", "Pixel", "friend", 42, "10.0.0.2:5000", "android", false));
        state.players.put("z2", new ClientPlayerInfo("pc-1", "Desk", "friend", 42, "10.0.0.3:5000", "windows", false));
        Phone2PhoneRecordReporter reporter = new Phone2PhoneRecordReporter(state);
        reporter.start();
        List<Map<String, Object>> logs = server.stored(user.userId, "p2plogs");
        await(() -> !logs.isEmpty());
        reporter.stop();

        assertEquals(1, logs.size());
        assertEquals("42", logs.get(0).get("cuid"));
        assertEquals("Pixel", logs.get(0).get("cdevicename"));
        assertEquals(String.valueOf(reporter.serverTime), logs.get(0).get("verifytime"));
    }
}
