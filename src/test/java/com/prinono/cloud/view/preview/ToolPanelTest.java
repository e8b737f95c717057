package com.prinono.cloud.view.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.prinono.cloud.core.device.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** J7: the viewer's tool panels, the computer's and the phone's. */
@RunWith(RobolectricTestRunner.class)
public class ToolPanelTest extends ViewerTestBase {

    @Test
    public void restartSendsTheCommand() {
        PreviewActivity pc = open(99999, 3, -1);
        pc.videoBinding.virtualBarBottom.btnWindowsMore.performClick();
        ToolLayoutWin panel = pc.binding.windowToolLayout;
        assertEquals(View.VISIBLE, panel.getVisibility());
        View restart = rows(panel.recyclerView).getChildAt(0);
        assertEquals(pc.getString(R.string.reset_computer), ((TextView) restart.findViewById(R.id.name)).getText().toString());
        restart.performClick();

        received(LdMessage.Msg.Type.RebootWindowsReq, 1);
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** J7 on a phone: sync input to another phone from the phone panel; a touch then reaches both. */
    @Test
    public void syncSendsTouchesToTheCheckedPhone() {
        PreviewActivity phone = open(1, 1, -1);
        phone.videoBinding.virtualBarBottom.btnWindowsMore.performClick();
        ToolLayoutLand panel = phone.toolLayout;
        assertEquals(View.VISIBLE, panel.getVisibility());
        tool(panel.normalRecycler, phone.getString(R.string.sync_op)).performClick();
        View other = rows(panel.syncRecycler).getChildAt(0);
        assertEquals(0, ((Player) other.getTag()).playerIndex);
        other.performClick();
        panel.findViewById(R.id.start_sync).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        long now = SystemClock.uptimeMillis();
        phone.videoBinding.videoContainer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        List<LdMessage.Msg> touches = received(LdMessage.Msg.Type.AirControlTouchMsg, 2);
        assertEquals(Arrays.asList(1, 0), Arrays.asList(touches.get(0).getUniIndexEmu(), touches.get(1).getUniIndexEmu()));
    }

    /** Restart on the phone panel restarts that phone only, not its computer. */
    @Test
    public void phoneRestartRestartsThePhone() {
        PreviewActivity phone = open(1, 1, -1);
        phone.videoBinding.virtualBarBottom.btnWindowsMore.performClick();
        tool(phone.toolLayout.normalRecycler, phone.getString(R.string.restart)).performClick();
        await(() -> devices.getReceived().stream().anyMatch(m -> m.getCommandReq().getParameter().equals("reboot --index 1")));
        assertFalse(devices.getReceived().stream().anyMatch(m -> m.getType() == LdMessage.Msg.Type.RebootWindowsReq));
    }
}
