/*
 * A static facade over one process-wide AppLogApi. The class builds a single AppLogInstance when
 * it loads, and nearly every static method passes its arguments and return value straight through
 * getDelegate() to that object. Only setLogEnabled skips the delegate and goes to LogConfig
 * instead. initApp and initWithActivity hold the only local logic: under the AppLog.class lock
 * they check and set the initialized flag, so the default instance is configured at most once
 * through them, and they fill in a default config name before delegating. Other setup calls, such
 * as initContextOnly and initWithParams, reach the delegate without that guard.
 */
package applog.api;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import applog.core.AppLogInstance;
import applog.core.Utils;
import applog.debug.LogConfig;
import applog.log.LogProcessor;
import applog.log.LogWriter;
import applog.net.RequestCallback;
import applog.remote.ConfigCallback;

public final class AppLog {
    /**
     * Created once during static initialization through createDefaultInstance and never
     * reassigned, so every wrapper below talks to this same object for the life of the process.
     */
    public static final AppLogApi instance = createDefaultInstance();
    /**
     * Records only whether initApp or initWithActivity has passed its guard. It is volatile so
     * reads outside the lock see the latest write, and it is separate from the delegate's own
     * isInitialized().
     */
    public static volatile boolean initialized = false;

    /**
     * Returns the shared instance itself. Use it for interface methods that have no static wrapper
     * here, such as reset, initContext, trackPath, getEngine, getUserUniqueId or setTimeoutMs.
     */
    public static AppLogApi getDelegate() {
        return instance;
    }

    public static void setSendListener(SendListener sendListener) {
        getDelegate().setSendListener(sendListener);
    }

    public static void sendJsonWithCallback(JSONObject data, RequestCallback callback) {
        getDelegate().sendJsonWithCallback(data, callback);
    }

    @NonNull
    public static ConfigManager getConfigManager() {
        return getDelegate().getConfigManager();
    }

    public static void setEventCallback(EventCallback eventCallback) {
        getDelegate().setEventCallback(eventCallback);
    }

    /**
     * None of the NonNull getters add a null check of their own; the guarantee depends on the
     * delegate honouring the annotations on AppLogApi.
     */
    @NonNull
    public static String getAppVersion() {
        return getDelegate().getAppVersion();
    }

    public static void setEventAndSendCallbacks(EventCallback eventCallback, ProfileCallback profileCallback) {
        getDelegate().setEventAndSendCallbacks(eventCallback, profileCallback);
    }

    public static Map<String, String> getHeaders() {
        return getDelegate().getHeaders();
    }

    public static void setBaseUrl(String baseUrl) {
        getDelegate().setBaseUrl(baseUrl);
    }

    @NonNull
    public static String getDeviceId() {
        return getDelegate().getDeviceId();
    }

    public static void setValueCallback(@Nullable ResultCallback resultCallback) {
        getDelegate().setValueCallback(resultCallback);
    }

    @NonNull
    public static String getSessionId() {
        return getDelegate().getSessionId();
    }

    public static void setEventRecorderListener(EventRecorder eventRecorder) {
        getDelegate().setEventRecorderListener(eventRecorder);
    }

    @Deprecated
    public static boolean isDebugEnabled() {
        return getDelegate().isDebugEnabled();
    }

    public static void setHeaderParams(Map<String, String> header) {
        getDelegate().setHeaderParams(header);
    }

    public static void setSessionKey(String sessionKey) {
        getDelegate().setSessionKey(sessionKey);
    }

    @NonNull
    public static String getDeviceInfo() {
        return getDelegate().getDeviceInfo();
    }

    /**
     * There is no static getter for this listener; read it back with
     * getDelegate().getConfigListener().
     */
    public static void setConfigListener(ConfigCallback configCallback) {
        getDelegate().setConfigListener(configCallback);
    }

    @NonNull
    public static String getAppTag() {
        return getDelegate().getAppTag();
    }

    @Nullable
    public static IdListener getUserInfo() {
        return getDelegate().getUserInfo();
    }

    public static void setAccount(Account account) {
        getDelegate().setAccount(account);
    }

    @Nullable
    public static String getAppKey() {
        return getDelegate().getAppKey();
    }

    public static void setParamsProvider(ParamsProvider paramsProvider) {
        getDelegate().setParamsProvider(paramsProvider);
    }

    @NonNull
    public static String getAppName() {
        return getDelegate().getAppName();
    }

    public static void setAppInfoProvider(@NonNull AppInfoProvider appInfoProvider) {
        getDelegate().setAppInfoProvider(appInfoProvider);
    }

    public static ViewExposureManager getExposureManager() {
        return getDelegate().getExposureManager();
    }

    public static void setHeader(@NonNull String name, @NonNull String value) {
        getDelegate().setHeader(name, value);
    }

    public static JSONObject getViewJson(View view) {
        return getDelegate().getViewJson(view);
    }

    public static void setConfigJson(JSONObject data) {
        getDelegate().setConfigJson(data);
    }

    public static boolean isFirstTime() {
        return getDelegate().isFirstTime();
    }

    public static void setDebugMode(boolean enable) {
        getDelegate().setDebugMode(enable);
    }

    public static void trackView(View view) {
        getDelegate().trackView(view);
    }

    public static void setLogEnabled(boolean enabled) {
        // Unlike the other setters, this does not touch the delegate; it flips the static switch
        // in LogConfig.
        LogConfig.setEnabled(enabled);
    }

    public static void setIgnoredClasses(Class<?>... ignoredClasses) {
        getDelegate().setIgnoredClasses(ignoredClasses);
    }

    public static void setEncryptEnabled(boolean enabled) {
        getDelegate().setEncryptEnabled(enabled);
    }

    public static void ignoreClasses(Class<?>... ignoredClasses) {
        getDelegate().ignoreClasses(ignoredClasses);
    }

    public static void setFilterList(List<String> list, boolean block) {
        getDelegate().setFilterList(list, block);
    }

    /**
     * Configures the default instance once. The check, the flag write and the delegate call all
     * run under the AppLog.class lock, so two threads racing through initApp or initWithActivity
     * cannot both get past the guard.
     */
    public static void initApp(@NonNull Context context, @NonNull AppConfig appConfig) {
        synchronized (AppLog.class) {
            // Whenever Utils.checkNotInitialized returns true for the current flag, the method
            // returns without changing the config or the delegate; the message points callers to a
            // separate instance.
            if (Utils.checkNotInitialized(initialized,
                    "Default AppLog is initialized, please create another instance by `AppLog.newInstance()`")) {
                return;
            }
            // The flag is set before delegating, so it stays true even if the delegate's initApp
            // throws, and later calls still stop at the guard.
            initialized = true;
            // A null or empty name is replaced with applog_stats by writing into the caller's
            // AppConfig, so the caller sees the changed name after this returns.
            if (TextUtils.isEmpty(appConfig.getName())) {
                appConfig.setName("applog_stats");
            }
            // The delegate call runs while the class lock is held, so a concurrent initApp or
            // initWithActivity waits until it finishes.
            getDelegate().initApp(context, appConfig);
        }
    }

    public static void setLogger(LogProcessor logger) {
        getDelegate().setLogger(logger);
    }

    /**
     * Same one-time guard and default name as initApp, but the delegate also receives an Activity,
     * which is passed as given with no null check here.
     */
    public static void initWithActivity(@NonNull Context context, @NonNull AppConfig appConfig, Activity activity) {
        synchronized (AppLog.class) {
            if (Utils.checkNotInitialized(initialized,
                    "Default AppLog is initialized, please create another instance by `new AppLogInstance()`")) {
                return;
            }
            // Shares the flag with initApp, so whichever of the two runs first is the only one
            // that reaches the delegate.
            initialized = true;
            if (TextUtils.isEmpty(appConfig.getName())) {
                appConfig.setName("applog_stats");
            }
            getDelegate().initWithActivity(context, appConfig, activity);
        }
    }

    /**
     * There is no static getter for this value; read it back with getDelegate().getUserUniqueId().
     */
    public static void setUserUniqueId(@NonNull String uniqueId) {
        getDelegate().setUserUniqueId(uniqueId);
    }

    public static void bindViewTag(@NonNull View view, @NonNull String tag) {
        getDelegate().bindViewTag(view, tag);
    }

    public static void setHeaderProvider(LevelHeaderProvider levelHeaderProvider) {
        getDelegate().setHeaderProvider(levelHeaderProvider);
    }

    public static void setViewDescription(@NonNull View view, @NonNull String description) {
        getDelegate().setViewDescription(view, description);
    }

    @Deprecated
    public static void setDebugEnabled(boolean enable) {
        getDelegate().setDebugEnabled(enable);
    }

    public static boolean isViewTracked(View view) {
        return getDelegate().isViewTracked(view);
    }

    public static void trackNumeric(float value, float threshold, String label) {
        getDelegate().trackNumeric(value, threshold, label);
    }

    public static boolean isClassTracked(Class<?> clazz) {
        return getDelegate().isClassTracked(clazz);
    }

    public static void setEventTag(@NonNull String tag) {
        getDelegate().setEventTag(tag);
    }

    public static void setValue(String key, Object data) {
        getDelegate().setValue(key, data);
    }

    public static boolean isEnabled() {
        return getDelegate().isEnabled();
    }

    public static void setExtraParams(HashMap<String, Object> params) {
        getDelegate().setExtraParams(params);
    }

    public static boolean isFirstRun() {
        return getDelegate().isFirstRun();
    }

    /**
     * The checked reflection and JSON exceptions declared here come from the delegate and are
     * rethrown unchanged, so callers must catch them.
     */
    public static void handleDeepLink(Uri uri) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException {
        getDelegate().handleDeepLink(uri);
    }

    public static boolean isAutoTrack() {
        return getDelegate().isAutoTrack();
    }

    @AnyThread
    public static void setResultCallback(@Nullable ResultCallback resultCallback) {
        getDelegate().setResultCallback(resultCallback);
    }

    public static void addSendListener(SendListener sendListener) {
        getDelegate().addSendListener(sendListener);
    }

    public static boolean isDebug() {
        return getDelegate().isDebug();
    }

    public static void setEnabled(boolean enable) {
        getDelegate().setEnabled(enable);
    }

    public static void addEventCallback(EventCallback eventCallback) {
        getDelegate().addEventCallback(eventCallback);
    }

    /**
     * Answers from the delegate's state, not from the initialized field. These are separate pieces
     * of state, and only initApp and initWithActivity set the field.
     */
    public static boolean isInitialized() {
        return getDelegate().isInitialized();
    }

    public static void setUserId(Long userId) {
        getDelegate().setUserId(userId);
    }

    public static void setTrackingCallbacks(EventCallback eventCallback, ProfileCallback profileCallback) {
        getDelegate().setTrackingCallbacks(eventCallback, profileCallback);
    }

    public static LogWriter getAppLogger(@NonNull String tag) {
        return getDelegate().getAppLogger(tag);
    }

    public static void setPrivacyFlag(boolean set, String flag) {
        getDelegate().setPrivacyFlag(set, flag);
    }

    public static String buildTag(Context context, String tag, boolean main, Level level) {
        return getDelegate().buildTag(context, tag, main, level);
    }

    /**
     * Each call builds a new AppLogInstance. Only the one created for the instance field backs
     * this facade, so an object returned by a later call is not the one the static methods use.
     */
    public static AppLogApi createDefaultInstance() {
        return new AppLogInstance();
    }

    public static void setUserKey(@NonNull String userKey) {
        getDelegate().setUserKey(userKey);
    }

    public static void setEventRecorder(EventRecorder eventRecorder) {
        getDelegate().setEventRecorder(eventRecorder);
    }

    public static void sync() {
        getDelegate().sync();
    }

    public static void setHeaderJson(JSONObject headerJson) {
        getDelegate().setHeaderJson(headerJson);
    }

    public static void bindOneId(Map<String, String> params, IDBindCallback idBindCallback) {
        getDelegate().bindOneId(params, idBindCallback);
    }

    public static void requestPermission(@NonNull Activity activity, int requestCode) {
        getDelegate().requestPermission(activity, requestCode);
    }

    public static void setOnIdListener(IdListener idListener) {
        getDelegate().setOnIdListener(idListener);
    }

    /**
     * Both flush wrappers are marked for worker threads. The facade does no thread switch, so the
     * delegate's work starts on whatever thread calls here.
     */
    @WorkerThread
    public static void flushBlocking() {
        getDelegate().flushBlocking();
    }

    public static void trackPage(@NonNull String page) {
        getDelegate().trackPage(page);
    }

    public static void setAppId(@NonNull String appId) {
        getDelegate().setAppId(appId);
    }

    @WorkerThread
    public static void flush() {
        getDelegate().flush();
    }

    public static void trackBundleEvent(@NonNull String event, @Nullable Bundle bundle) {
        getDelegate().trackBundleEvent(event, bundle);
    }

    public static void setSessionTimeout(long timeout) {
        getDelegate().setSessionTimeout(timeout);
    }

    /**
     * T is inferred from defaultValue at the call site, and the delegate's result is returned
     * as-is.
     */
    @Nullable
    public static <T> T getCachedValue(String key, T defaultValue) {
        return getDelegate().getCachedValue(key, defaultValue);
    }

    /**
     * The delay is forwarded unchanged, with no range check at this layer.
     */
    public static void trackBundle(@NonNull String event, @Nullable Bundle bundle, int delay) {
        getDelegate().trackBundle(event, bundle, delay);
    }

    public static void setSecret(@Nullable String secret) {
        getDelegate().setSecret(secret);
    }

    @NonNull
    public static String getUserAgent() {
        return getDelegate().getUserAgent();
    }

    public static void trackEvent(@NonNull String event, @Nullable JSONObject params) {
        getDelegate().trackEvent(event, params);
    }

    public static void setDeviceIdentity(@Nullable String key, @Nullable String value) {
        getDelegate().setDeviceIdentity(key, value);
    }

    @Nullable
    public static ParamsProvider getParamsProvider() {
        return getDelegate().getParamsProvider();
    }

    /**
     * As with trackBundle, this layer does not check the delay, so zero or negative values reach
     * the delegate exactly as given.
     */
    public static void trackEventDelayed(@NonNull String event, @Nullable JSONObject params, int delay) {
        getDelegate().trackEventDelayed(event, params, delay);
    }

    public static void trackDialog(Dialog dialog, String name) {
        getDelegate().trackDialog(dialog, name);
    }

    @Deprecated
    public static String getLegacyId() {
        return getDelegate().getLegacyId();
    }

    public static void trackEventWithJson(@NonNull String event, @Nullable JSONObject params) {
        getDelegate().trackEventWithJson(event, params);
    }

    public static void setViewName(View view, String name) {
        getDelegate().setViewName(view, name);
    }

    @NonNull
    public static JSONObject getHeaderJson() {
        return getDelegate().getHeaderJson();
    }

    public static void setAppContext(@NonNull Context context) {
        getDelegate().setAppContext(context);
    }

    public static void setTaggedObject(Object object, String key) {
        getDelegate().setTaggedObject(object, key);
    }

    /**
     * Returns the AppInfoProvider, not a Context, even though setAppContext takes a Context; use
     * getContext for the Context itself.
     */
    @Nullable
    public static AppInfoProvider getAppContext() {
        return getDelegate().getAppContext();
    }

    /**
     * Passes the context straight to the delegate; unlike initApp, it neither takes the class lock
     * nor touches the initialized flag.
     */
    public static void initContextOnly(@NonNull Context context) {
        getDelegate().initContextOnly(context);
    }

    public static void setViewData(View view, JSONObject data) {
        getDelegate().setViewData(view, data);
    }

    @NonNull
    public static String getSdkId() {
        return getDelegate().getSdkId();
    }

    public static void setAppKey(String appKey) {
        getDelegate().setAppKey(appKey);
    }

    public static void start() {
        getDelegate().start();
    }

    @NonNull
    public static String getServerUrl() {
        return getDelegate().getServerUrl();
    }

    public static void setUserProfile(JSONObject userProfile) {
        getDelegate().setUserProfile(userProfile);
    }

    public static void setSessionId(String sessionId) {
        getDelegate().setSessionId(sessionId);
    }

    public static Context getContext() {
        return getDelegate().getContext();
    }

    public static void setUserJson(JSONObject userJson) {
        getDelegate().setUserJson(userJson);
    }

    public static void setUserAgent(@NonNull String userAgent) {
        getDelegate().setUserAgent(userAgent);
    }

    @NonNull
    public static String getSdkVersion() {
        return getDelegate().getSdkVersion();
    }

    public static void setJsonParams(JSONObject data) {
        getDelegate().setJsonParams(data);
    }

    public static void setJsonValue(String key, JSONObject value) {
        getDelegate().setJsonValue(key, value);
    }

    public static boolean isTracking() {
        return getDelegate().isTracking();
    }

    public static void setCustomJson(JSONObject customData) {
        getDelegate().setCustomJson(customData);
    }

    public static void ignoreView(View view) {
        getDelegate().ignoreView(view);
    }

    @Nullable
    public static String getAppId() {
        return getDelegate().getAppId();
    }

    public static void setChannel(String channel) {
        getDelegate().setChannel(channel);
    }

    public static void trackViewJson(View view, JSONObject customData) {
        getDelegate().trackViewJson(view, customData);
    }

    @Nullable
    public static JSONObject getExtraParams() {
        return getDelegate().getExtraParams();
    }

    public static void clearCache() {
        getDelegate().clearCache();
    }

    public static void setActivity(Activity activity) {
        getDelegate().setActivity(activity);
    }

    public static JsonCallback getJsonListener() {
        return getDelegate().getJsonListener();
    }

    /**
     * The interval is forwarded without validation, together with the listener.
     */
    public static void setTimerListener(int interval, TimedListener timedListener) {
        getDelegate().setTimerListener(interval, timedListener);
    }

    public static void trackActivity(Activity activity, JSONObject data) {
        getDelegate().trackActivity(activity, data);
    }

    public static <T> T getValueTyped(String key, T defaultValue, Class<T> type) {
        return getDelegate().getValueTyped(key, defaultValue, type);
    }

    /**
     * Goes straight to the delegate without the lock, flag or default-name handling that initApp
     * applies.
     */
    public static void initWithParams(Context context, Map<String, String> params, boolean main, Level level) {
        getDelegate().initWithParams(context, params, main, level);
    }

    public static void setCustomObject(Object object) {
        getDelegate().setCustomObject(object);
    }

    @NonNull
    public static String getAppIdentifier() {
        return getDelegate().getAppIdentifier();
    }

    public static void addJsonListener(JsonCallback jsonCallback) {
        getDelegate().addJsonListener(jsonCallback);
    }

    public static void trackObject(Object object, JSONObject customData) {
        getDelegate().trackObject(object, customData);
    }

    @Nullable
    public static AppConfig getConfig() {
        return getDelegate().getConfig();
    }

    public static void release() {
        // Forwards release to the delegate but leaves the initialized field set, so initApp and
        // initWithActivity keep returning at the guard afterwards.
        getDelegate().release();
    }

    public static void sendJson(JSONObject data, RequestCallback callback) {
        getDelegate().sendJson(data, callback);
    }
}
