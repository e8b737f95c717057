package com.bralavan.connect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ld.home.TabHomeFragment;
import com.prinono.cloud.view.SignedInWithPhones;
import com.prinono.cloud.view.room.TabRoomFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After login: the main screen hosts its tabs and switches between them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends SignedInWithPhones {

    @Test
    public void theTabsAreHostedAndATapSwitchesThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, activity.getBinding().tabBar.getChildCount());
        assertTrue(activity.fragments.get(0) instanceof TabHomeFragment);
        assertTrue(activity.fragments.get(0).isVisible());

        activity.tabViews.get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.fragments.get(2) instanceof TabRoomFragment);
        assertTrue(activity.fragments.get(2).isVisible());
        assertTrue(!activity.fragments.get(0).isVisible());
    }

    @Test
    public void aRecreatedMainScreenHoldsItsTabOnce() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity recreated = controller.recreate().get(); // a rotation
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TabHomeFragment).count());
    }
}
