/*
 * Plain stand-in for the rewarded-video ad of the ad network (AdManager.getRewardedAd()). No ad
 * network is reachable here: show() plays nothing and keeps the listener; only a watched ad
 * (watchedToEnd(), the network's report that the video ran to its end) rewards it, once.
 */
package app.ads;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class RewardedAd {

    public interface RewardListener {
        void onRewarded(Map<String, Object> reward, Object extra);
    }

    private RewardListener pending;

    public void show(Activity activity, RewardListener listener) {
        pending = listener;
    }

    public void watchedToEnd() {
        RewardListener listener = pending;
        pending = null;
        if (listener != null) {
            Map<String, Object> reward = new HashMap<>();
            reward.put("amount", 1);
            listener.onRewarded(reward, null);
        }
    }
}
