package play;

import java.text.NumberFormat;
import java.util.Locale;

import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;

/**
 * Debug figures of a played stream (PlayStateListener.onDebugInfo) and of a speed test of the long
 * link; the viewer's debug pop and the speed-test dialog show them.
 */
public class DebugInfo {
    /** The played stream's last quality report; null until one came. */
    public ZegoPlayStreamQuality streamStats;
    /** The long link's upload test; null unless one ran. */
    public SpeedResult speedResult;

    /** One report of the upload test. */
    public static class SpeedResult {
        /** -100 not started, -1 measuring, 0 good, 1 normal again, 2 upload limited, 3 failed. */
        public int state = -100;
        public double uploadKbps;
        /** Share of the probes that got no answer, 0 to 1. */
        public double lossRate;
        /** Mean round trip of the answered probes, ms. */
        public int delay;

        @Override
        public String toString() {
            return "state=" + state + " uploadKbps=" + uploadKbps + " lossRate=" + lossRate + " delay=" + delay;
        }
    }

    /** One line: the video rate and the round trip. */
    public String getCompactText() {
        if (streamStats == null) return "--";
        return String.format(Locale.US, "%.0f kb/s  %d ms", streamStats.videoKBPS, streamStats.rtt);
    }

    /** Every figure of the stream, one a line. */
    public String getFullText() {
        if (streamStats == null) return "--";
        NumberFormat percent = NumberFormat.getPercentInstance();
        percent.setMaximumFractionDigits(2);
        return String.format(Locale.US, "Video: %.0f kb/s\nRTT: %d ms\nDelay: %d ms\nPacket loss: %s",
                streamStats.videoKBPS, streamStats.rtt, streamStats.delay, percent.format(streamStats.packetLostRate));
    }
}
