package app.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bralavan.connect.main.MainActivity;
import com.ld.projectcore.base.LDActivity;
import com.prinono.cloud.view.SignedInWithPhones;
import com.prinono.cloud.view.dialog.TransActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.UserSession;

/** J34: ten quiet minutes on the main screen, with devices listed, bring up the VIP offer. */
@RunWith(RobolectricTestRunner.class)
public class IdleVipPromptTest extends SignedInWithPhones {

    @Test
    public void tenQuietMinutesOpenTheVipOffer() {
        UserSession.getUserInfo().viplist = new ArrayList<>(); // as the account manager keeps it
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.tabViews.get(3).performClick(); // the mine tab
        activity.onUserInteraction();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransActivity.class.getName(), notice.getComponent().getClassName());

        Robolectric.buildActivity(TransActivity.class, notice).setup();
        Intent offer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ld.mine.fragment.BuyVipFragment", offer.getStringExtra(LDActivity.EXTRA_FRAGMENT));
    }
}
