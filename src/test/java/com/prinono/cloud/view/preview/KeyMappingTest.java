package com.prinono.cloud.view.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfAppEventBus;
import com.prinono.cloud.view.game.GameConfigManager;
import com.prinono.cloud.view.game.GameKeyConfig;
import com.prinono.cloud.view.game.interactionview.InteractionItem;
import com.prinono.cloud.view.preview.menu.GameKeyDesDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.storage.KvStore;

/** J10: a game's key layout and mouse settings, picked in the viewer, are there when it opens again; each game keeps its own layout. */
@RunWith(RobolectricTestRunner.class)
public class KeyMappingTest extends ViewerTestBase {
    private static final int CHESS = 0x67000001;

    @Test
    public void savedMappingAndMouseSettingsStayAndACancelledPickLeavesThem() {
        List<GameKeyConfig> saved = new ArrayList<>();
        for (String name : new String[]{"Walk", "Fight"}) {
            GameKeyConfig config = new GameKeyConfig();
            config.keyConfigId = name;
            config.configName = name;
            saved.add(config);
        }
        KvStore.putObject(GameConfigManager.KEY_CONFIGS + 1711276032, saved);

        PreviewActivity game = open(99999, 3, CHESS);
        game.videoBinding.virtualBarBottom.btnKeySetting.performClick();
        // The main screen click mode is the first row, and it lights there.
        game.mouseConfigMenuView.binding.btnNoneMode.performClick();
        assertEquals(R.drawable.config_item_select_bg, shadowOf(game.mouseConfigMenuView.binding.btnNoneMode.getBackground()).getCreatedFromResId());
        game.mouseConfigMenuView.binding.seekBarSpeed.setProgress(37);
        game.mouseConfigMenuView.binding.tabRight.performClick();
        game.videoBinding.virtualBarBottom.btnKeySetting.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the panel explains the mouse buttons; "don't show again" is kept.
        View guide = game.getWindow().getDecorView().findViewById(R.id.confirm_btn);
        ((android.widget.CheckBox) game.getWindow().getDecorView().findViewById(R.id.ckb)).setChecked(true);
        guide.performClick();
        assertFalse(KvStore.getBoolean("MouseModeNotify_" + CHESS, true));

        pickConfig(game, 1);
        assertEquals("Fight", game.keyControlView.gameKeyConfig.configName);
        game.finish();

        PreviewActivity again = open(99999, 3, CHESS);
        assertEquals("Fight", again.keyControlView.gameKeyConfig.configName);
        assertEquals(37, again.mouseConfigMenuView.binding.seekBarSpeed.getProgress());
        assertFalse(GameConfigManager.getInstance().isLeftKeyboard());

        // Closing the picker without a choice leaves the saved layout.
        again.binding.showGameKey.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        again.getWindow().getDecorView().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fight", GameConfigManager.getInstance().getCurrentConfig().configName);
        assertEquals("Fight", again.keyControlView.gameKeyConfig.configName);
        // Another game has its own layout in use: none yet.
        assertNull(open(99999, 3, CHESS + 1).keyControlView.gameKeyConfig);
    }

    /**
     * A key layout made in the editor is the game's after a save and when the viewer opens again;
     * closing the editor drops an edit; the scene switcher changes to another layout of the game.
     */
    @Test
    public void anEditedLayoutIsKeptOnlyWhenSavedAndScenesSwitch() {
        GameKeyConfig walk = new GameKeyConfig();
        walk.keyConfigId = "walk";
        walk.configName = "Walk";
        walk.gameID = CHESS;
        List<GameKeyConfig> saved = new ArrayList<>();
        saved.add(walk);
        KvStore.putObject(GameConfigManager.KEY_CONFIGS + CHESS, saved);
        PreviewActivity game = open(99999, 3, CHESS);
        openEditorAndAddAKey(game);
        assertEquals(1, game.keyControlView.getEditGameKeyConfig().keyList.size());
        // The editor's help explains the special keys: two headers and five keys.
        game.keyControlEditView.binding.helpButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup screen = (ViewGroup) game.getWindow().getDecorView();
        GameKeyDesDialog help = (GameKeyDesDialog) screen.getChildAt(screen.getChildCount() - 1);
        assertEquals(7, help.adapter.getItemCount());
        help.binding.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        game.keyControlEditView.binding.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(GameConfigManager.getInstance().getCurrentConfig());
        assertEquals(0, game.keyControlView.getChildCount());

        openEditorAndAddAKey(game);
        game.keyControlEditView.binding.configNameInput.setText("Mine");
        game.keyControlEditView.binding.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        game.finish();

        PreviewActivity again = open(99999, 3, CHESS);
        assertEquals("Mine", again.keyControlView.gameKeyConfig.configName);
        assertEquals(1, again.keyControlView.getChildCount());
        assertEquals("Mine", again.switchSceneView.binding.tvSceneName.getText().toString());

        long now = SystemClock.uptimeMillis();
        again.switchSceneView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        again.switchSceneView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup decor = (ViewGroup) again.getWindow().getDecorView();
        RecyclerView scenes = decor.getChildAt(decor.getChildCount() - 1).findViewById(R.id.recycler_view);
        scenes.measure(0, 0);
        scenes.layout(0, 0, 1000, 2000);
        scenes.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Walk", GameConfigManager.getInstance().getCurrentConfig().configName);
        assertEquals("Walk", again.keyControlView.gameKeyConfig.configName);
        assertEquals(0, again.keyControlView.getChildCount());
    }

    private static void openEditorAndAddAKey(PreviewActivity viewer) {
        viewer.binding.showGameKey.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        viewer.getWindow().getDecorView().findViewById(R.id.add_config_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        viewer.keyControlEditView.binding.keyboardRow1.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A language change renames the key picker's mouse keys and keeps every one of them. */
    @Test
    public void aLanguageChangeKeepsEveryMouseKey() {
        int keys = InteractionItem.mouseItems.size();
        EventDefineOfAppEventBus.onLocaleChange().post(Locale.ENGLISH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(keys, InteractionItem.mouseItems.size());
    }

    /** A game whose keys the computer could not load says so, until "don't remind" is ticked. */
    @Test
    public void failedGameKeysAreReportedUntilDismissedForGood() throws Exception {
        PreviewActivity game = open(99999, 3, CHESS);
        pushKeyFailure();
        await(() -> game.getWindow().getDecorView().findViewById(R.id.close_iv) != null);
        View close = game.getWindow().getDecorView().findViewById(R.id.close_iv);
        ((android.widget.CheckBox) game.getWindow().getDecorView().findViewById(R.id.ckb)).setChecked(true);
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        pushKeyFailure();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(game.getWindow().getDecorView().findViewById(R.id.close_iv));
    }

    private void pushKeyFailure() throws Exception {
        devices.pushMsg(PC, LdMessage.Msg.newBuilder().setType(LdMessage.Msg.Type.GameKeyFailedNotify)
                .setGameKeyFailedNotify(LdMessage.GameKeyFailedNotify.newBuilder().setGameId(CHESS).setIsOpenError(true)).build());
    }

    private static void pickConfig(PreviewActivity viewer, int position) {
        viewer.binding.showGameKey.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = viewer.getWindow().getDecorView().findViewById(R.id.keyconfig_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
