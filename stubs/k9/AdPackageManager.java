/*
 * Plain stand-in for the ad layer's package book-keeping (k9.AdPackageManager): which of the apps
 * that ads offer are on this phone, read from Android's package manager, and how many a user
 * installed through ads today, which is none, since the stand-in download layer installs nothing.
 */
package k9;

import android.content.pm.PackageManager;

import com.ld.projectcore.ad.AD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppContextHolder;

public class AdPackageManager {
    private static final AdPackageManager INSTANCE = new AdPackageManager();

    public static AdPackageManager getInstance() {
        return INSTANCE;
    }

    /** Apps installed through ads today by userId. */
    public int getDailyCount(String userId) {
        return 0;
    }

    public Map<String, AD.AdPkgInfo> getPkgInfos(List<String> packageNames) {
        Map<String, AD.AdPkgInfo> infos = new HashMap<>();
        for (String packageName : packageNames) {
            AD.AdPkgInfo info = new AD.AdPkgInfo();
            info.packageName = packageName;
            try {
                AppContextHolder.context.getPackageManager().getPackageInfo(packageName, 0);
                info.isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                info.isInstalled = false;
            }
            infos.put(packageName, info);
        }
        return infos;
    }
}
