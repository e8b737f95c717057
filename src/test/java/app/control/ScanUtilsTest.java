package app.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ld.projectcore.base.LDFragmentActivity;
import com.ld.projectcore.view.barcode.LivePreviewActivity;
import com.prinono.cloud.view.dialog.ScanQrCodeLoginConfirmPopup;
import com.prinono.cloud.view.home.EmulatorWinEnvFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J14: scanning a computer's login QR code opens the camera screen, whose code brings up the login confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ScanUtilsTest {

    @Test
    public void scannedLoginCodeAsksToConfirmTheComputerLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Bundle arguments = new Bundle();
        arguments.putString("title", "Android 9");
        Intent host = new Intent(RuntimeEnvironment.getApplication(), LDFragmentActivity.class)
                .putExtra("fragment", EmulatorWinEnvFragment.class.getName()).putExtra("arguments", arguments);
        LDFragmentActivity activity = Robolectric.buildActivity(LDFragmentActivity.class, host).setup().get();

        ScanUtils.checkCameraAndScan(activity);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LivePreviewActivity.class.getName(), camera.intent.getComponent().getClassName());

        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("codeValue", "https://pc/?ldScanLogin={\"qrcode\":\"q1\",\"gameId\":\"1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(contains(activity.getWindow().getDecorView()));
    }

    private static boolean contains(View view) {
        if (view instanceof ScanQrCodeLoginConfirmPopup) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
