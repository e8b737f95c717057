/*
 * Builds the two analytics requests sent through AnalysisService. config() forwards straight to
 * the service. upload() takes one clock reading and derives a short signature from it. It then
 * collects device, account and network details into a properties map, wraps that map as the only
 * event in a list, and passes the list to the service with the same timestamp and the signature.
 */
package analytics;

import phone.PhoneInfo;

import android.annotation.SuppressLint;
import android.os.Build;

import app.api.ServiceLocator;
import app.config.AppServiceProxy;
import app.config.ServerMode;
import app.util.ResourceUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.sdk.account.api.result.ApiResponse;

import reactive.ApiObservable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.POST;

import org.json.JSONObject;

public class AnalysisApi {
    public static final String TAG = "Mainland--AppAnalysisApi:";
    /**
     * Resolved once at class initialisation and shared by every call in this class.
     */
    public static final AnalysisService service = (AnalysisService) ServiceLocator.getService("la_analysis_service", AnalysisService.class);
    /**
     * 获取后台配置
     */
    public static ApiObservable<ApiResponse> config() {
        return service.config();
    }
    /**
     * 埋点上传接口
     * @param eventID 事件ID
     * @param relateID 关联账户ID
     * @param userID 账户ID
     * @param regTime 注册时间戳
     */
    @SuppressLint("MissingPermission")
    @POST("collection/upload")
    public static ApiObservable<ApiResponse> upload(String eventID, String oaid, String relateID, String userID, Long regTime) {
        // This one reading feeds the signature, the query timestamp and both timestamp entries, so
        // they always agree.
        long reqMillis = System.currentTimeMillis();
        String key = "SIGNING_SALT_PLACEHOLDER*";

        // Concatenation runs left to right, so 1024 is appended as text rather than added: a
        // reqMillis of 5 yields "timestamp=51024" after the prefix.
        key = key + "timestamp=" + reqMillis + 1024;

        key = ResourceUtils.digest(key);

        // The signature is the last 8 characters of the digest.
        String signature = key.substring(key.length() - 8, key.length());

        JSONObject extDeviceInfo = new JSONObject();
        // Falls back to "10502" when openid is null; the same value is used for channel_ex and
        // sub_channel_id.
        String channel = BaseApplication.getInstance().getUserInfo().openid == null ? "10502" : BaseApplication.getInstance().getUserInfo().openid;
        // Any failure while filling the object is swallowed, leaving whatever keys were already
        // added.
        try {
            extDeviceInfo.put("sdk_int", Build.VERSION.SDK_INT + "");
            extDeviceInfo.put("board", Build.BOARD);
            extDeviceInfo.put("model", Build.MODEL);
            extDeviceInfo.put("manufacturer", Build.MANUFACTURER);
            extDeviceInfo.put("source_id", BaseApplication.getInstance().getUserInfo().sourceId);
            extDeviceInfo.put("channel_ex", channel);
        } catch (Throwable ignored) {
        }

        // IMEI and MAC default to empty strings when their lookups throw.
        String imei = "";
        try {
            imei = PhoneInfo.getImei();
        } catch (Throwable ignored) {
        }
        String mac = "";
        try {
            mac = DeviceUtils.getMacAddress();
        } catch (Throwable ignored) {
        }


        Map<String, Object> baseMap = new HashMap<>();
        Map<String, Object> propertiesMap = new HashMap<>();

        propertiesMap.put("channel_id", ServerMode.getServerCode());
        propertiesMap.put("sub_channel_id", channel);
        // Null userID, regTime and relateID become "" or 0, while oaid is stored as passed, null
        // included.
        propertiesMap.put("user_id", null == userID ? "" : userID);
        propertiesMap.put("reg_time", null == regTime ? 0l : regTime);
        propertiesMap.put("ip", AppServiceProxy.INSTANCE.getIpAddress());
        propertiesMap.put("ua", "");
        propertiesMap.put("relate_id", null == relateID ? "" : relateID);
        propertiesMap.put("imei", imei);
        propertiesMap.put("mac", mac);
        propertiesMap.put("oaid", oaid);
        propertiesMap.put("android_id", DeviceUtils.getAndroidID());
        // Sent as a JSON string inside the map, not as a nested object.
        propertiesMap.put("ext_device_info", extDeviceInfo.toString());
        propertiesMap.put("timestamp", reqMillis);


        baseMap.put("appId", 1001);
        baseMap.put("eventKey", eventID);
        baseMap.put("timestamp", reqMillis);
        baseMap.put("properties", propertiesMap);


        List<Map<String, Object>> list = ObjectLists.asList(baseMap);
        return service.upload(reqMillis, signature, list);
    }
}
