package com.prinono.cloud.view.aircontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ComponentCaller;
import android.media.AudioTrack;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.ld.projectcore.base.LDFragmentActivity;
import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.prinono.cloud.core.aircontrol.AdbReceiver;
import com.prinono.cloud.core.aircontrol.ConnectPhoneInfo;
import com.prinono.cloud.core.aircontrol.bean.TeldeRoRiskBean;
import com.prinono.cloud.core.phone2phone.view.AudioPairActivity;
import com.prinono.cloud.core.aircontrol.screencapture.ScreenCaptureService;
import com.prinono.cloud.view.SignedInWithPhones;
import com.prinono.cloud.view.aircontrol.view.ApplyPermissionActivity;
import com.prinono.cloud.view.computer.PhoneListFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import app.screencapture.AudioRouteHelper;
import app.screencapture.ScreenCaptureNotifier;
import session.UserSession;
import standin.cloud.CloudServer;

/** This phone being controlled: a connect request pushed over the long link, the confirm dialog, the permissions, the capture. */
@RunWith(RobolectricTestRunner.class)
public class BeingControlledTest extends SignedInWithPhones {
    private static final String PEER = "3001";
    private static final String RISKY_PEER = "3002";
    private LDFragmentActivity main;

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudServer.start(); // before the Application makes its HTTP client
    }

    @Before
    public void peerAsks() throws Exception {
        AudioRouteHelper.INSTANCE.stopCapture(RuntimeEnvironment.getApplication()); // no session left from an earlier test
        cloud.deviceRisks.remove(PEER);
        Map<String, java.util.List<String>> devices = new LinkedHashMap<>();
        devices.put(PC, Arrays.asList("Phone A", "Phone B"));
        devices.put(PEER, Collections.emptyList());
        devices.put(RISKY_PEER, Collections.emptyList());
        deviceServer.setDevices(devices);
        // the phones page of the computers tab is on screen when the request comes
        Intent page = new Intent(RuntimeEnvironment.getApplication(), LDFragmentActivity.class)
                .putExtra("fragment", PhoneListFragment.class.getName());
        main = Robolectric.buildActivity(LDFragmentActivity.class, page).setup().get();
        deviceServer.pushConnectRequest(PEER, "Pixel", LdMessage.DevicesType.TYPE_ANDROID);
        await(() -> confirmButton() != null);
    }

    private View confirmButton() {
        return main.getWindow().getDecorView().findViewById(R.id.btn_confirm);
    }

    private LdMessage.Msg sentToPeer(LdMessage.Msg.Type type) {
        return deviceServer.getReceived().stream().filter(m -> m.getType() == type).findFirst().orElse(null);
    }

    /** Accepting opens the permission screen; with every permission granted its confirm starts the capture. */
    private ApplyPermissionActivity accept() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/com.prinono.cloud.core.aircontrol.accessibility.LdAccessibilityService");
        confirmButton().performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ApplyPermissionActivity.class.getName(), next.getComponent().getClassName());
        ApplyPermissionActivity screen = Robolectric.buildActivity(ApplyPermissionActivity.class, next).setup().get();
        screen.findViewById(R.id.click_media).performClick();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    @Test
    public void anAcceptedRequestStartsTheCaptureAndHandsThePeerItsStreams() {
        ApplyPermissionActivity screen = accept();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ScreenCaptureService.class.getName(), service.getComponent().getClassName());
        ScreenCaptureService capture = Robolectric.buildService(ScreenCaptureService.class, service).create().startCommand(0, 1).get();
        assertEquals(ScreenCaptureNotifier.NOTIFICATION_ID, shadowOf(capture).getLastForegroundNotificationId());
        assertTrue(screen.isFinishing());
        assertNull(confirmButton());
        await(() -> sentToPeer(LdMessage.Msg.Type.AirControlConnectRes) != null);
        LdMessage.AirControlConnectRes streams = sentToPeer(LdMessage.Msg.Type.AirControlConnectRes).getAirControlConnectRes();
        assertTrue(streams.getStreamId().startsWith("android-video-"));
        assertTrue(!streams.getControlStreamID().isEmpty() && !streams.getMsgStreamId().isEmpty());
    }

    /** Robolectric's AudioTrack takes bytes only; this one also takes the 16-bit samples that the pairing screen plays. */
    @Implements(AudioTrack.class)
    public static class ShadowSampleTrack extends ShadowAudioTrack {
        static final List<Short> played = new java.util.ArrayList<>();

        @Implementation
        protected int native_write_short(short[] samples, int offset, int size, int format, boolean blocking) {
            for (int i = offset; i < offset + size; i++) {
                played.add(samples[i]);
            }
            return size;
        }
    }

    @Test
    @Config(shadows = ShadowSampleTrack.class)
    public void aPeerWithAnAudioRiskMustPairByAudioFirstAndItsScreenPlaysThePairingSign() throws Exception {
        cloud.audioRisks.put(RISKY_PEER, 150);
        View firstDialog = confirmButton();
        deviceServer.pushConnectRequest(RISKY_PEER, "Risky", LdMessage.DevicesType.TYPE_ANDROID);
        await(() -> confirmButton() != null && confirmButton() != firstDialog);
        confirmButton().performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AudioPairActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(150, ((TeldeRoRiskBean) next.getSerializableExtra("RISKBEAN")).getRisk());
        Robolectric.buildActivity(AudioPairActivity.class, next).setup();
        assertTrue(ShadowSampleTrack.played.stream().anyMatch(sample -> sample != 0));
    }

    /** What the confirm dialog hands the pairing screen for a peer asking with an audio risk. */
    private static Intent pairingIntent(String peer, int riskLevel, String sign) {
        TeldeRoRiskBean risk = new TeldeRoRiskBean();
        risk.setRisk(riskLevel);
        risk.setSign(sign);
        ConnectPhoneInfo info = new ConnectPhoneInfo();
        info.setDeviceID(Long.parseLong(peer));
        return new Intent(RuntimeEnvironment.getApplication(), AudioPairActivity.class).putExtra("REQDATA", info).putExtra("RISKBEAN", risk);
    }

    /** A new request reaching the open pairing screen is paired with its own peer and risk. */
    @Test
    @Config(shadows = ShadowSampleTrack.class)
    public void aNewIntentOnThePairingScreenPairsItsOwnPeer() {
        ActivityController<AudioPairActivity> pairing = Robolectric.buildActivity(AudioPairActivity.class, pairingIntent(RISKY_PEER, 150, "sign")).setup();
        pairing.pause().get().onNewIntent(pairingIntent(PEER, 120, "sign"), new ComponentCaller(null, null));
        pairing.resume();
        await(() -> deviceServer.getReceived().stream().anyMatch(m -> m.getType() == LdMessage.Msg.Type.AirControlAudioPairState
                && m.getAirControlAudioPairState().getRiskSate() == 120));
    }

    /** A token refreshed while the pairing screen is away plays nothing; coming back plays the sign again. */
    @Test
    @Config(shadows = ShadowSampleTrack.class)
    public void aTokenRefreshedWhileThePairingScreenIsPausedPlaysOnlyOnResume() throws Exception {
        ActivityController<AudioPairActivity> pairing = Robolectric.buildActivity(AudioPairActivity.class, pairingIntent(RISKY_PEER, 150, ""));
        pairing.create().start().resume().pause(); // the empty sign asks for a token, answered while paused
        ShadowSampleTrack.played.clear();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(ShadowSampleTrack.played.isEmpty());
        pairing.resume();
        await(() -> !ShadowSampleTrack.played.isEmpty());
    }

    /** The professional permission screen asks for the developer-options list each time it opens; a second opening is answered too. */
    @Test
    public void aDeveloperOptionsListAskedForAgainIsAnswered() {
        List<String> answers = new java.util.ArrayList<>();
        ApiClient.getInstance().loadDevConf(1, "pixel", 35, answers::add);
        await(() -> answers.size() == 1);
        ApiClient.getInstance().loadDevConf(1, "pixel", 35, answers::add);
        assertEquals(2, answers.size());
    }

    @Test
    public void aRejectedRequestDisconnectsThePeer() {
        main.getWindow().getDecorView().findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> sentToPeer(LdMessage.Msg.Type.AirControlReject) != null);
        assertNull(confirmButton());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void aRiskLevelOf200BlocksTheControlledSide() {
        cloud.deviceRisks.put(PEER, Map.of("risk", 0, "risk2", 0, "risk3", 200, "username", ""));
        ApplyPermissionActivity screen = accept();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertNull(sentToPeer(LdMessage.Msg.Type.AirControlConnectRes));
    }

    @Test
    public void theComputerReachingThisPhoneOverAdbIsReported() {
        Intent found = new Intent().putExtra("phoneDevicesId", UserSession.getDeviceId())
                .putExtra("serialno", "SERIAL42").putExtra("pcDevicesId", PC);
        new AdbReceiver().onReceive(RuntimeEnvironment.getApplication(), found);
        await(() -> sentToPeer(LdMessage.Msg.Type.AirControlDisConnectNotify) != null);
        assertEquals("SERIAL42", cloud.stored(UserSession.getUserId(), "serials").get(0).get("serialno"));
    }
}
