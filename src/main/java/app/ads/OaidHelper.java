/*
 * Keeps the OAID in a static field mirrored to KvStore under "oaid", and hands it out only after
 * the application reports isAgree(). getOaid reads synchronously, loading the stored value when
 * the field is empty. getOaidAsync asks UMConfigure only while the field is null, and saveOaid
 * caches, persists and forwards what comes back.
 */
package app.ads;

import app.util.Callbacks;
import app.util.ResourceUtils;

import com.ld.projectcore.base.application.BaseApplication;
import com.umeng.commonsdk.UMConfigure;

import app.storage.KvStore;

public class OaidHelper {

    public static String oaid;

    public static String getOaid() {
        if (!BaseApplication.getInstance().isAgree()) {
            // Without agreement this returns "", while getOaidAsync passes null instead.
            return "";
        } else {
            if (ResourceUtils.isEmpty(oaid)) {
                oaid = KvStore.getString("oaid", null);
            }
            return oaid;
        }
    }

    public static void getOaidAsync(Callbacks.Callback<String> callback) {
        if (!BaseApplication.getInstance().isAgree()) {
            callback.invoke(null);
        } else {
            // Only null triggers a fetch; an empty cached value is passed on as it is.
            if (oaid == null) {
                UMConfigure.getOaid(BaseApplication.getInstance(),
                        oaid -> saveOaid(callback, oaid));
            } else {
                callback.invoke(oaid);
            }
        }
    }

    public static void saveOaid(Callbacks.Callback callback, String oaid) {
        OaidHelper.oaid = oaid;
        KvStore.putString("oaid", OaidHelper.oaid);
        callback.invoke(OaidHelper.oaid);
    }
}
