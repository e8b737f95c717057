package com.prinono.cloud.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.pengxr.modular.eventbus.generated.events.EventDefineOfHomeEventBus;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.core.server.bean.EventGameInfo;
import com.prinono.cloud.core.server.bean.VipEventInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The act game's install check polls every five seconds until the game is installed, then records it. */
@RunWith(RobolectricTestRunner.class)
public class ActGameHelperTest {

    /** Five seconds pass: the clock moves, the poll due by then runs on its thread, and what it posted arrives. */
    private static void tick() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInstallSeenByThePollIsPostedAndRecorded() throws InterruptedException {
        String pkg = "com.example.actgame";
        AppConfig.eventConfig = new VipEventInfo();
        AppConfig.eventConfig.gameinfo = new EventGameInfo();
        AppConfig.eventConfig.gameinfo.gamepagename = pkg;
        List<String> installed = new ArrayList<>();
        EventDefineOfHomeEventBus.onActGameInstall().observeForever(installed::add);

        ActGameHelper.startCheck();
        tick();
        assertTrue(installed.isEmpty());

        PackageInfo game = new PackageInfo();
        game.packageName = pkg;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = pkg;
        game.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        tick();
        assertEquals(List.of(pkg), installed);
        assertTrue(ActGameHelper.getInstallTimeInfo(pkg).installTime > 0);
    }
}
