package sdk.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.entry.account.FlowSwitchItem;
import com.ld.sdk.account.entry.account.PushSwitchItem;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.vip.SpellGroupInfo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import app.api.ServiceLocator;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import session.UserSession;

/**
 * The account server client: logins (SMS code, password, one-click token, session refresh), SMS
 * codes, password reset, profile, user name, phone binding, push switches, QR login of another
 * device, and the request signatures the cloud API checks. Results come back on the main thread.
 */
public class AccountApiClient {

    /** Receives a result, or the error that kept it from coming. */
    public interface Callback<T> {
        void onResult(T result, Throwable error);
    }

    /** The signing key of this app; a placeholder until the real one is configured. */
    public static final String APP_SIGN_KEY = "APP_SIGN_KEY_PLACEHOLDER";

    private static final Type PLAIN = new TypeToken<ApiResponse<Object>>() {}.getType();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static AccountApiClient instance;

    private final Gson gson = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized AccountApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new AccountApiClient();
        }
        return instance;
    }

    public void login(LoginInfo info, String appKey, Callback<LoginResultInfo> callback) {
        post("login", map("loginmode", info.loginmode, "uid", info.uid, "phone", info.phone, "username", info.username,
                "password", info.password, "auth", info.auth, "appkey", appKey), LoginResultInfo.class, callback);
    }

    public void initAccount(Callback<ApiResponse<InitResult>> callback) {
        post("init", map(), new TypeToken<ApiResponse<InitResult>>() {}.getType(), callback);
    }

    public void getUserInfo(String uid, String token, Callback<ApiResponse<LoginResultInfo.DataBean>> callback) {
        post("userInfo", map("uid", uid, "token", token), new TypeToken<ApiResponse<LoginResultInfo.DataBean>>() {}.getType(), callback);
    }

    public void getAccountInfo(String uid, String token, Callback<ApiResponse<LoginResultInfo.DataBean>> callback) {
        getUserInfo(uid, token, callback);
    }

    /** Asks the server to text a code to the phone; type tells what the code is for. */
    public void sendSmsVerification(String phone, String type, String session, Callback<ApiResponse> callback) {
        post("sendSms", map("phone", phone, "type", type, "session", session), PLAIN, callback);
    }

    /** Checks a code that was texted for action, for the signed-in user ("modifyphone" binds the phone to them). */
    public void sendSmsCode(String phone, String code, String action, Callback<ApiResponse> callback) {
        post("verifySms", map("phone", phone, "code", code, "action", action, "uid", UserSession.getUserId(),
                "token", UserSession.getSessionToken()), PLAIN, callback);
    }

    public void resetPassword(String phone, String password, String code, Callback<ApiResponse> callback) {
        post("resetPassword", map("phone", phone, "password", password, "code", code), PLAIN, callback);
    }

    public void updateUsername(String uid, String token, String username, Callback<ApiResponse> callback) {
        post("updateUsername", map("uid", uid, "token", token, "username", username), PLAIN, callback);
    }

    public void updateProfile(String portrait, String accountName, String uid, String token, Callback<ApiResponse> callback) {
        post("updateProfile", map("uid", uid, "token", token, "portrait", portrait, "username", accountName), PLAIN, callback);
    }

    public void bindPhone(String uid, String token, String phone, String code, Callback<ApiResponse> callback) {
        post("bindPhone", map("uid", uid, "token", token, "phone", phone, "code", code), PLAIN, callback);
    }

    public void unbindPhone(String uid, String phone, String code, Callback<ApiResponse> callback) {
        post("unbindPhone", map("uid", uid, "phone", phone, "code", code), PLAIN, callback);
    }

    /** Cancels the account for good, with the code texted to its phone for that ("tovoid"). */
    public void cancelAccount(String uid, String token, String phone, String code, Callback<ApiResponse> callback) {
        post("cancelAccount", map("uid", uid, "token", token, "phone", phone, "code", code), PLAIN, callback);
    }

    public void changePhone(String uid, String token, String oldPhone, String newPhone, String code, Callback<ApiResponse> callback) {
        post("changePhone", map("uid", uid, "token", token, "oldphone", oldPhone, "phone", newPhone, "code", code), PLAIN, callback);
    }

    public void setPushSwitch(String uid, String token, boolean on, Callback<ApiResponse<PushSwitchItem>> callback) {
        post("switch", map("uid", uid, "token", token, "name", "pushswitch", "value", on ? 1 : 0),
                new TypeToken<ApiResponse<PushSwitchItem>>() {}.getType(), callback);
    }

    public void setFlowSwitch(String uid, String token, boolean on, Callback<ApiResponse<FlowSwitchItem>> callback) {
        post("switch", map("uid", uid, "token", token, "name", "saveflowswitch", "value", on ? 1 : 0),
                new TypeToken<ApiResponse<FlowSwitchItem>>() {}.getType(), callback);
    }

    public void setNewGamePushSwitch(String uid, String token, boolean on, Callback<ApiResponse<FlowSwitchItem>> callback) {
        post("switch", map("uid", uid, "token", token, "name", "newgamepushwitch", "value", on ? 1 : 0),
                new TypeToken<ApiResponse<FlowSwitchItem>>() {}.getType(), callback);
    }

    // A PC's QR login, as ScanQrCodeLoginConfirmPopup calls it: its Authorize button (confirmLogin) approves, its opening
    // (checkQrStatus) reports the scan, its dismissal (cancelLogin) refuses.
    public void confirmQrLogin(String uid, String token, String qrcode, Callback<ApiResponse> callback) {
        post("qrLogin", map("uid", uid, "token", token, "qrcode", qrcode, "action", "confirm"), PLAIN, callback);
    }

    public void cancelQrLogin(String uid, String token, String qrcode, Callback<ApiResponse> callback) {
        post("qrLogin", map("uid", uid, "token", token, "qrcode", qrcode, "action", "scan"), PLAIN, callback);
    }

    public void rejectQrLogin(String uid, String token, String qrcode, Callback<ApiResponse> callback) {
        post("qrLogin", map("uid", uid, "token", token, "qrcode", qrcode, "action", "cancel"), PLAIN, callback);
    }

    /** Signature of a request: the sorted parameters with this app's key. */
    public String signParams(Map<String, ?> params, String salt) {
        return signParamsWithAppKey(params, salt, APP_SIGN_KEY);
    }

    public String signParamsWithAppKey(Map<String, ?> params, String salt, String appKey) {
        return signPlainParams(params, salt + appKey);
    }

    /** MD5 of "k1=v1&k2=v2...&key=<key>" over the parameters sorted by name. */
    public String signPlainParams(Map<String, ?> params, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, ?> e : new TreeMap<String, Object>(params).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return EncryptUtils.encryptMD5ToString(text.append("key=").append(key).toString());
    }

    // misc
    /** The user's spell group: its code, size and the friends who joined. */
    public void getSpellGroupInfo(String uid, String token, Callback<ApiResponse<SpellGroupInfo>> callback) {
        post("getSpellGroupInfo", map("uid", uid, "token", token), new TypeToken<ApiResponse<SpellGroupInfo>>() {}.getType(), callback);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    private <T> void post(String route, Map<String, Object> params, Type type, Callback<T> callback) {
        Request request = new Request.Builder().url(ServiceLocator.getBaseUrl() + "account/" + route)
                .post(RequestBody.create(JSON, gson.toJson(params))).build();
        ServiceLocator.getHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onResult(null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    T result = gson.fromJson(body.string(), type);
                    main.post(() -> callback.onResult(result, null));
                } catch (Exception e) {
                    main.post(() -> callback.onResult(null, e));
                }
            }
        });
    }
}
