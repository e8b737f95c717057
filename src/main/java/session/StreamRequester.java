package session;

import android.os.Build;

import com.blankj.utilcode.util.NetworkUtils;

import app.phone2phone.Phone2PhoneController;

/**
 * Asks a phone for its screen stream: a connect request over the long link that names this phone
 * and its address. The phone answers with AirControlConnectRes.
 */
public class StreamRequester {
    private final Phone2PhoneController controller;

    public StreamRequester(Phone2PhoneController controller) {
        this.controller = controller;
    }

    /** The ordinary request: the controlled phone confirms it. */
    public void play(String deviceId) {
        request(deviceId, 0);
    }

    /** noScanCodeType 1: the simple request of the no-scan mode (rcmnq/mirrorQRcodeSkip). */
    public void request(String deviceId, int noScanCodeType) {
        controller.sendConnectRequest(deviceId, Build.MODEL, NetworkUtils.getIPAddress(true), noScanCodeType);
    }
}
