package cloud.alvanex;

import static org.junit.Assert.assertEquals;

import com.ld.projectcore.entity.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import media.MediaRequest;
import play.PlayResult;
import com.prinono.cloud.view.SignedInWithPhones;
import standin.cloud.CloudServer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** A stream session's stage codes: the first failed stage keeps its code, the later ones are sent as 0. */
@RunWith(RobolectricTestRunner.class)
public class LogDyeTest {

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
    public void reportsTheStageCodesUpToTheFirstFailure() throws Exception {
        UserInfo user = SignedInWithPhones.signIn(server, "13800000026");

        PlayResult result = new PlayResult(new MediaRequest("1", 0, new ArrayList<>()));
        result.contentId = 5;
        LogDye.INSTANCE.start(5);
        LogDye.INSTANCE.setLoginCode(5, LogDye.okCode);
        LogDye.INSTANCE.setPullCode(5, LogDye.okCode);
        LogDye.INSTANCE.setFirstFrameCode(5, 3);
        LogDye.INSTANCE.setSeiCode(5, LogDye.okCode);
        LogDye.INSTANCE.setPullCode(4, 9); // an earlier session's late code is ignored
        LogDye.INSTANCE.reportCodes(result);

        List<Map<String, Object>> logs = server.stored(user.userId, "dyelogs");
        await(() -> !logs.isEmpty());
        assertEquals(List.of(1.0, 1.0, 3.0, 0.0, 0.0), logs.get(0).get("dyecodelist"));
    }

    @Test
    public void aFailedSeiStageKeepsItsCodeWhenTheComputerToldNothing() throws Exception {
        UserInfo user = SignedInWithPhones.signIn(server, "13800000028");

        PlayResult result = new PlayResult(new MediaRequest("1", 0, new ArrayList<>()));
        result.contentId = 6;
        LogDye.INSTANCE.start(6);
        LogDye.INSTANCE.setLoginCode(6, LogDye.okCode);
        LogDye.INSTANCE.setPullCode(6, LogDye.okCode);
        LogDye.INSTANCE.setFirstFrameCode(6, LogDye.okCode);
        LogDye.INSTANCE.setSeiCode(6, 7);
        LogDye.INSTANCE.reportCodes(result);

        List<Map<String, Object>> logs = server.stored(user.userId, "dyelogs");
        await(() -> !logs.isEmpty());
        assertEquals(List.of(1.0, 1.0, 1.0, 7.0, 0.0), logs.get(0).get("dyecodelist"));
    }
}
