/*
 * Declares everything one analytics instance offers: app and SDK metadata, init and lifecycle
 * calls, event and page tracking, header, user and session state, raw JSON sending, callback
 * registration, and view-level tracking controls. AppLog forwards its static methods to a single
 * implementation of this interface, and AppLogRegistry returns further implementations by name.
 * The NonNull and Nullable annotations are the contract that callers of AppLog rely on, since the
 * facade adds no checks of its own.
 */
package applog.api;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.applog.Level;
import com.bytedance.applog.exposure.ViewExposureManager;
import com.bytedance.applog.oneid.IDBindCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import applog.config.ConfigManager;
import applog.core.AppInfoProvider;
import applog.core.EventEngine;
import applog.core.PathEvent;
import applog.core.Plugin;
import applog.log.LogProcessor;
import applog.log.LogWriter;
import applog.net.RequestCallback;
import applog.remote.ConfigCallback;

public interface AppLogApi {
    /**
     * Implementations must return non-null for every NonNull getter in this block, because AppLog
     * hands these results to its callers without checking them.
     */
    @NonNull
    String getServerUrl();

    @NonNull
    String getSdkId();

    @NonNull
    String getSdkVersion();

    @NonNull
    String getAppTag();

    @NonNull
    String getAppName();

    @NonNull
    String getAppVersion();

    @NonNull
    String getAppIdentifier();

    /**
     * May be null, and AppLog.getConfig passes that null on to its callers.
     */
    @Nullable
    AppConfig getConfig();

    @Nullable
    AppInfoProvider getAppContext();

    boolean isEnabled();

    void setEnabled(boolean enable);

    boolean isTracking();

    /**
     * getEngine and getPlugin have no static wrapper in AppLog; callers reach them through
     * AppLog.getDelegate().
     */
    EventEngine getEngine();

    @Nullable
    Plugin getPlugin();

    @NonNull
    ConfigManager getConfigManager();

    ConfigCallback getConfigListener();

    @AnyThread
    void setResultCallback(@Nullable ResultCallback callback);

    void setValueCallback(@Nullable ResultCallback callback);

    void setAccount(Account account);

    void setEventRecorderListener(EventRecorder recorder);

    void setEventRecorder(EventRecorder recorder);

    void setEncryptEnabled(final boolean enabled);

    /**
     * AppLog.initApp calls this only after its one-time guard passes, while holding its class
     * lock, and after replacing an empty config name with applog_stats.
     */
    void initApp(@NonNull Context ctx, @NonNull AppConfig config);

    /**
     * Distinct from initContextOnly; only the latter has a static wrapper in AppLog.
     */
    void initContext(@NonNull Context ctx);

    void initContextOnly(@NonNull Context ctx);

    /**
     * visibleActivity may be null, since AppLog.initWithActivity passes it through unchecked; it
     * shares the one-time guard of initApp.
     */
    void initWithActivity(@NonNull Context ctx, @NonNull AppConfig config, Activity visibleActivity);

    /**
     * reset has no static wrapper in AppLog, and nothing in AppLog clears its initialized field,
     * so resetting through the delegate does not reopen AppLog.initApp.
     */
    void reset();

    void start();

    void setUserId(Long userId);

    void setAppId(@NonNull String appId);

    void setOnIdListener(IdListener listener);

    @Nullable
    IdListener getUserInfo();

    String getAppId();

    @Nullable
    String getAppKey();

    void setAppKey(String appKey);

    @NonNull
    String getUserAgent();

    void setUserAgent(@NonNull String userAgent);

    void setChannel(final String channel);

    void setHeaderParams(Map<String, String> header);

    void setSecret(@Nullable String secret);

    @NonNull
    String getDeviceInfo();

    Map<String, String> getHeaders();

    void setHeaderJson(JSONObject headerJson);

    @NonNull
    JSONObject getHeaderJson();

    @NonNull String getDeviceId();

    @Deprecated
    String getLegacyId();

    void setSessionId(String sessionId);

    @NonNull String getSessionId();

    void setSessionKey(String sessionKey);

    void sendJson(JSONObject data, RequestCallback callback);

    void sendJsonWithCallback(JSONObject data, RequestCallback callback);

    void trackEvent(@NonNull String event, @Nullable JSONObject params);

    void trackEventWithJson(@NonNull String event, @Nullable JSONObject params);

    void trackEventDelayed(@NonNull String event, @Nullable JSONObject params, int delay);

    void trackBundleEvent(@NonNull String event, @Nullable Bundle bundle);

    void trackBundle(@NonNull String event, @Nullable Bundle bundle, int delay);

    void trackPage(@NonNull String page);

    void setEventTag(@NonNull String tag);

    void setDebugMode(boolean enable);

    @Deprecated
    boolean isDebugEnabled();

    @Deprecated
    void setDebugEnabled(boolean enable);

    boolean isDebug();

    boolean isAutoTrack();

    boolean isInitialized();

    /**
     * AppLog calls both flush methods on whatever thread invokes its static wrapper.
     */
    @WorkerThread
    void flush();

    @WorkerThread
    void flushBlocking();

    void sync();

    boolean isSynced();

    /**
     * isSynced, getRetryCount and setTimeoutMs have no static wrapper in AppLog.
     */
    int getRetryCount();

    void setTimeoutMs(final int ms);

    boolean isFirstRun();

    boolean isFirstTime();

    void setSessionTimeout(long timeout);

    void setAppContext(@NonNull Context appContext);

    void setAppInfoProvider(@NonNull AppInfoProvider infoProvider);

    void setTaggedObject(Object object, String key);

    Context getContext();

    void setParamsProvider(ParamsProvider extractor);

    @Nullable
    ParamsProvider getParamsProvider();

    void setBaseUrl(String baseUrl);

    void setConfigListener(ConfigCallback listener);

    void setHeaderProvider(LevelHeaderProvider headerProvider);

    void setEventAndSendCallbacks(EventCallback eventCallback, ProfileCallback profileCallback);

    void addEventCallback(EventCallback eventCallback);

    void setEventCallback(EventCallback eventCallback);

    void addJsonListener(JsonCallback jsonListener);

    JsonCallback getJsonListener();

    void addSendListener(SendListener sendListener);

    void setSendListener(SendListener sendListener);

    void setTrackingCallbacks(EventCallback eventCallback, ProfileCallback profileCallback);

    void setTimerListener(int interval, TimedListener timedListener);

    void ignoreView(View view);

    void setIgnoredClasses(Class<?>... ignoredClasses);

    void ignoreClasses(Class<?>... ignoredClasses);

    boolean isClassTracked(Class<?> clazz);

    void setFilterList(List<String> list, boolean block);

    /**
     * setValues takes a String array and, like getUserUniqueId below, has no static wrapper in
     * AppLog.
     */
    void setValues(String[] values);

    void trackView(View view);

    void trackDialog(Dialog dialog, String name);

    void trackActivity(Activity activity, JSONObject data);

    void setActivity(Activity activity);

    void bindViewTag(@NonNull View view, @NonNull String tag);

    void setUserUniqueId(@NonNull String uniqueId);

    String getUserUniqueId();

    void setUserKey(@NonNull String userKey);

    void setValue(String key, Object data);

    /**
     * The result is nullable and T is inferred from defaultValue; compare getValueTyped, which
     * also receives an explicit Class token.
     */
    @Nullable <T> T getCachedValue(String key, T defaultValue);

    String buildTag(Context context, String tag, boolean main, Level level);

    void requestPermission(@NonNull Activity activity, int requestCode);

    void initWithParams(Context ctx, Map<String, String> params, boolean main, Level level);

    <T> T getValueTyped(String key, T defaultValue, Class<T> type);

    void clearCache();

    void trackViewJson(View view, JSONObject customData);

    JSONObject getViewJson(View view);

    void setViewData(View view, JSONObject data);

    void setViewName(View view, String name);

    void setViewDescription(@NonNull View view, @NonNull String description);

    void trackObject(Object object, JSONObject customData);

    void bindOneId(Map<String, String> params, IDBindCallback idBindCallback);

    void trackNumeric(float value, float threshold, String label);

    /**
     * trackPath takes a PathEvent and has no static wrapper in AppLog.
     */
    void trackPath(PathEvent event);

    boolean isViewTracked(View view);

    void setExtraParams(HashMap<String, Object> params);

    @Nullable
    JSONObject getExtraParams();

    void setConfigJson(JSONObject data);

    void setJsonValue(String key, JSONObject value);

    void setJsonParams(JSONObject data);

    void setHeader(@NonNull String name, @NonNull String value);

    void setUserJson(JSONObject userJson);

    void setUserProfile(JSONObject userProfile);

    void setCustomJson(JSONObject customData);

    void setCustomObject(Object object);

    /**
     * AppLog.handleDeepLink declares the same reflection and JSON checked exceptions and rethrows
     * them.
     */
    void handleDeepLink(Uri uri) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException;

    void setPrivacyFlag(boolean set, String flag);

    void release();

    void setDeviceIdentity(@Nullable String key, @Nullable String value);

    LogWriter getAppLogger(@NonNull String tag);

    /**
     * getLogger has no static wrapper; AppLog exposes only setLogger and getAppLogger.
     */
    LogProcessor getLogger();

    void setLogger(LogProcessor logger);

    ViewExposureManager getExposureManager();
}
