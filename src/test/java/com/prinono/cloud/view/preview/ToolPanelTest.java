package com.prinono.cloud.view.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7: the computer viewer's tool panel. */
@RunWith(RobolectricTestRunner.class)
public class ToolPanelTest extends ViewerTestBase {

    @Test
    public void restartSendsTheCommand() {
        PreviewActivity pc = open(99999, 3, -1);
        pc.videoBinding.virtualBarBottom.btnWindowsMore.performClick();
        ToolLayoutWin panel = pc.binding.windowToolLayout;
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView grid = panel.recyclerView;
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        View restart = grid.getChildAt(0);
        assertEquals(pc.getString(R.string.reset_computer), ((TextView) restart.findViewById(R.id.name)).getText().toString());
        restart.performClick();

        received(LdMessage.Msg.Type.RebootWindowsReq, 1);
        assertEquals(View.GONE, panel.getVisibility());
    }
}
