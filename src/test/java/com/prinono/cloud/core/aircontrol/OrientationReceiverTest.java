package com.prinono.cloud.core.aircontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pengxr.modular.eventbus.generated.events.EventDefineOfPublishStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The computer's orientation broadcast flips the shared screen between portrait ("0") and landscape ("3"). */
@RunWith(RobolectricTestRunner.class)
public class OrientationReceiverTest {

    @Test
    public void eachBroadcastTogglesTheOrientation() {
        List<String> posted = new ArrayList<>();
        EventDefineOfPublishStream.onConfigurationChanged().observeForever(posted::add);
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent().setClassName(context, OrientationReceiver.class.getName()));
        shadowOf(Looper.getMainLooper()).idle();
        context.sendBroadcast(new Intent().setClassName(context, OrientationReceiver.class.getName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("3", "0"), posted);
    }
}
