package media;

import static org.junit.Assert.assertEquals;

import com.prinono.cloud.core.device.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.AppContext;
import play.PlayResult;

@RunWith(RobolectricTestRunner.class)
public class StreamManagerTest {

    @Test
    public void playedStreamReportsSuccessOnce() {
        MediaRequest.PlaySession session = new MediaRequest.PlaySession();
        session.player = new Player();
        session.player.deviceId = "pc1";
        MediaRequest request = new MediaRequest("r1", 1, Collections.singletonList(session));
        List<Integer> codes = new ArrayList<>();
        request.callback = new MediaRequest.PlayCallback() {
            @Override
            public void onResult(PlayResult result, int code) {
                codes.add(code);
            }

            @Override
            public void onFinish(PlayResult result) {
            }
        };
        AppContext.getInstance().getStreamManager().startPlay(request);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(0), codes);

        MediaRequest stopped = new MediaRequest("r2", 1, Collections.singletonList(session));
        stopped.callback = request.callback;
        AppContext.getInstance().getStreamManager().startPlay(stopped);
        AppContext.getInstance().getStreamManager().stopAllPlay();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(0), codes);
    }
}
