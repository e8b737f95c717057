/*
 * Plain stand-in for the ad download layer (xb.AdDownloadHelper): it downloads and opens the apps
 * that ads offer. There is no ad network here, so it downloads nothing, opens nothing and says so:
 * a download is logged as not available and an open reports false.
 */
package xb;

import android.app.Activity;
import android.util.Log;

import com.ld.projectcore.ad.AD;

import org.json.JSONObject;

import java.util.Map;

import app.util.Callbacks;

public class AdDownloadHelper {
    public static final AdDownloadHelper INSTANCE = new AdDownloadHelper();
    private static final String TAG = "AdDownloadHelper";

    /** Would open the ad's installed apps and report the ad's click; reports false. */
    public void downloadMultiple(Map<String, AD.AdPkgInfo> pkgInfos, JSONObject item, AD.AdPkgInfo pkgInfo, Callbacks.Callback<Boolean> result) {
        Log.i(TAG, "no ad network: " + pkgInfos.keySet() + " not opened");
        result.invoke(false);
    }

    /** Would download and install packageName from directLink; downloads nothing. */
    public void install(Activity activity, AD.AdPkgInfo pkgInfo, String offerId, String packageName, String directLink, String clickUrl) {
        Log.i(TAG, "no ad network: " + packageName + " not downloaded");
    }
}
