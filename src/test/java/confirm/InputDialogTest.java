package confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ld.playstream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The input dialog refuses an empty or over-long name and stays open; a valid one is handed on and closes it. */
@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

    @Test
    public void refusesEmptyAndOverLongInput() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] given = {null};
        new InputDialog(activity, "Group", "", "name", 4, text -> given[0] = text);
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = activity.findViewById(R.id.tv_content);

        input.setText("");
        activity.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.input_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.findViewById(R.id.tv_content));

        input.setText("abcde");
        activity.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.over_the_word_limit), ShadowToast.getTextOfLatestToast());
        assertNull(given[0]);

        input.setText("abcd");
        activity.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("abcd", given[0]);
        assertNull(activity.findViewById(R.id.tv_content));
    }
}
