package app.nortavia;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import app.api.ApiClient;
import app.storage.KvStore;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Reports each app that comes to the front on the controlled phone (log/rcOperate/reportP2POperateApp),
 * once per phone; the packages already reported are kept in the key-value store.
 */
public final class AppActiveTracker {
    private final String key;
    private final Set<String> reported = new HashSet<>();

    public AppActiveTracker(Activity activity, String deviceId) {
        this.key = "p2p_active_apps_" + deviceId;
    }

    public void reloadFromDatabase() {
        reported.clear();
        reported.addAll(KvStore.kv.getStringSet(key, new HashSet<>()));
    }

    public void saveToDatabase() {
        KvStore.kv.encode(key, reported);
    }

    public void onAppActive(String packageName) {
        if (packageName == null || packageName.isEmpty() || !reported.add(packageName)) {
            return;
        }
        ApiClient.getInstance().reportP2POperateApp(packageName).subscribeOn(Schedulers.io()).subscribe(r -> { }, e -> { });
    }
}
