package com.prinono.cloud.view.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDFragmentActivity;
import com.prinono.cloud.view.dialog.DialogInputView;
import com.prinono.cloud.view.preview.record.DialogRecordPlayView;
import com.prinono.cloud.view.preview.record.RunningTimeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J8: a macro recorded on a phone from the tool panel's auto-click page, then replayed on it. */
@RunWith(RobolectricTestRunner.class)
public class MacroTest extends ViewerTestBase {

    @Test
    public void aRecordedMacroReplaysItsTouches() {
        PreviewActivity phone = open(1, 1, -1);
        recordPage(phone).startRecordText.performClick();
        long now = SystemClock.uptimeMillis();
        phone.videoBinding.videoContainer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        phone.videoBinding.videoContainer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 20, 0));
        ToolLayoutLand panel = recordPage(phone);
        assertEquals(phone.getString(R.string.stop_record), panel.startRecordText.getText().toString());
        panel.startRecordText.performClick();

        newest(phone).findViewById(R.id.record_play).performClick();
        await(() -> popup(phone, DialogRecordPlayView.class) != null);
        popup(phone, DialogRecordPlayView.class).findViewById(R.id.confirm).performClick();

        List<LdMessage.Msg> touches = received(LdMessage.Msg.Type.AirControlTouchMsg, 4);
        assertEquals(touches.get(0).getAirControlTouchMsg(), touches.get(2).getAirControlTouchMsg());
        assertEquals(touches.get(1).getAirControlTouchMsg(), touches.get(3).getAirControlTouchMsg());
        assertEquals(1, touches.get(3).getUniIndexEmu());
    }

    /** A macro needs a name: an empty one is refused and the old one stays. */
    @Test
    public void aMacroNeedsAName() {
        PreviewActivity phone = open(1, 1, -1);
        recordPage(phone).startRecordText.performClick();
        recordPage(phone).startRecordText.performClick();
        TextView name = newest(phone).findViewById(R.id.record_file_name);
        String recorded = name.getText().toString();
        ((View) name.getParent().getParent()).findViewById(R.id.record_file_rename).performClick();
        await(() -> popup(phone, DialogInputView.class) != null && popup(phone, DialogInputView.class).inputView != null);
        DialogInputView input = popup(phone, DialogInputView.class);
        input.inputView.setText("");
        input.confirmView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(phone.getString(R.string.input_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(recorded, ((TextView) newest(phone).findViewById(R.id.record_file_name)).getText().toString());
    }

    /** The run-duration page shows a macro's duration as stored, in ms (as RecordManager runs it). */
    @Test
    public void theRunDurationShowsAsStored() {
        Bundle args = new Bundle();
        args.putString("title", "");
        args.putInt("loopType", 1);
        args.putInt("loopDuration", 65_000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LDFragmentActivity.class)
                .putExtra(LDActivity.EXTRA_FRAGMENT, RunningTimeFragment.class.getName())
                .putExtra(LDActivity.EXTRA_ARGUMENTS, args);
        LDFragmentActivity host = Robolectric.buildActivity(LDFragmentActivity.class, intent).setup().get();
        assertEquals("0:1:5", ((TextView) host.findViewById(R.id.record_running_time_text)).getText().toString());
    }

    /** The tool panel opened on its auto-click page. */
    private static ToolLayoutLand recordPage(PreviewActivity phone) {
        phone.videoBinding.virtualBarBottom.btnWindowsMore.performClick();
        tool(phone.toolLayout.normalRecycler, phone.getString(R.string.auto_click)).performClick();
        return phone.toolLayout;
    }

    /** The row of the macro recorded last. */
    private static View newest(PreviewActivity phone) {
        RecyclerView list = rows(recordPage(phone).recordRecycler);
        return list.getChildAt(list.getChildCount() - 1);
    }

    private static <T> T popup(PreviewActivity activity, Class<T> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (type.isInstance(decor.getChildAt(i))) {
                return type.cast(decor.getChildAt(i));
            }
        }
        return null;
    }
}
