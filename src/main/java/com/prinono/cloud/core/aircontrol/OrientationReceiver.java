/*
 * Flips the shared AirControlConfig.airControlEnabled flag on every broadcast and posts the new
 * state on the onConfigurationChanged event: "0" once enabled, "3" once disabled.
 */
package com.prinono.cloud.core.aircontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.aircontrol.AirControlConfig;

import com.pengxr.modular.eventbus.generated.events.EventDefineOfPublishStream;

public class OrientationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // XOR with true inverts the flag, so two broadcasts bring it back to where it started.
        AirControlConfig.airControlEnabled ^= true;

        if(AirControlConfig.airControlEnabled){
            EventDefineOfPublishStream.onConfigurationChanged().post("0");
        }else{

            EventDefineOfPublishStream.onConfigurationChanged().post("3");
        }
    }
}
