package com.ld.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ld.mine.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.core.server.bean.EventGameInfo;
import com.prinono.cloud.view.dialog.DialogActGameSubmitView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/** The event game (J: submit a screenshot): refused before a picture is picked, then sent with its times; the title polls the rank. */
@RunWith(RobolectricTestRunner.class)
public class ActGameTest extends MineTestBase {

    @Test
    public void screenshotIsRefusedUntilPickedThenUploadedAndSubmitted() throws Exception {
        ActGameFragment page = openEventPage();
        assertEquals("Rank 12 now", page.binding.title.getText().toString());
        EventGameInfo game = AppConfig.getEventConfig().gameinfo;

        page.binding.confirm.performClick();
        assertEquals(page.getString(R.string.act_game_upload), latestToast());

        File shot = File.createTempFile("shot", ".png");
        Files.write(shot.toPath(), new byte[] {1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setMimeType("image/png");
        media.setPath(shot.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        page.new ImageSelectCallback(page).onResult(picked);
        PackageInfo installed = new PackageInfo();
        installed.packageName = game.gamepagename;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        page.binding.confirm.performClick();
        waitFor(() -> find(page.getActivity().getWindow().getDecorView(), DialogActGameSubmitView.class) != null);
        find(page.getActivity().getWindow().getDecorView(), DialogActGameSubmitView.class)
                .findViewById(com.ld.playstream.R.id.tv_confirm).performClick();

        waitFor(() -> server.gameJoins(user.uid).size() == 1);
        Map<String, Object> sent = server.gameJoins(user.uid).get(0);
        assertEquals("7", sent.get("activityid"));
        assertEquals(game.gamepagename, sent.get("packagename"));
        String path = String.valueOf(sent.get("path")).replace(server.baseUrl() + "/", "");
        assertEquals(3, server.upload(path).length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the title's rank poll: the one screenshot sent ranks first
        waitFor(() -> "Rank 1 now".equals(page.binding.title.getText().toString()));
    }

    @Test
    public void aStoreJumpOpensTheEventGamesStorePage() throws Exception {
        ActGameFragment page = openEventPage();
        AppConfig.getEventConfig().gameinfo.jumptype = 3; // its download is a store page
        page.binding.statusButton.performClick(); // not installed
        assertEquals("market://details?id=com.example.eventgame", shadowOf(page.getActivity()).getNextStartedActivity().getDataString());
    }

    /** The server's running event, reached from the mine tab's event entry. */
    private ActGameFragment openEventPage() throws Exception {
        server.gameActivity = Map.of("gameactivid", 7, "gamename", "Game", "gamepagename", "com.example.eventgame", "wordtext", "Rank %s now",
                "rank", 12, "jumppath", "https://example.com/game", "fixedimgurl", "", "enddate", System.currentTimeMillis() / 1000 + 3600);
        TabMineFragment tab = host(TabMineFragment.class);
        waitFor(() -> tab.binding.actEnterContainer.getVisibility() == View.VISIBLE);
        tab.binding.actGameEntrance.performClick();
        return (ActGameFragment) openNext(tab.activity);
    }

    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
