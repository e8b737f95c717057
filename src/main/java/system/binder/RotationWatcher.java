/*
 * Binder callback for display rotation. Rotations 0 and 2 count as portrait, and that flag is
 * stored in AirControlConfig.airControlEnabled. A configuration-change event carrying the rotation
 * number is posted and logged only when the flag changes.
 */
package system.binder;

import android.os.IBinder;
import android.view.IRotationWatcher;

import app.aircontrol.AirControlConfig;

import cloud.alvanex.CloudLog;

import com.pengxr.modular.eventbus.generated.events.EventDefineOfPublishStream;

public class RotationWatcher extends IRotationWatcher.Stub {
    @Override
    public IBinder asBinder() {
        return new RotationWatcher();
    }

    @Override
    public void onRotationChanged(int rotation) {
        // 0 and 2 are the standard Surface rotation values ROTATION_0 and ROTATION_180.
        boolean isPortrait = rotation == 0 || rotation == 2;
        if (AirControlConfig.airControlEnabled != isPortrait) {
            EventDefineOfPublishStream.onConfigurationChanged().post(String.valueOf(rotation));
            CloudLog.warn("RotationWatcher", "onConfigurationChanged = " + rotation);
        }
        AirControlConfig.airControlEnabled = isPortrait;
    }
}
