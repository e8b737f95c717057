package com.prinono.cloud.view.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.prinono.cloud.core.device.DeviceController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The PC viewer's side menu (J9): a shortcut key added through the keyboard is there after reopening and sends its keys. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest extends ViewerTestBase {

    @Test
    public void anAddedShortcutKeyIsKeptAndSendsItsKeys() {
        PreviewActivity pc = open(99999, 3, -1);
        View screen = openMenu(pc);
        footer(pc.findViewById(R.id.upMenuRecyclerView)).performClick(); // customize
        shadowOf(Looper.getMainLooper()).idle();
        footer(screen.findViewById(R.id.rv_edit_list)).performClick(); // the "+" after the keys
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewWithTag("162").performClick(); // Ctrl
        screen.findViewWithTag("83").performClick(); // S
        screen.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.tv_content)).setText("Save file");
        screen.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pc.finish();
        shadowOf(Looper.getMainLooper()).idle();

        PreviewActivity again = open(99999, 3, -1);
        openMenu(again);
        tool(again.findViewById(R.id.upMenuRecyclerView), "Save file").performClick();
        List<LdMessage.Msg> keys = received(LdMessage.Msg.Type.KeyEventMsg, 2); // the keys go down, then up
        assertEquals(Arrays.asList(LdMessage.KeyEvent.LD_CTRL, LdMessage.KeyEvent.LD_S), keys.get(keys.size() - 2).getKeyEventMsg().getKeyEventsList());
    }

    /** The view a list shows after its rows. */
    static View footer(RecyclerView list) {
        rows(list);
        return ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
    }

    /** A touch on the handle opens the menu. */
    static View openMenu(PreviewActivity viewer) {
        long now = SystemClock.uptimeMillis();
        viewer.binding.barScrollMenuView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.layoutView).getVisibility());
        return viewer.getWindow().getDecorView();
    }

    /** A phone picked in the side menu's device list opens in this viewer's place. */
    @Test
    public void aPickedPhoneTakesTheViewersPlace() {
        PreviewActivity pc = open(99999, 3, -1);
        openMenu(pc);
        RecyclerView players = rows(pc.findViewById(R.id.midMenuRecyclerView));
        int phoneA = pc.leftMenuView.deviceAdapter.getData().indexOf(DeviceController.findPlayer(PC, 0));
        players.getChildAt(phoneA).performClick();
        Intent next = shadowOf(pc).getNextStartedActivity();
        assertEquals(PC, next.getStringExtra(PreviewActivity.EXTRA_DEVICE_ID));
        assertEquals(0, next.getIntExtra(PreviewActivity.EXTRA_PLAYER_INDEX, -1));
        assertEquals(1, next.getIntExtra(PreviewActivity.EXTRA_TYPE, -1));
        assertTrue(pc.isFinishing());
    }

    /**
     * On a 360x640dp screen, with the PC's two phones in the menu, its last two rows are reached above the viewer's bottom
     * bar and work: Windows keyboard opens the input box, Shutdown, confirmed, asks the PC to shut down. A device's name
     * lies within its row.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theLastRowsAreReachedAboveTheBarAndWorkAndANameFitsItsRow() {
        PreviewActivity pc = open(99999, 3, -1);
        openMenu(pc);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = ((RecyclerView) pc.findViewById(R.id.midMenuRecyclerView)).getChildAt(0);
        assertTrue(bounds(row).contains(bounds(row.findViewById(R.id.name_text))));

        View keyboard = downRow(pc, 1);
        assertEquals(pc.getString(R.string.windows_keyboard), ((TextView) keyboard.findViewById(R.id.name)).getText().toString());
        keyboard.performClick();
        assertEquals(View.VISIBLE, pc.keyboardInput.getVisibility());

        View screen = openMenu(pc);
        downRow(pc, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_confirm).performClick();
        received(LdMessage.Msg.Type.ShutDownWindowsReq, 1);
    }

    /** The down menu's row this far from its end, as the app lays it out, scrolled to above the viewer's bar. */
    static View downRow(PreviewActivity viewer, int fromEnd) {
        RecyclerView down = viewer.findViewById(R.id.downMenuRecyclerView);
        View row = down.getLayoutManager().findViewByPosition(down.getAdapter().getItemCount() - fromEnd);
        assertNotNull("the row is laid out", row);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        assertTrue(bounds(row).bottom <= bounds(viewer.videoBinding.virtualBarBottom.getRoot()).top);
        return row;
    }

    /** Where a view lies on the screen. */
    static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
