package app.ads;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.storage.KvStore;

/**
 * The ad rewards of the day per user: how many video rewards (kept at the daily limit once the
 * server refuses more) and how many game rewards were had, and the rewarded video of the ad
 * network.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();
    private final RewardedAd rewardedAd = new RewardedAd();

    public static AdManager getInstance() {
        return instance;
    }

    public RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    /** Counts are stored under the user and the day, so each day starts from 0. */
    private static String key(String kind, String uid) {
        return "ad_" + kind + "_" + uid + "_" + new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    public int getVideoRewardCount(String uid) {
        return KvStore.getInt(key("video", uid), 0);
    }

    public void setAdCount(String uid, int count) {
        KvStore.putInt(key("video", uid), count);
    }

    public void resetAdCount(String uid) {
        setAdCount(uid, 0);
    }

    public int getGameRewardCount(String uid) {
        return KvStore.getInt(key("game", uid), 0);
    }

    public void addGameRewardCount(String uid) {
        KvStore.putInt(key("game", uid), getGameRewardCount(uid) + 1);
    }
}
