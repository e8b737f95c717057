package device;

import com.blankj.utilcode.util.EncryptUtils;

/**
 * Builds the request markers some routes carry: the route with the user, and a digest of both.
 */
public final class UrlHelper {

    private UrlHelper() {
    }

    public static String buildUrl(String route, String uid) {
        return route + "?uid=" + uid;
    }

    public static String buildUdid(String route, String uid) {
        return EncryptUtils.encryptMD5ToString(route + uid).toLowerCase();
    }
}
