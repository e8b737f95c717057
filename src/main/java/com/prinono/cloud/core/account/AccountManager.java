/*
 * Keeps the signed-in user's profile in one mutable UserInfo, loads it from preferences at
 * start-up, and writes every change back to preferences, the session and the API client through
 * saveUserInfo and applySession. A login goes from startLogin to the account API. onLoginResult
 * then sends analytics and registers the device with retries, and onLoginSuccessEnd merges the
 * returned data, saves it and calls reportLogin. reportLogin subscribes this object to the
 * long-connection channel and tells the listeners. init either reuses a stored login from the same
 * calendar day or refreshes the token, and a failed refresh logs out. As a channel listener it
 * refetches the profile on each connect and turns account, device and user push messages into
 * dialogs, disconnects, profile updates or logout.
 */
package com.prinono.cloud.core.account;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.AppContextHolder;
import app.util.ApkOpener;
import app.util.Callbacks;
import app.util.PrefsUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.ld.playstream.R;
import com.ld.projectcore.analysis.Analysis;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.entity.UserInfo;
import com.ld.projectcore.entity.UserMedalInfo;
import com.ld.sdk.LoginInterface;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.prinono.cloud.core.channel.MsgWrapper;
import com.prinono.cloud.core.channel.OnChannelListener;
import com.prinono.cloud.core.channel.tcp.message.DeviceResponseBody;
import com.prinono.cloud.core.channel.tcp.message.UserResponseBody;
import com.prinono.cloud.core.server.bean.RegisterDeviceBean;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfAppEventBus;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfHomeEventBus;

import cloud.alvanex.CloudLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import sdk.account.AccountApiClient;

import device.DeviceStateHelper;

import app.api.ApiClient;
import app.api.ApiObserver;

import org.json.JSONObject;

import app.AppContext;

import account.AccountListener;
import session.UserSession;

import app.control.CouponListHelper;

import app.config.ServerMode;
import app.config.AppServiceProxy;

import reactive.RetryWithDelay;
import rx.RxSchedulers;

/**
 * Implements OnChannelListener so that, once reportLogin has added it to the channel manager,
 * connect events reach onConnect and pushed messages reach onReceive.
 */
public class AccountManager implements OnChannelListener {

    public static final String ACCOUNT_ERROR_CODE = "10502";

    public static final int LOGIN_TYPE_PHONE_ID = 1;

    public static final int LOGIN_TYPE_KEY_ID = 2;

    public static final int LOGOUT_TYPE_ID = 3;

    public static final int EXIT_TYPE_ID = 4;

    /**
     * TAG
     */
    public static final String LOGIN_LOG_TAG = "Login--AccountManager:";

    public static final String LAUNCH_LOG_TAG = "Launch--AccountManager:";

    public static final String SERVER_ERROR_CODE = "10500";

    /**
     * Success value passed to onLoginCode, to the listeners' onLogin and to dispatchLoginState.
     */
    public static final int SUCCESS_CODE = 200;

    /**
     * onLogoutCode opens the phone-number login page only for this code; every other logout code
     * opens the one-click key page.
     */
    public static final int LOGIN_OK_CODE = 201;

    /**
     * 退出登录码：200
     */
    public static final int DEFAULT_LOGOUT_CODE = 200;

    /**
     * Sent as the last identity argument to ApiClient.setIdentity in applySession.
     */
    public static final String DEFAULT_PIN = "12345";

    /**
     * The one profile object this class reads and writes. logoutAndNotify and init replace it with
     * a new object, so references taken earlier keep pointing at the old data.
     */
    public UserInfo userInfo = new UserInfo();

    /**
     * A HashSet, so adding the same listener twice registers it once and the call order is not
     * defined. The dispatch loops iterate it directly, so callbacks must not add or remove
     * listeners.
     */
    public Set<AccountListener> listeners = new HashSet<>(3);

    /**
     * Cache set by onConfigInfoResponse on success. Once it is set, fetchConfigInfo returns it
     * without calling the API.
     */
    public InitResult initResult;

    /**
     * Callback of the fetch started in onConnect; posts the freshly fetched profile on the home
     * event bus.
     */
    public static void notifyUserInfoRefresh(UserInfo info) {
        CloudLog.infoFormatted(LOGIN_LOG_TAG, "网络连接成功，刷新一下用户信息，避免TCP遗漏信息");
        EventDefineOfHomeEventBus.updateUserVipInfo().post(info);
    }

    /**
     * Drops an error, a null response or an unsuccessful one with only a log line, and then the
     * callback is not invoked. On success it stores the medal list, merges every field through
     * applyLoginData, persists, and only then hands the updated profile to the callback.
     */
    public final void onUserInfoResponse(Callbacks.Callback<UserInfo> callback,
                                    ApiResponse<LoginResultInfo.DataBean> response,
                                    Throwable e) {
        if (e != null || response == null || !response.isSuccess()) {
            CloudLog.infoFormatted(LOGIN_LOG_TAG, "updateUserInfo error: " + e);
            return;
        }

        CloudLog.infoFormatted(LOGIN_LOG_TAG, "updateUserInfo: " + response.data);

        List<UserMedalInfo> _MedalList = new ArrayList<>();

        if (!TextUtils.isEmpty(response.data.medallist)) {

            try {
                // A parse failure is swallowed and the empty list is kept, so bad medal JSON
                // stores an empty list instead of failing.
                _MedalList = new Gson().fromJson(response.data.medallist,
                        new TypeToken<List<UserMedalInfo>>() {
                        }.getType());
            } catch (Throwable e1) {
            }

            setMedalList(_MedalList);
        }

        // Empty or null fields in the response keep their current values here, and the medal
        // string is parsed again inside.
        applyLoginData(response.data);
        saveUserInfo();

        if (callback != null) {
            callback.invoke(userInfo);
        }
    }

    /**
     * Unlike onUserInfoResponse, this also rejects a response with a null data body. Only the VIP
     * fields change, through updateVipInfo, which persists them.
     */
    public final void onUserVipInfoResponse(Callbacks.Callback<UserInfo> callback,
                                       ApiResponse<LoginResultInfo.DataBean> response,
                                       Throwable e) {

        if (e != null || response == null || response.data == null || !response.isSuccess()) {
            CloudLog.infoFormatted(LOGIN_LOG_TAG, "updateUserVipInfo error: " + e);
            return;
        }

        CloudLog.infoFormatted(LOGIN_LOG_TAG, "updateUserVipInfo ==> " + response.data);

        List<UserInfo.MemberInfo> _VipList = new ArrayList<>();

        if (!TextUtils.isEmpty(response.data.viplist)) {

            try {

                // A missing, empty or unparseable viplist leaves the empty list, which then
                // replaces the stored list in updateVipInfo.
                _VipList = new Gson().fromJson(response.data.viplist,
                        new TypeToken<List<UserInfo.MemberInfo>>() {
                        }.getType());
            } catch (Throwable e1) {
            }
        }

        // updateVipInfo takes primitives, so the response must carry all five numbers; a null one
        // throws NullPointerException while it is unboxed.
        updateVipInfo(
                response.data.viptype,
                response.data.astrict,
                response.data.cutofftime,
                response.data.residuetime,
                response.data.nowtime,
                _VipList
        );

        if (callback != null) {
            callback.invoke(userInfo);
        }
    }

    /**
     * callback must be non-null. On failure it receives null and the cache stays unset, so the
     * next fetchConfigInfo asks the server again.
     */
    public final void onConfigInfoResponse(Callbacks.Callback<InitResult> callback,
                                      ApiResponse<InitResult> result,
                                      Throwable error) {
        CloudLog.infoFormatted(LOGIN_LOG_TAG, "fetchConfigInfo end. result： %s error: %s", result, error);
        if (result != null && result.isSuccess()) {
            initResult = result.data;
            callback.invoke(initResult);
        } else {
            callback.invoke(null);
        }
    }

    /**
     * A failed automatic login calls logout. That uses code 200, so the one-click login page
     * opens.
     */
    public final void onRefreshTokenEnd(Context context, Boolean isSuccess, String data) {
        CloudLog.infoFormatted(LOGIN_LOG_TAG, "freshToken end success: %s msg: %s", isSuccess, data);
        if (!isSuccess) {
            logout();
        }
    }

    /**
     * Completion of init's device registration for a same-day stored login. On success it stores
     * the returned source id with the current time, which also moves the date that
     * isLoginDateChanged compares against. A failure is ignored.
     */
    public final void onQuickLoginEnd(Boolean isSuccess, String data) {
        if (isSuccess) {
            saveLoginSession(data, System.currentTimeMillis());
            saveUserInfo();
        }
    }

    /**
     * On success sourceID is the source id from registerDevice. On failure it is the error
     * message, which is passed on, or the generic login-failure text when it is empty. The profile
     * is merged and the session fields are set before saveUserInfo persists them, and reportLogin
     * runs after that, so listeners see the saved state.
     */
    public final void onLoginSuccessEnd(LoginResultInfo info,
                                   Callbacks.TriCallback<Context, Boolean, String> callback,
                                   Context context,
                                   Boolean isSuccess, String sourceID) {
        if (isSuccess) {
            applyLoginData(info.data);
            saveLoginSession(sourceID, System.currentTimeMillis());
            saveUserInfo();
            reportLogin();
            callback.invoke(context, true, AppContextHolder.context.getString(R.string.login_success));
        } else {
            callback.invoke(context, false, TextUtils.isEmpty(sourceID) ? AppContextHolder.context.getString(R.string.login_fail) : sourceID);
        }
    }

    /**
     * A null result or any error counts as failure with the generic text, and a result that is not
     * OK passes its server message on. Success does not finish the login here; it waits for device
     * registration, whose callback completes it.
     */
    public final void onLoginResult(Callbacks.TriCallback<Context, Boolean, String> callback,
                               Context context,
                               LoginResultInfo result, Throwable error) {
        if (result != null && error == null) {

            if (result.isOK()) {
                CloudLog.infoFormatted(LOGIN_LOG_TAG, "login success ==> " + result);

                // firstlogin equal to 1 adds the register events, which are sent before the login
                // events.
                if (result.data.firstlogin == 1) {
                    //首次登录
                    Analysis.event("ad_register").toAdPlatform()
                            .param("uid", result.data.uid)
                            .param("regTime", result.data.regtime)
                            .send();

                    Analysis.event("grown_attribution_event_register").toGrowthPlatform()
                            .param("uid", result.data.uid)
                            .send();
                    Analysis.event("registration_successful").send();
                    Analysis.event("boew7f").toThirdParty().send();
                }

                Analysis.event("login_success").send();
                Analysis.event("ad_login").toAdPlatform()
                        .param("uid", result.data.uid)
                        .param("regTime", result.data.regtime)
                        .send();

                Analysis.event("ad_login").toGrowthPlatform()
                        .param("uid", result.data.uid)
                        .send();

                Analysis.event("364hjx").toThirdParty().send();

                // The login callback only fires after registration ends and carries the
                // registration's outcome, so a login accepted by the server still reports failure
                // if registration fails.
                registerDevice(result.data.uid, result.data.token, true,
                        (isSuccess, sourceID) -> onLoginSuccessEnd(result, callback, context, isSuccess, sourceID));
            } else {
                CloudLog.infoFormatted(LOGIN_LOG_TAG, "login fail ==> msg: " + result.message);

                Analysis.event("login_fail").param("reason", result.message).send();

                callback.invoke(context, false, result.message);
            }
        } else {
            callback.invoke(context, false, AppContextHolder.context.getString(R.string.login_fail));

            CloudLog.infoFormatted(LOGIN_LOG_TAG, "login fail ==> error: " + error);

            Analysis.event("login_fail").param("reason", "" + error).send();
        }
    }

    /**
     * Called after a fresh login and by init for a same-day stored login. Adding the channel
     * listener and connecting are handed to the UI thread, while the listeners here are told on
     * the calling thread, so onLogin may run before the channel starts connecting.
     */
    public final void reportLogin() {
        CloudLog.infoFormatted(LAUNCH_LOG_TAG, "reportLogin");

        onLoginCode(SUCCESS_CODE);
        // the long link, listened to here, connects for the user
        ThreadUtils.runOnUiThread(() -> {
            // This registration is what makes onConnect and onReceive fire.
            AppContext.getInstance().getChannelManager().addListener(this);
            AppContext.getInstance().connectDevices();
        });

        for (AccountListener listener : listeners) {
            listener.onLogin(SUCCESS_CODE);
        }
    }

    public final void onLoginCode(int code) {
        CloudLog.infoFormatted(LOGIN_LOG_TAG, "onLogin code: %s", code);
    }

    /**
     * getTopActivity can return null when no activity is alive. Example: logout() passes 200,
     * which is not LOGIN_OK_CODE (201), so the one-click key page opens.
     */
    public final void onLogoutCode(int code, String id) {

        CloudLog.infoFormatted(LOGIN_LOG_TAG, "onLogout code: %s uid: %s", code, id);

        if (code == LOGIN_OK_CODE) {//跳转到手机号登录页面
            launchLoginView(ActivityUtils.getTopActivity(), LoginInterface.LoginType.PHONE);
        } else {
            launchLoginView(ActivityUtils.getTopActivity(), LoginInterface.LoginType.ONK_KEY);
        }
    }

    /**
     * Each failed request is retried by RetryWithDelay, and each retry is logged through
     * logRegDeviceRetry; onError runs only once the retries give up. No observeOn is applied, so
     * the callback runs on the thread that delivers the result, not on the UI thread.
     */
    public final void registerDevice(String userID, String token, boolean isTryAgain,
                                Callbacks.BiCallback<Boolean, String> callback) {
        ApiClient.getInstance().registerDevice(userID, token, isTryAgain)
                .retryWhen(new RetryWithDelay(10, 200, 0, 200, AccountManager::logRegDeviceRetry))
                .subscribeOn(RxSchedulers.io()).subscribe(new ApiObserver<ApiResponse<RegisterDeviceBean>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        Analysis.event("regDeviceFail").param("reason", e + "").send();

                        CloudLog.infoFormatted(LOGIN_LOG_TAG, "regDevice failure e: %s", e);
                        callback.invoke(false, AppContextHolder.context.getString(R.string.login_fail));
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<RegisterDeviceBean> result) {

                        // In debug builds the message starts empty, but the failure branch below
                        // refills an empty message from result.message, so both build types pass
                        // the server message.
                        String _Message;
                        if (!ServerMode.isDebugBuild())
                            _Message = result.message;
                        else {
                            _Message = "";
                        }

                        super.onNext(result);

                        if (result.isSuccess()) {

                            CloudLog.infoFormatted(LOGIN_LOG_TAG, "regDevice success result: %s", result);

                            callback.invoke(true, result.data.sourceid);
                        } else {
                            Analysis.event("regDeviceFail").param("reason", result.message).send();
                            CloudLog.infoFormatted(LOGIN_LOG_TAG, "regDevice failure e: %s", result.message);

                            // Codes 1121, 1122 and 1126 to 1138 inclusive are also posted as token
                            // errors; for example 1130 is posted and 1125 is not. The callback
                            // gets the failure in every case.
                            if (result.code == 1121 || result.code == 1122 ||
                                    (result.code >= 1126 && result.code <= 1138)) {

                                EventDefineOfAppEventBus.onTokenError().post(result.code);
                            }

                            if (TextUtils.isEmpty(_Message)) {
                                _Message = result.message;
                            }

                            callback.invoke(false, _Message);
                        }
                    }
                });
    }

    /**
     * Its signature matches the retry callback of RetryWithDelay; it only logs the count.
     */
    public static void logRegDeviceRetry(Integer retryCount, Throwable error) {
        CloudLog.infoFormatted(LOGIN_LOG_TAG, "regDevice RetryWithDelay retryCount: %s", retryCount);
    }

    public static void onConfigFetched(InitResult result) {
    }

    public void addListener(AccountListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AccountListener listener) {
        listeners.remove(listener);
    }

    /**
     * onReceive calls this with a user message's change type after it has updated the profile or
     * logged out.
     */
    public final void dispatchChangeType(int type) {
        for (AccountListener listener : listeners) {
            listener.onUserInfoChanged(type);
        }
    }

    /**
     * init sends SUCCESS_CODE here each time it passes the consent check, whether or not a user is
     * stored.
     */
    public final void dispatchLoginState(int state) {
        for (AccountListener listener : listeners) {
            listener.onAccountInit(state);
        }
    }

    /**
     * Listeners hear of the logout before the login page opens. By then userInfo is already the
     * fresh empty profile and id is the previous user's.
     */
    public final void notifyLogout(int code, String id) {
        for (AccountListener listener : listeners) {
            listener.onLogout(code, id);
        }

        onLogoutCode(code, id);
    }

    /**
     * Every setter ends here, so each single-field change writes the whole profile to preferences
     * under login_info and re-applies the session.
     */
    public void saveUserInfo() {
        CloudLog.infoFormatted(LOGIN_LOG_TAG, "saveUserInfo %s", userInfo);
        PrefsUtils.putSerializable(BaseApplication.getInstance(), "login_info", userInfo);
        applySession();
    }

    /** Hands the user on to the session and to the API client's common parameters. */
    public final void applySession() {
        UserSession.setSession(userInfo);
        // Runs after every save and in init, so API requests carry the current user id and token.
        ApiClient.getInstance().setIdentity(userInfo.userId, userInfo.token, UserSession.getDeviceId(), DEFAULT_PIN);
    }

    /**
     * Merges a server response. A text field that is null or empty, or a number that is null,
     * keeps the current value, so a partial response does not blank out stored data. For example,
     * nickname "" keeps the old nikeName, while viptype 3 overwrites it. controlapp2apptime and
     * vipexpl are the exceptions: when missing they reset to 0.
     */
    public final void applyLoginData(LoginResultInfo.DataBean data) {
        userInfo.userId = TextUtils.isEmpty(data.uid) ? userInfo.userId : data.uid;
        userInfo.userName = TextUtils.isEmpty(data.username) ? userInfo.userName : data.username;
        userInfo.nikeName = TextUtils.isEmpty(data.nickname) ? userInfo.nikeName : data.nickname;
        userInfo.token = TextUtils.isEmpty(data.token) ? userInfo.token : data.token;
        userInfo.portrait = TextUtils.isEmpty(data.portraiturl) ? userInfo.portrait : data.portraiturl;
        userInfo.isBindPhone = data.isbindphone == null ? userInfo.isBindPhone : data.isbindphone;
        userInfo.phone = TextUtils.isEmpty(data.phone) ? userInfo.phone : data.phone;
        userInfo.realName = TextUtils.isEmpty(data.realname) ? userInfo.realName : data.realname;
        userInfo.cardID = TextUtils.isEmpty(data.cardID) ? userInfo.cardID : data.cardID;
        userInfo.viptype = data.viptype == null ? userInfo.viptype : data.viptype;
        userInfo.astrict = data.astrict == null ? userInfo.astrict : data.astrict;
        userInfo.cutofftime = data.cutofftime == null ? userInfo.cutofftime : data.cutofftime;
        userInfo.residuetime = data.residuetime == null ? userInfo.residuetime : data.residuetime;
        userInfo.pushswitch = data.pushswitch == null ? userInfo.pushswitch : data.pushswitch;
        userInfo.saveflowswitch = data.saveflowswitch == null ? userInfo.saveflowswitch : data.saveflowswitch;
        userInfo.newgamepushwitch = data.newgamepushwitch == null ? userInfo.newgamepushwitch : data.newgamepushwitch;
        userInfo.regtime = data.regtime == null ? userInfo.regtime : data.regtime;
        userInfo.nowtime = data.nowtime == null ? userInfo.nowtime : data.nowtime;
        userInfo.othercontroltime = data.othercontroltime == null ? userInfo.othercontroltime : data.othercontroltime;

        List<UserInfo.MemberInfo> _VipList = new ArrayList<>();
        try {
            // Parse failures are swallowed and the empty list stays.
            _VipList = TextUtils.isEmpty(data.viplist) ? _VipList : new Gson().fromJson(data.viplist, new TypeToken<List<UserInfo.MemberInfo>>() {
            }.getType());
        } catch (Throwable e1) {
        }

        List<UserMedalInfo> _MedalList = new ArrayList<>();
        try {
            _MedalList = TextUtils.isEmpty(data.medallist) ? _MedalList : new Gson().fromJson(data.medallist, new TypeToken<List<UserMedalInfo>>() {
            }.getType());
        } catch (Throwable e1) {
        }

        // Only null is tested here: a missing list keeps the stored one, but an empty string or
        // unparseable JSON replaces it with an empty list.
        userInfo.viplist = data.viplist == null ? userInfo.viplist : _VipList;
        userInfo.nowtime = data.nowtime == null ? userInfo.nowtime : data.nowtime;
        userInfo.medallist = data.medallist == null ? userInfo.medallist : _MedalList;
        userInfo.isrealname = data.isrealname == null ? userInfo.isrealname : data.isrealname;

        // Both lists are non-null afterwards, as init also ensures for a restored profile.
        if (userInfo.viplist == null) {
            userInfo.viplist = new ArrayList<>(1);
        }

        if (userInfo.medallist == null) {
            userInfo.medallist = new ArrayList<>(1);
        }

        userInfo.ronpushwitch = data.ronpushwitch == null ? userInfo.ronpushwitch : data.ronpushwitch;
        userInfo.controlapp2apptime = data.controlapp2apptime == null ? 0 : data.controlapp2apptime;
        userInfo.vipexpl = data.vipexpl == null ? 0 : data.vipexpl;
        userInfo.openid = data.openid == null ? userInfo.openid : data.openid;
    }

    /**
     * Changes memory only; the callers follow it with saveUserInfo to persist.
     */
    public final void saveLoginSession(String sessionID, long loginTime) {
        userInfo.sourceId = sessionID;
        userInfo.localLoginTime = loginTime;
    }

    /**
     * Each setter changes one field and writes the whole profile at once, so a run of setters
     * writes preferences once per call.
     */
    public void setPortrait(String portrait) {
        userInfo.portrait = portrait;
        saveUserInfo();
    }

    public void setMedalList(List<UserMedalInfo> medalinfolist) {
        userInfo.medallist = medalinfolist;
        saveUserInfo();
    }

    /**
     * 更新新游推送状态
     */
    public void setNewGamePushSwitch(int switchStatus) {
        userInfo.newgamepushwitch = switchStatus;
        saveUserInfo();
    }

    public void setOtherControlTime(int otherControlTime) {
        userInfo.othercontroltime = otherControlTime;
        saveUserInfo();
    }

    public void setPhone(String phone) {
        userInfo.phone = phone;
        saveUserInfo();
    }

    public void setPushSwitch(int switchStatus) {
        userInfo.pushswitch = switchStatus;
        saveUserInfo();

    }

    public void setRealNameStatus(int status) {
        userInfo.isrealname = status;
        saveUserInfo();
    }

    /**
     * RON 推送状态
     */
    public void setRonPushSwitch(int status) {
        userInfo.ronpushwitch = status;
        saveUserInfo();
    }

    /**
     * 更新省流开关
     */
    public void setSaveFlowSwitch(int saveFlowSwitch) {
        userInfo.saveflowswitch = saveFlowSwitch;
        saveUserInfo();
    }

    /**
     * finishOtherActivities keeps only activities of the caller's class. The main screen is
     * started by component name inside the same package, and it needs FLAG_ACTIVITY_NEW_TASK
     * because it is started from the application context, not from an activity. Then the caller
     * itself finishes.
     */
    public void gotoMainActivity(Activity activity) {
        CloudLog.infoFormatted(LOGIN_LOG_TAG, "gotoMainActivity activity: " + activity);
        ActivityUtils.finishOtherActivities(activity.getClass());
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity.getPackageName(), "com.bralavan.connect.main.MainActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.context.startActivity(intent);
        activity.finish();
    }

    /**
     * A cached result is returned at once on the calling thread. Otherwise the callback comes
     * later from onConfigInfoResponse, with null on failure. Calls made before the first reply
     * arrives each start their own request.
     */
    public void fetchConfigInfo(Callbacks.Callback<InitResult> callback) {

        CloudLog.infoFormatted(LOGIN_LOG_TAG, "fetchConfigInfo start");

        InitResult _Tmp = initResult;

        if (_Tmp != null) {
            callback.invoke(_Tmp);

            CloudLog.infoFormatted(LOGIN_LOG_TAG, "fetchConfigInfo cache");

            return;
        }

        AccountApiClient.getInstance(BaseApplication.getInstance()).initAccount((result, error) ->
                onConfigInfoResponse(callback, result, error));
    }

    /**
     * 刷新token
     */
    public final void refreshToken() {
        // Logs in again with the stored uid and token in auto mode. Because it reuses startLogin,
        // a success runs the whole login path (analytics, device registration, saving,
        // reportLogin) and a failure logs out.
        CloudLog.infoFormatted(LOGIN_LOG_TAG, "freshToken start");
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.uid = userInfo.userId;
        loginInfo.auth = userInfo.token;
        loginInfo.loginmode = "auto";
        startLogin(AppContextHolder.context, loginInfo, (context, isSuccess, data) ->
                onRefreshTokenEnd(context, isSuccess, data));
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 注销登录
     */
    public void logout() {
        logoutWithCode(DEFAULT_LOGOUT_CODE);
    }

    /**
     * 注销登录，并跳转到登录页面。
     *
     * @param code 注销登录对标码，根据类型，决定跳转到哪个登录页面
     */
    public void logoutWithCode(int code) {
        logoutAndNotify(code, true);
    }

    public void logoutAndNotify(int code, boolean notify) {
        // The id is captured before the profile is replaced, so listeners get the id of the user
        // who is leaving.
        String lastId = userInfo.userId;
        // A new object, not a cleared one, so any reference held elsewhere keeps the old data.
        userInfo = new UserInfo();

        PrefsUtils.remove(BaseApplication.getInstance(), "login_info");
        CloudLog.infoFormatted(LOGIN_LOG_TAG, "logout --> " + lastId);

        // With notify false, preferences and session are still cleared, but no listener runs and
        // no login page opens.
        if (notify) {
            notifyLogout(code, lastId);
        }
        UserSession.clear();
        CouponListHelper.getInstance().clearCache();

    }

    /**
     * 获取用户信息
     *
     * @param callback 回调
     */
    public void fetchUserInfo(Callbacks.Callback<UserInfo> callback) {
        // Uses this manager's user id and token, while fetchUserVipInfo reads them from
        // UserSession; both match once applySession has run.
        AccountApiClient.getInstance(AppContextHolder.context)
                .getUserInfo(userInfo.userId, userInfo.token, (result, error) ->
                        onUserInfoResponse(callback, result, error));
    }

    public void setUserName(String userName) {
        userInfo.userName = userName;
        saveUserInfo();
    }

    public void fetchUserVipInfo(Callbacks.Callback<UserInfo> callback) {
        AccountApiClient.getInstance(AppContextHolder.context)
                .getAccountInfo(UserSession.getUserId(), UserSession.getCurrent().token,
                        (result, error) -> onUserVipInfoResponse(callback, result, error));
    }

    /**
     * Overwrites all six fields even when a value is zero or the list is empty, unlike
     * applyLoginData, and then persists.
     */
    public void updateVipInfo(int type, int ischarge, long endtime, long residuetime, long nowtime,
                              List<UserInfo.MemberInfo> viplist) {
        userInfo.viptype = type;
        userInfo.astrict = ischarge;
        userInfo.cutofftime = endtime;
        userInfo.residuetime = residuetime;
        userInfo.nowtime = nowtime;
        userInfo.viplist = viplist;
        saveUserInfo();
    }

    /**
     * Compares calendar dates in the device's default time zone, not elapsed time. A login at
     * 23:59 counts as changed one minute later, while one at 00:01 stays unchanged until midnight.
     * An unset localLoginTime of 0 falls on a day around the epoch, so it always reads as changed.
     */
    public final boolean isLoginDateChanged() {
        long now = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate = new Date(now);
        Date loginDate = new Date(userInfo.localLoginTime);
        return !formatter.format(nowDate).equals(formatter.format(loginDate));
    }

    /**
     * Both branches call the login plug-in the same way and differ only in the type passed, and
     * any other type does nothing. The plug-in reports back through onOneClickToken.
     */
    public void launchLoginView(Activity activity, LoginInterface.LoginType loginType) {//启动登录页面
        if (loginType == LoginInterface.LoginType.ONK_KEY) {//KEY
            AppServiceProxy.INSTANCE.getLoginInterface().login(activity, loginType, null, this::onOneClickToken);
        } else if (loginType == LoginInterface.LoginType.PHONE) {//手机号登录
            AppServiceProxy.INSTANCE.getLoginInterface().login(activity, loginType, null, this::onOneClickToken);
        }
    }

    /**
     * Does nothing until the user has agreed. The config fetch starts first and completes on its
     * own. The stored profile is then restored, its lists made non-null, the session applied and
     * the listeners told SUCCESS_CODE.
     */
    public void init(Context context) {
        if (!BaseApplication.getInstance().isAgree()) {
            return;
        }
        CloudLog.infoFormatted(LAUNCH_LOG_TAG, "init");
        fetchConfigInfo(result -> onConfigFetched(result));
        UserInfo _Tmp = (UserInfo) PrefsUtils.getSerializable(BaseApplication.getInstance(), "login_info");
        userInfo = _Tmp == null ? new UserInfo() : _Tmp;

        if (userInfo.viplist == null) {
            userInfo.viplist = new ArrayList<>(2);
        }

        if (userInfo.medallist == null) {
            userInfo.medallist = new ArrayList<>(2);
        }

        applySession();
        CloudLog.infoFormatted(LOGIN_LOG_TAG, "init begin. userInfo: " + userInfo);

        dispatchLoginState(SUCCESS_CODE);

        // A stored login from today is reused and its device re-registered; a login from an
        // earlier day goes through a token refresh instead.
        if (isLoggedIn()) {
            if (!isLoginDateChanged()) {
                reportLogin();

                // false is passed here, where a fresh login passes true. Only the source id and
                // login time are updated when this completes.
                registerDevice(userInfo.userId, userInfo.token, false,
                        (isSuccess, sourceID) -> onQuickLoginEnd(isSuccess, sourceID));
            } else {
                refreshToken();
            }
        }
    }

    /**
     * 判断用户是否已经登录
     *
     * @return true 已登录；false未登录
     */
    public boolean isLoggedIn() {
        // Both the user id and the token must be non-empty; a profile with only one of them counts
        // as logged out.
        return !TextUtils.isEmpty(userInfo.userId) && !TextUtils.isEmpty(userInfo.token);
    }

    /**
     * 登录
     *
     * @param loginInfo 登录信息
     * @param callback  回调
     */
    public void startLogin(Context context, LoginInfo loginInfo, Callbacks.TriCallback<Context, Boolean, String> callback) {
        CloudLog.infoFormatted(LOGIN_LOG_TAG, "login start ==> context: %s info: %s", context, loginInfo);

        Analysis.event("login_start").send();

        // context is not used for the request; it is carried through to the callback unchanged,
        // and the app key comes from AppServiceProxy.
        AccountApiClient.getInstance(AppContextHolder.context)
                .login(loginInfo, AppServiceProxy.INSTANCE.getAppKey(), (result, error) ->
                        onLoginResult(callback, context, result, error));
    }


    /**
     * The login plug-in's listener: logs in with the one-click token, then has the plug-in close
     * its page (ONK_KEY_NEXT) and, on success, goes to the main screen.
     */
    public void onOneClickToken(Activity activity, LoginInfo loginInfo, Object data) {
        startLogin(activity, loginInfo, (context, isSuccess, msg) -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("result", isSuccess);
            bundle.putString("msg", msg);
            // Sent on both outcomes, with result and msg in the bundle, before any navigation.
            AppServiceProxy.INSTANCE.getLoginInterface().login(activity, LoginInterface.LoginType.ONK_KEY_NEXT, bundle, null);
            if (isSuccess) {
                gotoMainActivity(activity);
            }
        });
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onDisConnect(int code) {
    }

    @Override
    public void onConnect() {
        // Refetches on every connection. Something is posted only on success, because
        // onUserInfoResponse skips the callback otherwise.
        fetchUserInfo(info -> notifyUserInfoRefresh(info));
    }

    @Override
    public void onReceive(MsgWrapper msgWrapper) {
        // Messages that arrive while no live top activity exists are dropped entirely, including
        // user changes and password or account logouts.
        Activity currentActivity = ActivityUtils.getTopActivity();
        if (currentActivity == null || currentActivity.isFinishing()
                || currentActivity.isDestroyed()) {
            return;
        }
        // Error codes 101, 102, 103, 104, 107 and 108 each disconnect the channel and show a
        // dialog. Any other error code is only logged.
        if (msgWrapper.msgId == 1) {// 账号消息
            CloudLog.infoFormatted(LOGIN_LOG_TAG, "MSG_TYPE_ACCOUNT: %s", msgWrapper.error);
            if (msgWrapper.error == 103) {

                AppContext.getInstance().getChannelManager().disConnect();
                DialogHelper.showDeviceLimitDialog(currentActivity);

            } else if (msgWrapper.error == 102 || msgWrapper.error == 101
                    || msgWrapper.error == 104) {
                AppContext.getInstance().getChannelManager().disConnect();
                DialogHelper.showErrorDialog(currentActivity, msgWrapper.error + "");
            } else if (msgWrapper.error == 107) {
                AppContext.getInstance().getChannelManager().disConnect();
                DialogHelper.showLoginElsewhereDialog();
            } else if (msgWrapper.error == 108) {
                DeviceStateHelper.clearPhoneState(UserSession.getCurrent().phone);
                AppContext.getInstance().getChannelManager().disConnect();
                DialogHelper.showMessageDialog(currentActivity, currentActivity.getString(R.string.device_has_since_been_deleted));
            }
        } else if (msgWrapper.msgId == 10004) {// 设备消息
            CloudLog.infoFormatted(LOGIN_LOG_TAG, "MSG_TYPE_DEVICE");
            // Disconnects on every device message, even when the body is not a DeviceResponseBody
            // or its change type is neither 1 nor 2.
            AppContext.getInstance().getChannelManager().disConnect();
            if (msgWrapper.msg instanceof DeviceResponseBody) {
                DeviceStateHelper.clearPhoneState(UserSession.getCurrent().phone);
                DeviceResponseBody body = (DeviceResponseBody) msgWrapper.msg;
                if (body.changeType == 2) {
                    // residuetime is multiplied by 1000 and reduced by 1000 before formatting; for
                    // example, 60 becomes 59000.
                    DialogHelper.showFrozenDialog(currentActivity, currentActivity.getString(R.string.phone_has_been_frozen) +
                            "：" + ApkOpener.formatTime((body.residuetime * 1000) - 1000));
                } else if (body.changeType == 1) {
                    // recoveryMsg is shown instead if msgJson is missing or any parsing step
                    // throws.
                    String _Err = body.recoveryMsg;
                    try {
                        JSONObject obj = new JSONObject(body.msgJson);
                        long str1 = obj.optLong("hour");
                        long str2 = obj.optLong("minute");

                        obj.optInt("devicename");
                        // 按上海时区解析时间，再转换为本地时区显示
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                        // optLong gives 0 for a missing key. Example: hour 9 and minute 5 give
                        // "9:5", which parses as 09:05 Shanghai time and shows as 01:05 on a
                        // device set to UTC.
                        String date = str1 + ":" + str2;
                        Date d = sdf.parse(date);
                        sdf.setTimeZone(TimeZone.getDefault());
                        date = sdf.format(d);
                        _Err = ResourceUtils.getString(R.string.delete_phone_from_your_ps_pls_editor_psw,
                                date);
                    } catch (Throwable e) {
                    }
                    DialogHelper.showMessageDialog(currentActivity, _Err);
                }
            }
        } else if (msgWrapper.msgId == 10007) {// 用户消息
            if (msgWrapper.msg instanceof UserResponseBody) {
                UserResponseBody user = (UserResponseBody) msgWrapper.msg;
                CloudLog.infoFormatted(LOGIN_LOG_TAG, "MSG_TYPE_USER msg:" + user);

                // Portrait and name are both taken from the message, and each setter saves
                // separately.
                if (user.changeType == 1) {// 用户头像
                    setPortrait(user.portrait);

                    // 用户名字
                    setUserName(user.username);

                } else if (user.changeType == 3) {
                    // Change types 3 and 6 log out with the default code, so the one-click login
                    // page opens and the listeners are told before dispatchChangeType runs.
                    ToastUtils.show("密码已修改");
                    AppContext.getInstance().getAccountManager().logout();
                } else if (user.changeType == 6) {
                    ToastUtils.show("账号已注销");
                    AppContext.getInstance().getAccountManager().logout();
                }

                // Runs for every user message type, including types not handled above and after a
                // logout.
                dispatchChangeType(user.changeType);
            }
        }
    }
}
