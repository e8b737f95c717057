package devices;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Results of files pushed to players, by push id, as their computers report them (0 success).
 */
public class FilePushManager {
    public final Map<String, Integer> results = new ConcurrentHashMap<>();

    public void onFilePushNotify(String pushId, String channelId, int playerIndex, int errorCode) {
        results.put(pushId, errorCode);
    }
}
