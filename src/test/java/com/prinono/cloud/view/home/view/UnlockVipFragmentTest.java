package com.prinono.cloud.view.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.playstream.R;
import com.ld.projectcore.base.LDFragmentActivity;
import com.ld.projectcore.entity.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import com.prinono.cloud.view.SignedInWithPhones;
import standin.cloud.CloudServer;

/** Unlock membership by inviting friends: the spell group's slots, and a refresh from the toolbar. */
@RunWith(RobolectricTestRunner.class)
public class UnlockVipFragmentTest {

    private static CloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CloudServer.start(); // before the Application makes its HTTP client
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static ActivityController<LDFragmentActivity> open(UserInfo user) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("userInfo", user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LDFragmentActivity.class)
                .putExtra("fragment", UnlockVipFragment.class.getName()).putExtra("arguments", arguments);
        return Robolectric.buildActivity(LDFragmentActivity.class, intent);
    }

    @Test
    public void showsTheGroupPaddedToItsSize() throws Exception {
        UserInfo user = SignedInWithPhones.signIn(server, "13800000028");
        LDFragmentActivity activity = open(user).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getChildCount() == 3);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("user0028", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("", ((TextView) list.getChildAt(2).findViewById(R.id.name)).getText().toString());
        assertEquals("Invite 3 friends to get one ticket (group of 3)",
                ((TextView) activity.findViewById(R.id.ticket_text)).getText().toString());

        activity.getToolbar().getRightButton().performClick();
        await(() -> "Refresh finish".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("Refresh finish", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedSessionShowsNoGroupAndARefreshSaysSo() throws Exception {
        UserInfo user = new UserInfo();
        user.userId = "0";
        user.token = "stale";
        LDFragmentActivity activity = open(user).setup().get();
        activity.getToolbar().getRightButton().performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Refresh failed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void leavingBeforeTheGroupArrivesDoesNotCrash() throws Exception {
        UserInfo user = SignedInWithPhones.signIn(server, "13800000029");
        open(user).create().start().resume().pause().stop().destroy(); // left before the group arrives
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
