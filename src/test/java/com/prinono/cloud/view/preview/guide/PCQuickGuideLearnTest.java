package com.prinono.cloud.view.preview.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ld.playstream.R;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.entity.UserInfo;
import com.ld.mine.fragment.TabMineFragment;
import com.ld.projectcore.base.LDFragmentActivity;
import com.prinono.cloud.view.SignedInWithPhones;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.cloud.CloudServer;

/** The PC tutorial (J27), from the mine tab's gestures-guide row: its study video is reported watched, and answering its question by the right button reports the exam, whose reward then shows. */
@RunWith(RobolectricTestRunner.class)
public class PCQuickGuideLearnTest {

    private static CloudServer cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudServer.start();
    }

    @Test
    public void theAnswerReachesTheCloud() throws Exception {
        UserInfo user = SignedInWithPhones.signIn(cloud, "13800002727");
        user.medallist = new ArrayList<>();
        user.viplist = new ArrayList<>();
        // the mine tab's gestures-guide row opens the tutorial with the exam the cloud serves
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), LDFragmentActivity.class)
                .putExtra(LDActivity.EXTRA_FRAGMENT, TabMineFragment.class.getName());
        LDFragmentActivity host = Robolectric.buildActivity(LDFragmentActivity.class, tab).setup().get();
        ((TabMineFragment) host.getSupportFragmentManager().getFragments().get(0)).binding.gestureGuide.getRoot().performClick();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PCQuickGuideLearnActivity.class.getName(), intent.getComponent().getClassName());
        PCQuickGuideLearnActivity activity = Robolectric.buildActivity(PCQuickGuideLearnActivity.class, intent).setup().get();

        // the study's video plays and the cloud learns it was watched
        activity.findViewById(R.id.velva_lin_learn_button).performClick();
        List<Map<String, Object>> looks = cloud.stored(user.userId, "studylooks");
        await(() -> !looks.isEmpty());
        assertEquals("1", looks.get(0).get("studyid"));

        // a press held on the practice desktop is the right button
        View desktop = activity.findViewById(R.id.guide_container);
        long down = SystemClock.uptimeMillis();
        desktop.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, 40, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        long up = SystemClock.uptimeMillis();
        desktop.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 40, 40, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.right_menu_image).getVisibility());

        List<Map<String, Object>> exams = cloud.stored(user.userId, "exams");
        await(() -> !exams.isEmpty());
        assertEquals("1", exams.get(0).get("answernum"));
        assertEquals("10", exams.get(0).get("medaltype"));
        // the passed exam's reward shows, and the exam is not reported again (a failed report is retried 200 ms on)
        View success = activity.findViewById(R.id.velva_lin_success_container);
        await(() -> success.getVisibility() == View.VISIBLE);
        Thread.sleep(500);
        assertEquals(View.VISIBLE, success.getVisibility());
        assertEquals(1, exams.size());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
