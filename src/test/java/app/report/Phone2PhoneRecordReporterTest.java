package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ld.projectcore.entity.UserInfo;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.core.aircontrol.bean.ClientPlayerInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import aircontrol.AirControlState;
import com.prinono.cloud.view.SignedInWithPhones;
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
        UserInfo user = SignedInWithPhones.signIn(server, "13800000025");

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

    @Test
    public void reportsAPhoneAtEveryTick() throws Exception {
        UserInfo user = SignedInWithPhones.signIn(server, "13800000027");
        AppConfig.clog_gap = "1";

        AirControlState state = new AirControlState();
        state.players.put("z1", new ClientPlayerInfo("phone-1", "Pixel", "friend", 42, "10.0.0.2:5000", "android", false));
        Phone2PhoneRecordReporter reporter = new Phone2PhoneRecordReporter(state);
        long begin = System.currentTimeMillis();
        reporter.start();
        List<Map<String, Object>> logs = server.stored(user.userId, "p2plogs");
        await(() -> logs.size() >= 3); // the ticks at 0, 1 and 2 seconds
        reporter.stop();
        AppConfig.clog_gap = "";

        assertEquals(3, logs.size());
        assertTrue(System.currentTimeMillis() - begin < 3000);
    }
}
