package com.bralavan.connect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ld.projectcore.base.application.BaseApplication;
import com.prinono.cloud.view.dialog.DialogConfirmView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first start: the privacy agreement, then the banner. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SplashActivity start() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static DialogConfirmView findDialog(View view) {
        if (view instanceof DialogConfirmView) {
            return (DialogConfirmView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DialogConfirmView found = findDialog(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void agreeingStoresTheConsentAndShowsTheBannerAndTheNextStartSkipsTheDialog() {
        SplashActivity activity = start();
        DialogConfirmView dialog = findDialog(activity.getWindow().getDecorView());
        assertNotNull("the agreement dialog shows on the first start", dialog);
        assertFalse(BaseApplication.getInstance().isAgree());

        dialog.getConfirmTextView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(BaseApplication.getInstance().isAgree());
        assertEquals(View.VISIBLE, activity.getBinding().indicator.getVisibility());
        assertEquals(3, activity.getBinding().banner.getViewPager().getAdapter().getCount());

        SplashActivity second = start();
        assertNull("no agreement dialog once agreed", findDialog(second.getWindow().getDecorView()));
        assertEquals(View.VISIBLE, second.getBinding().indicator.getVisibility());
    }

    @Test
    public void refusingTheAgreementEndsTheApp() {
        SplashActivity activity = start();
        DialogConfirmView dialog = findDialog(activity.getWindow().getDecorView());
        dialog.getCancelTextView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(BaseApplication.getInstance().isAgree());
    }

    @Test
    public void tryNowOnTheLastBannerPageLeavesTheSplash() {
        BaseApplication.getInstance().onAgree();
        SplashActivity activity = start();
        activity.getBinding().banner.getViewPager().setCurrentItem(2);
        assertEquals(View.VISIBLE, activity.getBinding().tryNowBtn.getVisibility());
        activity.getBinding().tryNowBtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull("not logged in: the login screen starts", shadowOf(activity).getNextStartedActivity());
    }
}
