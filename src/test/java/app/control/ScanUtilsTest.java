package app.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.home.HomePageView;

import com.bralavan.connect.main.MainActivity;
import com.ld.mine.R;
import com.ld.projectcore.view.barcode.LivePreviewActivity;
import com.prinono.cloud.view.SignedInWithPhones;
import com.prinono.cloud.view.dialog.ScanQrCodeLoginConfirmPopup;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import session.UserSession;

/** J14 and J28: a computer's login QR code, scanned from the mine tab, is approved in the confirmation that opens; a mirroring code is checked by the server. */
@RunWith(RobolectricTestRunner.class)
public class ScanUtilsTest extends SignedInWithPhones {

    @Test
    public void anApprovedComputerLoginBringsTheComputerOnlineAndItsCodeServesOnce() {
        String shown = cloud.pcLoginCode("1002", "aa:bb:cc:dd:ee:02", "Home PC");
        MainActivity main = openMineTab();

        scan(main, shown).loginButton.performClick();
        await(() -> controller.findDevice("1002") != null && controller.findDevice("1002").online
                && HomePageView.devices.stream().anyMatch(pc -> "Home PC".equals(pc.name)));

        ScanQrCodeLoginConfirmPopup again = scan(main, shown);
        again.loginButton.performClick();
        await(() -> "unknown or used qr code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isShow());
    }

    @Test
    public void aMirroringCodeWithASignTheServerNeverIssuedIsRefused() {
        scan(openMineTab(), cloud.baseUrl() + "/mirror?scanMirror=forged");
        await(() -> "验证失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static MainActivity openMineTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserSession.getUserInfo().viplist = new ArrayList<>(); // as the account's login leaves them for the mine tab
        UserSession.getUserInfo().medallist = new ArrayList<>();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabViews.get(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    /** Taps the mine tab's scan, hands the camera screen the code and returns the confirmation it opens. */
    private static ScanQrCodeLoginConfirmPopup scan(MainActivity main, String code) {
        main.findViewById(R.id.scanEnter).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LivePreviewActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("codeValue", code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return popup(main.getWindow().getDecorView());
    }

    private static ScanQrCodeLoginConfirmPopup popup(View view) {
        ScanQrCodeLoginConfirmPopup found = view instanceof ScanQrCodeLoginConfirmPopup ? (ScanQrCodeLoginConfirmPopup) view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ScanQrCodeLoginConfirmPopup child = popup(((ViewGroup) view).getChildAt(i));
            found = child != null ? child : found;
        }
        return found;
    }
}
