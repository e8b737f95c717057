package com.prinono.cloud.core.channel;

import android.os.SystemClock;

import com.google.protobuf.ByteString;
import com.ld.cloud.core.LdMessage;

import app.util.Callbacks;
import play.DebugInfo;

/**
 * The long link's speed test: a start request to the server, then PROBES probes of PROBE_BYTES
 * each that the server answers; from the answers it reports the upload rate, the share of probes
 * lost and the mean round trip. A stop ends a running test.
 */
public class SpeedTester {
    /** The server's own channel: requests to it are answered by the server, not a device. */
    private static final String SERVER = "0";
    private static final int PROBES = 8;
    private static final int PROBE_BYTES = 32 * 1024;
    private static final int TIMEOUT_MS = 3000;
    /** Below this rate (kbps) or above this loss the upload counts as limited. */
    private static final double LIMITED_KBPS = 1024;
    private static final double LIMITED_LOSS = 0.1;

    private final IChannel channel;
    private Callbacks.Callback<DebugInfo.SpeedResult> uploadCallback;
    /** The running test; a stop or a new start makes its answers stale. */
    private int run;

    public SpeedTester(IChannel channel) {
        this.channel = channel;
    }

    public void setUploadCallback(Callbacks.Callback<DebugInfo.SpeedResult> callback) {
        uploadCallback = callback;
    }

    /** Starts (on) or stops the test; callback gets the server's answer to that request. */
    public void toggleSpeedTest(String serverAddress, int type, String token, boolean on, Callbacks.Callback<MsgWrapper> callback) {
        int current = ++run;
        send(LdMessage.SpeedTestReq.newBuilder().setStart(on).setServerAddress(serverAddress == null ? "" : serverAddress)
                .setToken(token == null ? "" : token).setType(type), wrapper -> {
            callback.invoke(wrapper);
            if (on && wrapper.isSuccess() && current == run) {
                probe(current);
            }
        });
    }

    private void probe(int current) {
        DebugInfo.SpeedResult result = new DebugInfo.SpeedResult();
        result.state = -1;
        report(result);
        long start = SystemClock.elapsedRealtime();
        long[] totals = new long[3]; // answered, bytes received, round trips (ms)
        int[] done = new int[1];
        ByteString payload = ByteString.copyFrom(new byte[PROBE_BYTES]);
        for (int i = 0; i < PROBES; i++) {
            long sent = SystemClock.elapsedRealtime();
            send(LdMessage.SpeedTestReq.newBuilder().setProbe(payload), wrapper -> {
                if (current != run) return;
                if (wrapper.isSuccess()) {
                    totals[0]++;
                    totals[1] += ((LdMessage.Msg) wrapper.msg).getSpeedTestRsp().getReceived();
                    totals[2] += SystemClock.elapsedRealtime() - sent;
                }
                if (++done[0] == PROBES) {
                    report(measure(totals, Math.max(1, SystemClock.elapsedRealtime() - start)));
                }
            });
        }
    }

    /** The figures of one test: kbps is bits per millisecond. */
    private static DebugInfo.SpeedResult measure(long[] totals, long elapsedMs) {
        DebugInfo.SpeedResult result = new DebugInfo.SpeedResult();
        result.lossRate = 1 - totals[0] / (double) PROBES;
        result.uploadKbps = totals[1] * 8.0 / elapsedMs;
        result.delay = totals[0] == 0 ? 0 : (int) (totals[2] / totals[0]);
        if (totals[0] == 0) {
            result.state = 3;
        } else if (result.lossRate > LIMITED_LOSS || result.uploadKbps < LIMITED_KBPS) {
            result.state = 2;
        } else {
            result.state = 0;
        }
        return result;
    }

    private void report(DebugInfo.SpeedResult result) {
        if (uploadCallback != null) uploadCallback.invoke(result);
    }

    private void send(LdMessage.SpeedTestReq.Builder req, OnMsgListener listener) {
        MsgRequest request = new MsgRequest();
        request.channelId = SERVER;
        request.msgBody = LdMessage.Msg.newBuilder().setType(LdMessage.Msg.Type.SpeedTestReq).setSpeedTestReq(req).build();
        request.timeout = TIMEOUT_MS;
        request.listener = listener;
        channel.sendMessage(request);
    }
}
