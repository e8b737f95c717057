package com.prinono.cloud.view.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.media3.common.Player;

import com.ld.projectcore.base.LDFragmentActivity;
import com.ld.projectcore.entity.UserInfo;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfGuideEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.prinono.cloud.view.SignedInWithPhones;
import standin.cloud.CloudServer;

/** A guide video plays from the server to its end; the server learns which study was watched. */
@RunWith(RobolectricTestRunner.class)
public class SimpleVideoViewFragmentTest {

    private static CloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CloudServer.start(); // before the Application makes its HTTP client
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // the player's clock is the test's: it moves as the main looper is run for a while
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    @Test
    public void playsTheVideoAndReportsTheStudyWatched() throws Exception {
        UserInfo user = SignedInWithPhones.signIn(server, "13800000027");

        List<String> ended = new ArrayList<>();
        EventDefineOfGuideEvent.onVideoPlayEnd().observeForever(ended::add);
        Bundle arguments = new Bundle();
        arguments.putString("url", server.baseUrl() + "/video/guide.wav?medaltype=10&medallanguage=en_US&studyid=7");
        arguments.putString("videoId", "7");
        arguments.putBoolean("showController", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LDFragmentActivity.class)
                .putExtra("fragment", SimpleVideoViewFragment.class.getName()).putExtra("arguments", arguments);
        Robolectric.buildActivity(LDFragmentActivity.class, intent).setup();

        List<Map<String, Object>> looks = server.stored(user.userId, "studylooks");
        await(() -> !looks.isEmpty() && !ended.isEmpty());
        assertEquals("7", looks.get(0).get("studyid"));
        assertEquals("10", looks.get(0).get("medaltype"));
        assertEquals(List.of("onVideoEnd"), ended);
    }

    /** The user's pause holds when the video is sought and becomes ready again. */
    @Test
    public void aPausedVideoStaysPausedAfterASeek() throws Exception {
        SignedInWithPhones.signIn(server, "13800000028");
        Bundle arguments = new Bundle();
        arguments.putString("url", server.baseUrl() + "/video/guide.wav");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LDFragmentActivity.class)
                .putExtra("fragment", SimpleVideoViewFragment.class.getName()).putExtra("arguments", arguments);
        LDFragmentActivity host = Robolectric.buildActivity(LDFragmentActivity.class, intent).setup().get();
        SimpleVideoViewFragment video = (SimpleVideoViewFragment) host.getSupportFragmentManager().getFragments().get(0);
        await(() -> video.player.getPlaybackState() == Player.STATE_READY && video.player.getPlayWhenReady());
        video.player.pause();
        video.player.seekTo(0);
        await(() -> video.player.getPlaybackState() == Player.STATE_READY);
        assertFalse(video.player.getPlayWhenReady());
    }
}
