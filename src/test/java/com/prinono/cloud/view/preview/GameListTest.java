package com.prinono.cloud.view.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppContext;

/** J11: a game on the computer is launched (the viewer opened for it starts it) or deleted from the viewer's game list. */
@RunWith(RobolectricTestRunner.class)
public class GameListTest extends ViewerTestBase {
    private static final int CHESS = 0x67000001;

    @Override
    public void startApp() throws Exception {
        games.put(CHESS, "Chess");
        super.startApp();
    }

    @Test
    public void launchAndDeleteAGame() {
        await(() -> AppContext.getInstance().getDeviceManager().findDevice(PC).gamePlayers.containsKey(CHESS));
        PreviewActivity pc = open(99999, 3, -1);
        pc.videoBinding.virtualBarBottom.btnGame.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = pc.getWindow().getDecorView().findViewById(R.id.gameListRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View chess = list.getChildAt(0);
        assertEquals("Chess", ((TextView) chess.findViewById(R.id.game_name)).getText().toString());

        chess.findViewById(R.id.launch).performClick();
        Intent launched = shadowOf(pc).getNextStartedActivity();
        assertEquals(CHESS, launched.getIntExtra(PreviewActivity.EXTRA_GAME_ID, -1));
        assertEquals(3, launched.getIntExtra(PreviewActivity.EXTRA_TYPE, -1));
        Robolectric.buildActivity(PreviewActivity.class, launched).setup();
        assertEquals(CHESS, received(LdMessage.Msg.Type.StartGameReq, 1).get(0).getStartGameReq().getGameId());

        pc.videoBinding.virtualBarBottom.btnGame.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = pc.getWindow().getDecorView().findViewById(R.id.gameListRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        pc.getWindow().getDecorView().findViewById(R.id.tv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm((ViewGroup) pc.getWindow().getDecorView());
        assertEquals(CHESS, received(LdMessage.Msg.Type.DeleteGameNotify, 1).get(0).getDeleteGameNotify().getGameId());
        await(() -> !AppContext.getInstance().getDeviceManager().findDevice(PC).gamePlayers.containsKey(CHESS));
    }

    /** The game's viewer is a second viewer of the PC: the PC's frame that comes after the game's viewer has closed is drawn. */
    @Test
    public void closingTheGameViewerLeavesThePcViewerPlaying() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewActivity.start(home, PC, 99999, 3, -1, false);
        // created only, so that the frames come once the game's viewer has opened and closed
        PreviewActivity pc = Robolectric.buildActivity(PreviewActivity.class, shadowOf(home).getNextStartedActivity()).create().get();
        PreviewActivity.start(pc, PC, 99999, 3, CHESS, false); // as the game list's launch does
        Robolectric.buildActivity(PreviewActivity.class, shadowOf(pc).getNextStartedActivity()).create().destroy();
        await(() -> pc.videoBinding.videoContainer.videoView.getBitmap() != null);
    }

    /** Clicks the confirm dialog's "sure" button. */
    private static void confirm(ViewGroup root) {
        String sure = root.getContext().getString(R.string.sure);
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && sure.contentEquals(((TextView) child).getText()) && child.isShown()) {
                child.performClick();
                return;
            }
            if (child instanceof ViewGroup) {
                confirm((ViewGroup) child);
            }
        }
    }
}
