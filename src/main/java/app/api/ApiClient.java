/*
 * Builds the request parameters for the app's backend calls and sends them through one of five
 * CloudApi service proxies, returning each call as an ApiObservable or, for the resource loaders,
 * handing text to a ResultCallback. Most methods start from buildParams or buildStringParams,
 * which refresh the shared commonParams map with current session, device and locale values and
 * return a copy. The method then adds its own keys and, for many user-service and pay-service
 * calls, a sign or auth digest from AccountApiClient computed over the map as it stands at that
 * moment. Bean-based requests read instead the uid, token and deviceId fields that setIdentity
 * stored. One instance is held by SingletonHolder, and commonParams is rewritten on every build
 * call.
 */
package app.api;

import sdk.account.AccountApiClient;

import android.os.Build;
import android.text.TextUtils;

import callback.ResultCallback;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.entity.AppUpdateBean;
import com.ld.projectcore.entity.MedalAwardListResult;
import com.ld.projectcore.entity.MedalPopupImgInfo;
import com.ld.projectcore.entity.NetGatewayReq;
import com.ld.projectcore.entity.NetGatewayResp;
import com.ld.projectcore.entity.PushExtObj;
import com.ld.projectcore.entity.RiskItem;
import com.ld.projectcore.entity.UserInfo;
import com.ld.projectcore.entity.UserMedalInfo;
import com.ld.projectcore.entity.UserMedalResInfo;
import com.ld.projectcore.entity.UserMedalResQuestionInfo;
import com.ld.projectcore.entity.UserMedalResStudyInfo;
import com.ld.projectcore.entity.VipRewardInfo;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.entry.account.UsedLimitTimeItem;
import com.ld.sdk.account.entry.info.Phone2PhoneTime;
import com.ld.sdk.account.entry.vip.ActivityItemInfo;
import com.ld.sdk.account.entry.vip.CouponItemInfo;
import com.ld.sdk.account.entry.vip.CouponItemInfoWrapper;
import com.ld.sdk.account.entry.vip.UserVipChangePopup;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.core.aircontrol.bean.TeldeRoRiskBean;
import com.prinono.cloud.core.aircontrol.bean.AudioVerifyBean;
import com.prinono.cloud.core.aircontrol.bean.RefreshTeldeRoTokenBean;
import com.prinono.cloud.core.aircontrol.bean.ServerTimeInfo;
import com.prinono.cloud.core.aircontrol.bean.SkipAudioRiskBean;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.core.room.entry.InviteBean;
import com.prinono.cloud.core.room.entry.RoomBean;
import com.prinono.cloud.core.room.entry.RoomInvitationCodeBean;
import com.prinono.cloud.core.room.entry.RoomItemBean;
import com.prinono.cloud.core.room.entry.RoomUserPermissionsBean;
import com.prinono.cloud.core.server.bean.AcMirrorQrCodeVerify;
import com.prinono.cloud.core.server.bean.AirControlRiskInfo;
import com.prinono.cloud.core.server.bean.CouponVipEventInfo;
import com.prinono.cloud.core.server.bean.DeviceListResult;
import com.prinono.cloud.core.server.bean.FreezeTime;
import com.prinono.cloud.core.server.bean.GameKeyFileBean;
import com.prinono.cloud.core.server.bean.GameKeyFileGlobalBean;
import com.prinono.cloud.core.server.bean.GroupPlayerItemRsp;
import com.prinono.cloud.core.server.bean.GroupingReq;
import com.prinono.cloud.core.server.bean.GroupingRsp;
import com.prinono.cloud.core.server.bean.IDReq;
import com.prinono.cloud.core.server.bean.MirrorQrcodeSkipBean;
import com.prinono.cloud.core.server.bean.ModifyDeviceNameBean;
import com.prinono.cloud.core.server.bean.NoticeDetail;
import com.prinono.cloud.core.server.bean.OpLogBean;
import com.prinono.cloud.core.server.bean.OpLogInfo;
import com.prinono.cloud.core.server.bean.OpLogReqBean;
import com.prinono.cloud.core.server.bean.RegisterDeviceBean;
import com.prinono.cloud.core.server.bean.UploadFileBean;
import com.prinono.cloud.core.server.bean.VipEventInfo;
import com.prinono.cloud.core.server.entity.AuthReq;
import com.prinono.cloud.core.server.entity.AuthResp;
import com.prinono.cloud.core.server.entity.DeleteComputerReq;
import com.prinono.cloud.core.server.entity.DeviceReq;
import com.prinono.cloud.core.server.entity.EumResp;
import com.prinono.cloud.core.server.entity.GPerInfo;
import com.prinono.cloud.core.server.entity.RecycleEumReq;
import com.prinono.cloud.core.utils.ADActGameHelper;
import com.prinono.cloud.view.group.GroupingUpdateInfo;
import com.bralavan.connect.pay.entry.H5PayResult;
import com.bralavan.connect.pay.entry.Order;
import com.bralavan.connect.pay.entry.PayAreaSelect;
import com.bralavan.connect.pay.entry.PayAutoRenewItem;
import com.bralavan.connect.pay.entry.PayRecord;
import com.bralavan.connect.pay.entry.PayStatus;
import com.bralavan.connect.pay.entry.Product;
import com.bralavan.connect.pay.entry.ProductResult;
import com.bralavan.connect.pay.entry.UniOrder;
import com.bralavan.connect.pay.entry.UnifiedOrder;
import com.bralavan.connect.pay.entry.WXPayResult;

import app.config.AppServiceProxy;
import app.config.ServerMode;

import device.DeviceStateHelper;
import device.UrlHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import velvalin.GuideEnterManager;

import cloud.alvanex.BrandInfo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import payment.PayChannel;

import resource.ResourceHelper;

import retrofit2.HttpException;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import reactive.ApiObservable;

import session.UserSession;

import app.util.AppContextHolder;
import app.util.LocaleUtils;

/**
 * Keeps two sources of identity: the fields uid, token, deviceId and gameId, captured once per
 * setIdentity call, and the commonParams map, refreshed from UserSession each time buildParams
 * runs. Methods that fill request beans use the fields; map-based methods use the fresh session
 * values.
 */
public class ApiClient {
  /**
   * Shared base map behind every built request. Being a LinkedHashMap, it keeps the position of
   * each key from its first put, and later puts only replace the value. So copies list the common
   * keys in a stable order ahead of any keys a method adds.
   */
  public Map<String, Object> commonParams = new LinkedHashMap<>();
  /**
   * Each CloudApi field is looked up from ServiceLocator under its own service name when the
   * instance is created. A method picks its backend by choosing which field it calls, so moving an
   * endpoint call to another field sends it to a different service.
   */
  public CloudApi businessService = ServiceLocator.getService("business_service", CloudApi.class);
  public CloudApi payService = ServiceLocator.getService("pay_service", CloudApi.class);
  public CloudApi userService = ServiceLocator.getService("user_service", CloudApi.class);
  public CloudApi logService = ServiceLocator.getService("log_service", CloudApi.class);
  public CloudApi resService = ServiceLocator.getService("res_service", CloudApi.class);
  /**
   * Snapshot of identity for the bean-based requests, written only by setIdentity. After a new
   * login these values stay as they were until setIdentity runs again, while the buildParams path
   * already reads the new session.
   */
  public String uid;
  public String token;
  public String deviceId;
  public String gameId;

  /**
   * Runs when SingletonHolder is first touched, so the identity snapshot reflects the session at
   * that moment. gameId is the fixed "12345" that initCommonParams also uses.
   */
  public ApiClient() {
    setIdentity(UserSession.getUserId(), UserSession.getSession().token, DeviceStateHelper.getDeviceId(AppContextHolder.context), "12345");
  }

  /**
   * Initialisation-on-demand holder: the JVM initialises SingletonHolder, and so constructs the
   * single ApiClient, on the first call here and only once.
   */
  public static ApiClient getInstance() {
    return SingletonHolder.getInstance();
  }

  /**
   * Only the four fields take the passed values. initCommonParams then refills the map from
   * UserSession and DeviceStateHelper, not from these arguments.
   */
  public void setIdentity(String uid, String token, String deviceId, String gameId) {
    this.uid = uid;
    this.token = token;
    this.deviceId = deviceId;
    this.gameId = gameId;
    initCommonParams();
  }

  /**
   * Seeds the keys that buildParams does not refresh, such as the fixed clienttypeno 1, gameid,
   * both channel ids, mnqver and phonebrand. These keep whatever value they had at the last call
   * here. clientversion and version both carry the app version name.
   */
  public final void initCommonParams() {
    commonParams.put("uid", UserSession.getUserId());
    commonParams.put("token", UserSession.getSession().token);
    commonParams.put("deviceid", DeviceStateHelper.getDeviceId(AppContextHolder.context));
    commonParams.put("clienttypeno", 1);
    commonParams.put("gameid", "12345");
    commonParams.put("channelid", "10500");
    commonParams.put("pchannelid", "10502");
    commonParams.put("openid", DeviceStateHelper.getOpenId());
    commonParams.put("mnqver", DeviceStateHelper.getMnqVersion());
    commonParams.put("clientversion", AppUtils.getAppVersionName());
    commonParams.put("version", AppUtils.getAppVersionName());
    commonParams.put("phonebrand", DeviceStateHelper.getPhoneBrand());
  }

  /**
   * Rewrites the keys that can change between requests (openid, language, country, clienttime in
   * milliseconds, uid, token, deviceid, sourceid) into the shared map, then returns a copy. A
   * caller adding, say, "wjroomid" changes only its copy, while the refreshed values persist in
   * commonParams for the next build.
   */
  public final Map<String, Object> buildParams() {
    commonParams.put("openid", DeviceStateHelper.getOpenId());
    commonParams.put("language", LocaleUtils.getLocaleCode());
    commonParams.put("country", LocaleUtils.getSystemCountry());
    commonParams.put("clienttime", System.currentTimeMillis());
    commonParams.put("uid", UserSession.getUserId());
    commonParams.put("token", UserSession.getSession().token);
    commonParams.put("deviceid", DeviceStateHelper.getDeviceId(AppContextHolder.context));
    commonParams.put("sourceid", UserSession.getSourceId());
    Map<String, Object> newMap = new LinkedHashMap<>(commonParams);
    return newMap;
  }

  /**
   * Same content as buildParams, with every value turned into text by string concatenation. The
   * clienttypeno value 1 becomes "1", and a null value becomes the four-letter string "null". The
   * LinkedHashMap copy keeps the key order of the source map.
   */
  public final Map<String, String> buildStringParams() {
    Map<String, Object> params = buildParams();
    Map<String, String> newMap = new LinkedHashMap<>();
    for (String k : params.keySet()) {
      newMap.put(k, params.get(k) + "");
    }
    return newMap;
  }

  /**
   * Pay-service order creation. The auth digest is computed over the separate authParams map only,
   * not over the common keys, using signPlainParams and the named client key.
   */
  public ApiObservable<ApiResponse<UnifiedOrder>> createPayOrder(Order order, String productid, String plttype) {
    Map<String, String> params = buildStringParams();
    // Raw map type so mixed String values can later be merged into params with putAll without a
    // cast. Every value put here is a String, either a literal or built by concatenation.
    Map authParams = new LinkedHashMap<>();
    authParams.put("appId", "1001");
    authParams.put("openuid", UserSession.getUserId());
    authParams.put("productId", order.productid + "");
    authParams.put("productName", order.productname);
    authParams.put("appOrderId", order.orderno + "");
    authParams.put("amount", order.payment + "");
    authParams.put("payCurrency", "CNY");
    authParams.put("pltType", plttype);
    authParams.put("regionCode", "CN");
    authParams.put("subChannelId", DeviceStateHelper.getOpenId());
    authParams.put("mainChannelId", "10500");
    // The digest covers the eleven authParams entries in their insertion order. None of those keys
    // matches a common key, because map keys are case-sensitive (productId differs from
    // productid), so merging adds them rather than replacing anything.
    String auth = AccountApiClient.getInstance(AppContextHolder.context).signPlainParams(authParams, "bralavanAppClientKey");
    params.putAll(authParams);
    // The digest is sent lower-cased. otherProductId is put after signing, so it is outside the
    // signed set, and it comes from the productid argument rather than from order.productid.
    params.put("auth", auth.toLowerCase());
    params.put("otherProductId",productid + "");
    return payService.createPayOrder(params);
  }

  public ApiObservable<ApiResponse<RoomItemBean>> createRoom(String name){
    Map<String,Object> params = buildParams();
    params.put("wjroomname",name);
    return businessService.createRoom(params);
  }

  /**
   * The sign is computed after timelimitkey and firstflag are added, so it covers them and every
   * common key. The sign key is put last, so it is not part of its own input. firstFlag true is
   * sent as "1", false as "0".
   */
  public ApiObservable<ApiResponse<VipEventInfo>> getVipOffEvent(boolean firstFlag){
    Map<String,String> params = buildStringParams();
    params.put("timelimitkey","act_vip_off");
    params.put("firstflag",firstFlag ? "1" : "0");
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params,"");
    params.put("sign",sign);
    return userService.getTimeLimitInfo(params);
  }

  /**
   * Sent to reportDeviceSerialNo with the serial number under serialno.
   */
  public ApiObservable<ApiResponse> getDeviceBySerial(String serial){
    Map<String,Object> params = buildParams();
    params.put("serialno",serial);
    params.put("uid", UserSession.getUserId());
    params.put("sourceid", UserSession.getSourceId());
    return businessService.reportDeviceSerialNo(params);
  }

  /**
   * Bean request built from the identity snapshot. isAll maps to isall 1 or 0, and msid is sent as
   * its decimal string under mnqsid, so msid 3 becomes "3". This variant calls recovery, while
   * recycleEum calls recoveryAll and never sets isall.
   */
  public ApiObservable<ApiResponse<EumResp>> recycleEumAll(int mnqid, String rcmac, int msid,String shareuid,boolean isAll) {
    RecycleEumReq req = new RecycleEumReq();
    req.deviceid = deviceId;
    req.uid = uid;
    req.token = token;
    req.isall = isAll ? 1 : 0;
    req.mnqid = mnqid;
    req.shareuid = shareuid;
    req.rcmac = rcmac;
    req.mnqsid = String.valueOf(msid);
    return businessService.recovery(req);
  }

  /**
   * In debug builds adid and unique are added before signing, so the sign covers them too. In
   * release builds neither key exists. productType is concatenated, so a null type is sent as
   * "null".
   */
  public ApiObservable<ApiResponse<Order>> createWechatOrder(int productid, String productType, PayChannel.Info channel){
    Map<String, String> params = buildStringParams();
    params.put("productId", productid + "");
    params.put("otherProductId", productType + "");
    params.put("plttype", channel.type);
    params.put("appid", "1001");
    if (ServerMode.isDebugBuild()){
      params.put("adid", AppServiceProxy.INSTANCE.getDeviceId());
      params.put("unique", AppServiceProxy.INSTANCE.getLanguage());
    }
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params, "");
    params.put("sign", sign);
    return userService.createVipOrder(params);
  }

  /**
   * The time field is the local clock formatted as a 14-digit yyyyMMddHHmmss string using the
   * default time zone. It sits inside the signed authParams, so the digest differs on every call.
   */
  public ApiObservable<ApiResponse<WXPayResult>> createWxPay(UnifiedOrder order){
    Map<String, String> params = buildStringParams();
    Map authParams = new LinkedHashMap<>();
    authParams.put("appId","1001");
    authParams.put("tradeType", "APP");
    authParams.put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    authParams.put("orderId", order.id + "");
    String auth = AccountApiClient.getInstance(AppContextHolder.context).signPlainParams(authParams, "bralavanAppClientKey");
    params.putAll(authParams);
    params.put("auth", auth.toLowerCase());
    return payService.createWechatOrder(params);
  }

  /**
   * The long orderId is signed and sent as its decimal text. openuid comes from the live session,
   * not from the uid field.
   */
  public ApiObservable<ApiResponse<PayStatus>> queryPayStatus(long orderId){
    Map<String, String> params = buildStringParams();
    Map authParams = new LinkedHashMap<>();
    authParams.put("appId","1001");
    authParams.put("orderId", "" + orderId);
    authParams.put("openuid", UserSession.getUserId());
    String auth = AccountApiClient.getInstance(AppContextHolder.context).signPlainParams(authParams, "bralavanAppClientKey");
    params.putAll(authParams);
    params.put("auth", auth.toLowerCase());
    return payService.queryPayStatus(params);
  }

  /**
   * Like createWechatOrder but with the fixed source "1" and no otherProductId. The call goes to
   * createHwVipOrder and returns a UniOrder.
   */
  public ApiObservable<ApiResponse<UniOrder>> createHwVipOrder(int productid, PayChannel.Info channel){
    Map<String, String> params = buildStringParams();
    params.put("productId", productid + "");
    params.put("plttype", channel.type);
    params.put("appid", "1001");
    params.put("source","1");
    if (ServerMode.isDebugBuild()){
      params.put("adid", AppServiceProxy.INSTANCE.getDeviceId());
      params.put("unique", AppServiceProxy.INSTANCE.getLanguage());
    }
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params, "");
    params.put("sign", sign);
    return userService.createHwVipOrder(params);
  }

  /**
   * Unlike the other pay calls, this one does not start from buildStringParams. Only the twelve
   * authParams entries and auth are sent, signed with the key held in key. regionCode is the
   * default Locale's country, for example "US" under en_US, or an empty string when the locale has
   * none.
   */
  public ApiObservable<ApiResponse<UnifiedOrder>> createUsdOrder(Order order, String otherProductId, String pltType){
    String country = Locale.getDefault().getCountry();
    Map<String,String> params = new LinkedHashMap<>();
    Map authParams = new LinkedHashMap<>();
    authParams.put("amount",order.payment+"");
    authParams.put("regionCode",country);
    authParams.put("mainChannelId","10500");
    authParams.put("openuid",UserSession.getUserId());
    authParams.put("productId",order.productid+"");
    authParams.put("otherProductId",otherProductId+"");
    authParams.put("appOrderId",order.orderno+"");
    authParams.put("appId","1001");
    authParams.put("payCurrency","USD");
    authParams.put("subChannelId",DeviceStateHelper.getOpenId());
    authParams.put("pltType",pltType);
    authParams.put("productName",order.productname);
    String key = "USD_PAY_SIGN_KEY_PLACEHOLDER";
    String auth = AccountApiClient.getInstance(AppContextHolder.context).signPlainParams(authParams,key);
    params.putAll(authParams);
    params.put("auth", auth.toLowerCase());
    return payService.createUnifiedPayOrder(params);
  }

  /**
   * The four base fields are always signed. The six agreement fields are added and signed only
   * when order.signed is exactly 1; any other value sends a plain order. orderId comes from the
   * UnifiedOrder, not from the Order.
   */
  public ApiObservable<ApiResponse<String>> submitSignedOrder(Order order, UnifiedOrder alipayOrder){
    Map<String, String> params = buildStringParams();
    Map authParams = new LinkedHashMap<>();
    authParams.put("appId","1001");
    authParams.put("tradeType", "APP");
    authParams.put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    authParams.put("orderId", alipayOrder.id + "");
    if(order.signed==1){
      authParams.put("signed",order.signed+"");
      authParams.put("externalAgreementNo",order.externalAgreementNo+"");
      authParams.put("period",order.period+"");
      authParams.put("periodType",order.periodType+"");
      authParams.put("executeTime",order.executeTime+"");
      authParams.put("singleAmount",order.singleAmount+"");
    }
    String auth = AccountApiClient.getInstance(AppContextHolder.context).signPlainParams(authParams, "bralavanAppClientKey");
    params.putAll(authParams);
    params.put("auth", auth.toLowerCase());
    return payService.createAlipayOrder(params);
  }


  /**
   * <p>验证身份证信息</p>
   * @param cardid 身份证号码
   * @param realname 姓名
   * ***/
  public ApiObservable<ApiResponse<Map<String, Integer>>> verifyIdCard(String cardid, String realname) {
    // The sign covers the common keys plus cardid and realname, and is appended after them.
    Map<String,String> params = buildStringParams();
    params.put("cardid", cardid);
    params.put("realname", realname);
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params,"");
    params.put("sign", sign);
    return userService.verifyIdCard(params);
  }

  /**
   * The productid argument is sent under the packagename key to acquireAdGameTime.
   */
  public ApiObservable<ApiResponse<VipRewardInfo>> getVipReward(String productid) {
    Map<String, String> params = buildStringParams();
    params.put("packagename", productid);
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params, "");
    params.put("sign", sign);
    return userService.acquireAdGameTime(params);
  }

  /**
   * Signs and sends only the common parameters. The reply map comes from getUserIdCardInfo.
   */
  public ApiObservable<ApiResponse<Map<String,Object>>> getSettingMap() {
    Map<String, String> params = buildStringParams();
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params, "");
    params.put("sign", sign);
    return userService.getUserIdCardInfo(params);
  }

  /**
   * The sign is computed over the String map, then everything is copied into an Object map because
   * acquireCdKey takes Map<String, Object>. The copy keeps the same keys and order.
   */
  public ApiObservable<ApiResponse<VipRewardInfo>> redeemCdkey(String cdkey) {
    Map<String, String> params = buildStringParams();
    params.put("cdkey", cdkey);
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params, "");
    Map<String, Object> newParams = new LinkedHashMap<>();
    newParams.putAll(params);
    newParams.put("sign", sign);
    return userService.acquireCdKey(newParams);
  }

  /**
   * 检验 CDKEY 是否合法
   **/
  public ApiObservable<ApiResponse<Boolean>> redeemCdkeyCheck(String cdkey) {
    // Same signing and copy steps as redeemCdkey, sent to promoCode instead.
    Map<String, String> params = buildStringParams();
    params.put("cdkey", cdkey);
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params, "");
    Map<String, Object> newParams = new LinkedHashMap<>();
    newParams.putAll(params);
    newParams.put("sign", sign);
    return userService.promoCode(newParams);
  }

  /**
   * Common parameters only. getRoomDetail differs only in calling getUserRoomListWithDetail.
   */
  public ApiObservable<ApiResponse<RoomBean>> getRoomList(){
    Map<String,Object> params = buildParams();
    return businessService.getUserRoomList(params);
  }

  public ApiObservable<ApiResponse<RoomBean>> getRoomDetail(){
    Map<String,Object> params = buildParams();
    return businessService.getUserRoomListWithDetail(params);
  }

  /**
   * Map keys are case-sensitive, so wjroomid here and wjroomId in getRoomPermissions and the
   * cutRoomSet calls are sent exactly as spelled.
   */
  public ApiObservable<ApiResponse<RoomItemBean>> getRoomItem(long id){
    Map<String,Object> params = buildParams();
    params.put("wjroomid",id);
    return businessService.getOneRoomDetailInfo(params);
  }

  public ApiObservable<ApiResponse<List<RoomUserPermissionsBean>>> getRoomPermissions(long id){
    Map<String,Object> params = buildParams();
    params.put("wjroomId",id);
    return businessService.getMsgRoomInList(params);
  }

  /**
   * The room id arrives as a String here, while most other room calls take a long.
   */
  public ApiObservable<ApiResponse> deleteRoom(String rid){
    Map<String,Object> params = buildParams();
    params.put("wjroomid",rid);
    return businessService.dissolveRoom(params);
  }

  /**
   * The three cutRoomSet variants share the endpoint and differ in payload. This one sends model;
   * updateRoomOptype sends the value as optionauth; updateRoomOutUser also names the user in
   * outuid.
   */
  public ApiObservable<ApiResponse> updateRoomAuth(long roomId, String key, int model) {
    Map<String,Object> params = buildParams();
    params.put("wjroomId",roomId);
    params.put("optype",key);
    params.put("model",model);
    return businessService.cutRoomSet(params);
  }

  public ApiObservable<ApiResponse> updateRoomOptype(long roomId, String key, int model) {
    Map<String,Object> params = buildParams();
    params.put("wjroomId",roomId);
    params.put("optype",key);
    params.put("optionauth",model);
    return businessService.cutRoomSet(params);
  }

  public ApiObservable<ApiResponse> updateRoomOutUser(long roomId, String key, int model, String userId) {
    Map<String,Object> params = buildParams();
    params.put("wjroomId",roomId);
    params.put("optype",key);
    params.put("optionauth",model);
    params.put("outuid",userId);
    return businessService.cutRoomSet(params);
  }

  /**
   * The sourceId argument is put under the token key, replacing the session token that buildParams
   * set. deviceid is recomputed with the BaseApplication instance as context. isMobileLoginFirst
   * maps to loginfirst 1 or 0.
   */
  public ApiObservable<ApiResponse<RegisterDeviceBean>> registerDevice(String uid, String sourceId, boolean isMobileLoginFirst){
    Map<String,Object> params = buildParams();
    params.put("uid",uid);
    params.put("token",sourceId);
    params.put("clienttype","android");
    params.put("devicename", DeviceStateHelper.getDeviceName());
    params.put("deviceid", DeviceStateHelper.getDeviceId(BaseApplication.getInstance()));
    params.put("loginfirst",isMobileLoginFirst? 1: 0);
    return businessService.regDevice(params);
  }

  public ApiObservable<ApiResponse<List<InviteBean>>> getInvites(){
    Map<String,Object> params = buildParams();
    return businessService.getMsgRoomInviteLists(params);
  }

  /**
   * accept maps to isaccept 1 or 0.
   */
  public ApiObservable<ApiResponse> acceptRoomMessage(String msgId, boolean accept){
    Map<String,Object> params = buildParams();
    params.put("roommsgid",msgId);
    params.put("isaccept", accept ? 1 : 0);
    return businessService.handleRoomMsg(params);
  }

  /**
   * Looks up a room by invite code. joinRoomByCode sends the same code to inRoomByCode to actually
   * join.
   */
  public ApiObservable<ApiResponse<RoomItemBean>> getRoomByCode(String code){
    Map<String,Object> params = buildParams();
    params.put("roominvitecode",code);
    return businessService.getRoomInfoByCode(params);
  }

  public ApiObservable<ApiResponse> joinRoomByCode(String code){
    Map<String,Object> params = buildParams();
    params.put("roominvitecode",code);
    return businessService.inRoomByCode(params);
  }

  public ApiObservable<ApiResponse> inviteUserToRoom(long roomId, String mobile){
    Map<String,Object> params = buildParams();
    params.put("wjroomid",roomId);
    params.put("inviteuname",mobile);
    return businessService.inviteInRoom(params);
  }

  /**
   * uidList is put as the List object itself, so its encoding is left to the service's converter.
   * roomId is a String, and pushtype is the string "2".
   */
  public ApiObservable<ApiResponse> inviteRoomUsers(String roomId, String roomName, List<String> list){
    Map<String,Object> params = buildParams();
    params.put("wjroomid",roomId);
    params.put("username",UserSession.getUsername());
    params.put("devicename",DeviceStateHelper.getDeviceName());
    params.put("wjroomname",roomName);
    params.put("pushtype","2");
    params.put("uidList",list);
    return businessService.pushRonMsg(params);
  }

  /**
   * Removes the user in outuid from the room through inviteOutRoom.
   */
  public ApiObservable<ApiResponse> kickRoomUser(long roomId, String userId){
    Map<String,Object> params = buildParams();
    params.put("wjroomid",roomId);
    params.put("outuid",userId);
    return businessService.inviteOutRoom(params);
  }

  public ApiObservable<ApiResponse> removeRoomDevice(long roomId, long id){
    Map<String,Object> params = buildParams();
    params.put("wjroomid",roomId);
    params.put("roomdeviceid",id);
    return businessService.userDeviceOutRoom(params);
  }

  /**
   * roomMsgId is an int here, while acceptRoomMessage passes its id as a String.
   */
  public ApiObservable<ApiResponse> deleteRoomMsg(long roomId, int roomMsgId){
    Map<String,Object> params = buildParams();
    params.put("wjroomId",roomId);
    params.put("roommsgid",roomMsgId);
    return businessService.ackMsgRoomIn(params);
  }

  /**
   * Raw List of room ids, sent as given under roomIdList.
   */
  public ApiObservable<ApiResponse<Map<String,Integer>>> getRoomMnqCounts(List ids){
    Map<String,Object> params = buildParams();
    params.put("roomIdList",ids);
    return businessService.getRoomOnlineUserNum(params);
  }

  public ApiObservable<ApiResponse> setRoomDeviceAuth(long roomId, long id, boolean auth){
    Map<String,Object> params = buildParams();
    params.put("wjroomId",roomId);
    params.put("roomdeviceid",id);
    params.put("optionauth",auth ? 1 : 0);
    return businessService.modifyRoomOptionAuth(params);
  }

  /**
   * Sends an empty map with no session or device keys, so it works before login.
   */
  public ApiObservable<ApiResponse<ServerTimeInfo>> getServerTime(){
    HashMap<String, String> params = new HashMap<>();
    return logService.getNowServerTime(params);
  }

  /**
   * <p>设备相关</p>
   * **/
  public ApiObservable<ApiResponse<List<GroupPlayerItemRsp>>> getGroupPlayers(String groupId){
    // Always asks for the fixed window from 0 to 1000 with grouptype groupmnqlist.
    Map<String,Object> params = buildParams();
    params.put("grouptype","groupmnqlist");
    params.put("groupid",groupId);
    params.put("from",0);
    params.put("to",1000);
    return businessService.getDeviceList(params);
  }

  /**
   * optype mobile with clienttype android. renameDevice instead sends optype device, mnqsid 0 and
   * an empty mnqname.
   */
  public ApiObservable<ApiResponse> renameMobileDevice(String name,String rcmac){
    ModifyDeviceNameBean req = new ModifyDeviceNameBean();
    req.deviceid = deviceId;
    req.uid = uid;
    req.token = token;
    req.devicename = name;
    req.rcmac = rcmac;
    req.optype = "mobile";
    req.clienttype = "android";
    return businessService.modifyDeviceName(req);
  }

  public ApiObservable<ApiResponse> renameDevice(String name,String rcmac){
    ModifyDeviceNameBean req = new ModifyDeviceNameBean();
    req.deviceid = deviceId;
    req.uid = uid;
    req.token = token;
    req.devicename = name;
    req.rcmac = rcmac;
    req.mnqsid=0;
    req.optype = "device";
    req.mnqname="";
    return businessService.modifyDeviceName(req);
  }

  /**
   * Both delete variants call deleteDevice. This one names the device by devicename and rcmac;
   * deleteComputerMobile sends only pcid with optype mobile and clienttype android.
   */
  public ApiObservable<ApiResponse> deleteComputer(String devicename,String rcmac,int pcid){
    DeleteComputerReq req = new DeleteComputerReq();
    req.deviceid = deviceId;
    req.uid = uid;
    req.token = token;
    req.devicename = devicename;
    req.rcmac = rcmac;
    req.pcid = pcid;
    return businessService.deleteDevice(req);
  }

  public ApiObservable<ApiResponse> deleteComputerMobile(int pcid){
    DeleteComputerReq req = new DeleteComputerReq();
    req.deviceid = deviceId;
    req.uid = uid;
    req.token = token;
    req.pcid = pcid;
    req.optype = "mobile";
    req.clienttype = "android";
    return businessService.deleteDevice(req);
  }

  /**
   * Group bean requests take identity from the snapshot fields.
   */
  public ApiObservable<ApiResponse> deleteGroup(int groupId){
    GroupingReq req = new GroupingReq();
    req.uid = uid;
    req.token = token;
    req.deviceid = deviceId;
    req.groupid = groupId;
    return businessService.removeGroup(req);
  }

  /**
   * Calls recoveryAll and leaves isall at the bean's default; compare recycleEumAll.
   */
  public ApiObservable<ApiResponse> recycleEum(int mnqid, String rcmac, int msid,String shareuid) {
    RecycleEumReq req = new RecycleEumReq();
    req.deviceid = deviceId;
    req.uid = uid;
    req.token = token;
    req.mnqid = mnqid;
    req.shareuid = shareuid;
    req.rcmac = rcmac;
    req.mnqsid = String.valueOf(msid);
    return businessService.recoveryAll(req);
  }

  /**
   * 为当前用户下设备分配shareuid
   */
  public ApiObservable<ApiResponse<EumResp>> updateShareDevice(String shareuname, String rcmac, int msid, String mnqname, int optionAuth, int isob) {
    // msid is sent as a decimal string in mnqsid. optionAuth and isob are passed through unchanged
    // as ints.
    DeviceReq deviceReq = new DeviceReq();
    deviceReq.deviceid = deviceId;
    deviceReq.uid = uid;
    deviceReq.token = token;
    deviceReq.shareuname = shareuname;
    deviceReq.rcmac = rcmac;
    deviceReq.mnqsid = String.valueOf(msid);
    deviceReq.optionauth = optionAuth;
    deviceReq.isob = isob;
    deviceReq.mnqname = mnqname;
    return businessService.shareDevice(deviceReq);
  }

  /**
   * Sends one device, named by rcmac and mnqsid, with the target groupid to removeGroupMnq.
   */
  public ApiObservable<ApiResponse> moveMnqToGroup(int groupId, int msid, String rcmac) {
    GroupingReq req = new GroupingReq();
    req.uid = uid;
    req.token = token;
    req.deviceid = deviceId;
    req.groupid = groupId;
    req.rcmac = rcmac;
    req.mnqsid = msid;
    return businessService.removeGroupMnq(req);
  }

  public ApiObservable<ApiResponse> renameGroup(int groupId, String groupName) {
    GroupingReq req = new GroupingReq();
    req.deviceid = deviceId;
    req.uid = uid;
    req.token = token;
    req.groupname = groupName;
    req.groupid = groupId;
    return businessService.modifyGroup(req);
  }

  /**
   * No groupid is set, so the bean keeps its default value for that field. The id of the new group
   * comes back in GroupingRsp.
   */
  public ApiObservable<ApiResponse<GroupingRsp>> createGroup(String groupName) {
    GroupingReq req = new GroupingReq();
    req.uid = uid;
    req.token = token;
    req.deviceid = deviceId;
    req.groupname = groupName;
    return businessService.createGroup(req);
  }

  /**
   * 给群组添加设备
   */
  public ApiObservable<ApiResponse> moveGroupDevices(int groupId, List<GroupingUpdateInfo> rcMnqList) {
    // rcMnqList is attached as a list of GroupingUpdateInfo for addGroupMnq.
    GroupingReq req = new GroupingReq();
    req.uid = uid;
    req.token = token;
    req.deviceid = deviceId;
    req.groupid = groupId;
    req.rcmnqlist = rcMnqList;
    return businessService.addGroupMnq(req);
  }

  /**
   * showversion is the numeric version code, not the name. bois is built by UrlHelper from the
   * endpoint path and the snapshot uid.
   */
  public ApiObservable<ApiResponse<DeviceListResult>> getDeviceList(){
    Map<String,Object> params = buildParams();
    params.put("showversion", AppUtils.getAppVersionCode());
    params.put("bois", UrlHelper.buildUrl("rcmnq/alllist",uid));
    return businessService.getAllDeviceList(params);
  }

  /**
   * The three modifyRoomName calls differ by optype: roomname renames the room, while nickname and
   * roommnq rename the entry given by roomdeviceid.
   */
  public ApiObservable<ApiResponse> renameRoom(String roomId,String groupName){
    Map<String,Object> params = buildParams();
    params.put("wjroomid",roomId);
    params.put("optype","roomname");
    params.put("newname",groupName);
    return businessService.modifyRoomName(params);
  }

  public ApiObservable<ApiResponse> renameRoomNickname(String roomId,String id, String groupName){
    Map<String,Object> params = buildParams();
    params.put("wjroomid",roomId);
    params.put("optype","nickname");
    params.put("roomdeviceid",id);
    params.put("newname",groupName);
    return businessService.modifyRoomName(params);
  }

  public ApiObservable<ApiResponse> renameRoomDevice(String roomId,String id, String groupName){
    Map<String,Object> params = buildParams();
    params.put("wjroomid",roomId);
    params.put("optype","roommnq");
    params.put("roomdeviceid",id);
    params.put("newname",groupName);
    return businessService.modifyRoomName(params);
  }

  public ApiObservable<ApiResponse> setRoomAuth(long roomId, boolean auth){
    Map<String,Object> params = buildParams();
    params.put("wjroomid",roomId);
    params.put("optionauth",auth ? 1 : 0);
    return businessService.onOffRoomLock(params);
  }

  /**
   * Each Player becomes a small map of rcmac (from its link's deviceMac), msid (playerIndex) and
   * mnqname. An empty collection sends an empty rcmnqlist; a null collection throws in the loop
   * before any request is made.
   */
  public ApiObservable<ApiResponse> setRoomPlayers(long roomId, boolean auth, Collection<Player> players){
    Map<String,Object> params = buildParams();
    params.put("wjroomid",roomId);

    ArrayList<Object> jdsList = new ArrayList<>();
    for (Player p: players){
      Map<String,Object> item = new HashMap<>();
      item.put("rcmac",p.link.deviceMac);
      item.put("msid",p.playerIndex);
      item.put("mnqname",p.playerName);
      jdsList.add(item);
    }
    params.put("optionauth",auth ? 1 : 0);
    params.put("rcmnqlist",jdsList);

    return businessService.userDeviceInRoom(params);
  }

  /**
   * optype mobile selects the mobile variant of getFreezeInfo.
   */
  public ApiObservable<ApiResponse<FreezeTime>> getFreezeTime(){
    Map<String,Object> params = buildParams();
    params.put("optype","mobile");
    return businessService.getFreezeInfo(params);
  }

  /**
   * isSharedMnq selects optype sharemnq, otherwise mymnq. mnqsid is the decimal string of mnqsid.
   */
  public ApiObservable<ApiResponse<String>> addDevice(String mnqName, int mnqsid, String rcmac,String devicename,boolean isSharedMnq) {
    DeviceReq req = new DeviceReq();
    req.uid = uid;
    req.token = token;
    req.deviceid = deviceId;
    req.optype = isSharedMnq ? "sharemnq" : "mymnq";
    req.mnqname = mnqName;
    req.devicename = devicename;
    req.rcmac = rcmac;
    req.mnqsid = String.valueOf(mnqsid);
    return businessService.modifyDevice(req);
  }

  /**
   * The sign is computed with uidList as JSON text, e.g. ["a","b"], then the sent map puts the Set
   * object under the same key. The key keeps its position and only its value changes. Element
   * order follows the Set's iteration order.
   */
  public ApiObservable<ApiResponse<List<UserInfo>>> getUsersInfo(Set<String> userIds) {
    Map<String,String> params = buildStringParams();
    params.put("uidList", new JSONArray(userIds).toString());
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params,"");

    Map<String, Object> newMap = new LinkedHashMap<>();
    newMap.putAll(params);
    newMap.put("uidList", userIds);
    newMap.put("sign", sign);
    return userService.getAllUserVipInfo(newMap);
  }

  /**
   * The sign is supplied by the caller, not computed here. clienttypeno and clientversion are
   * re-put as strings over the common values.
   */
  public ApiObservable<ApiResponse> getDeviceState(String sign){
    Map<String,String> params = buildStringParams();
    params.put("clienttypeno", "1");
    params.put("clientversion",String.valueOf(AppUtils.getAppVersionName()));
    params.put("sign",sign);
    return businessService.scanMirrorQrCode(params);
  }

  /**
   * 音频获取token接口
   */
  public ApiObservable<ApiResponse<RefreshTeldeRoTokenBean>> getTeldeRoToken(String cuid, String csourceid, String msgId) {
    // Unsigned. cuid and csourceid identify the other side, and msgid names the message.
    Map<String,String> params = buildStringParams();
    params.put("clienttypeno", "1");
    params.put("clientversion",String.valueOf(AppUtils.getAppVersionName()));
    params.put("cuid", cuid);
    params.put("csourceid", csourceid);
    params.put("msgid", msgId);
    return businessService.getMirrorAudio(params);
  }

  /**
   * Passes the caller's sign through unchanged to verifyMirrorQrCode.
   */
  public ApiObservable<ApiResponse<AcMirrorQrCodeVerify>> getMirrorQrVerify(String cuid, String csourceid, String sign) {
    Map<String,String> params = buildStringParams();
    params.put("clienttypeno", "1");
    params.put("clientversion",String.valueOf(AppUtils.getAppVersionName()));
    params.put("cuid", cuid);
    params.put("csourceid", csourceid);
    params.put("sign", sign);
    return businessService.verifyMirrorQrCode(params);
  }


  /**
   * verifytime is passed through as given to getMirrorQrCodeSkip.
   */
  public ApiObservable<ApiResponse<MirrorQrcodeSkipBean>> getMirrorQrSkip(String cuid, String csourceid, String verifytime) {
    Map<String,String> params = buildStringParams();
    params.put("clienttypeno", "1");
    params.put("clientversion",String.valueOf(AppUtils.getAppVersionName()));
    params.put("verifytime", verifytime);
    params.put("cuid", cuid);
    params.put("csourceid", csourceid);
    return businessService.getMirrorQrCodeSkip(params);
  }

  /**
   * sfnum is how many ids are asked for; the reply is a list of strings.
   */
  public ApiObservable<ApiResponse<List<String>>> getSfList( int sfnum){
    IDReq req = new IDReq();
    req.uid = uid;
    req.token = token;
    req.deviceid= deviceId;
    req.sfnum = sfnum;
    return businessService.getSfid(req);
  }

  /**
   * Signs only the common keys, then adds the sign. getActivityItem, getVipEvent, getCouponEvent
   * and getPayRecords follow the same pattern against other endpoints.
   */
  public ApiObservable<ApiResponse<Map<String, List<PayAreaSelect>>>> getPayAreas() {
    Map<String, String> params = buildStringParams();
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.getWjHwPayChannelInfo(params);
  }

  public ApiObservable<ApiResponse<List<CouponItemInfo>>> getCouponList() {
    Map<String, String> params = buildStringParams();
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params, "");
    params.put("sign", sign);
    return userService.getUsableCouponList(params);
  }

  /**
   * The sign covers activityid. getActivityStatus sends the same shape to payActivityShut.
   */
  public ApiObservable<ApiResponse<CouponItemInfo>> getCouponActivity(String activityid) {
    Map<String, String> params = buildStringParams();
    params.put("activityid", activityid);
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params, "");
    params.put("sign", sign);
    return userService.payActivityLottery(params);
  }

  public ApiObservable<ApiResponse<ActivityItemInfo>> getActivityItem() {
    Map<String, String> params = buildStringParams();
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.getPayActivityInfo(params);
  }

  public ApiObservable<ApiResponse> getActivityStatus(String activityid) {
    Map<String, String> params = buildStringParams();
    params.put("activityid", activityid);
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params, "");
    params.put("sign", sign);
    return userService.payActivityShut(params);
  }

  public ApiObservable<ApiResponse<VipEventInfo>> getVipEvent() {
    Map<String, String> params = buildStringParams();
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.getGameActivInfo(params);
  }

  public ApiObservable<ApiResponse<CouponVipEventInfo>> getCouponEvent() {
    Map<String, String> params = buildStringParams();
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.getSpecificPayInfo(params);
  }

  public ApiObservable<ApiResponse<List<PayRecord>>> getPayRecords() {
    Map<String, String> params = buildStringParams();
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.querySuccVipOrder(params);
  }

  /**
   * systemlanguage is added before signing, so it is covered. The three product lists differ only
   * in endpoint: V11, V22 and the plain getVipProductInfo.
   */
  public ApiObservable<ApiResponse<List<Product>>> getProductList() {
    Map<String, String> params = buildStringParams();
    params.put("systemlanguage", LocaleUtils.getDefaultLocaleCode());
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.getVipProductInfoV11(params);
  }

  public ApiObservable<ApiResponse<List<Product>>> getProductListAll() {
    Map<String, String> params = buildStringParams();
    params.put("systemlanguage", LocaleUtils.getDefaultLocaleCode());
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.getVipProductInfoV22(params);
  }

  public ApiObservable<ApiResponse<List<ProductResult>>> getProductResults() {
    Map<String, String> params = buildStringParams();
    params.put("systemlanguage", LocaleUtils.getDefaultLocaleCode());
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.getVipProductInfo(params);
  }

  /**
   * sourceid and clienttime are re-put, with clienttime taken slightly later than the value
   * buildParams stored. dyeversion is fixed at 1.
   */
  public ApiObservable<ApiResponse> reportDyeCodes(int dyeMsgId, List<Integer> dyecodeList) {
    Map<String, Object> params = buildParams();
    params.put("sourceid", UserSession.getSourceId());
    params.put("dyeversion", 1);
    params.put("dyemsgid", dyeMsgId);
    params.put("clienttime", System.currentTimeMillis());
    params.put("dyecodelist", dyecodeList);
    return logService.reportDyeLog(params);
  }

  /**
   * duration is signed and sent as text to reportControlTime.
   */
  public ApiObservable<ApiResponse<UsedLimitTimeItem>> getUsedLimitTime(int duration) {
    Map<String, String> params = buildStringParams();
    params.put("duration", duration + "");
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.reportControlTime(params);
  }


  /**
   * These keys already come from buildStringParams. Re-putting them keeps their place in the
   * LinkedHashMap and only replaces values; duration is the one new key before signing.
   */
  public ApiObservable<ApiResponse<Phone2PhoneTime>> getPhoneTime(int duration) {
    Map<String, String> params = buildStringParams();
    params.put("channelid", "10500");
    params.put("clienttypeno", "1");
    params.put("duration", String.valueOf(duration));
    params.put("gameid", "12345");
    params.put("openid", DeviceStateHelper.getOpenId());
    params.put("pchannelid", "10502");
    params.put("token", UserSession.getSession().token);
    params.put("uid", UserSession.getUserId());
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.reportAppToAppTime(params);
  }

  /**
   * medaltype is fixed at "10" in every medal call.
   */
  public ApiObservable<ApiResponse<MedalPopupImgInfo>> getMedalPopupImg() {
    Map<String, String> params = buildStringParams();
    params.put("medaltype", "10");
    params.put("medallanguage", LocaleUtils.getLocaleCode());
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.getMedalPopupImg(params);
  }

  /**
   * medallanguage is the language that getExamList last loaded, taken from GuideEnterManager,
   * which can be "en_US" after the 403 fallback. Only when that value is empty does it fall back
   * to the current locale, so progress is reported against the list actually shown.
   */
  public ApiObservable<ApiResponse<UserMedalInfo>> getMedalExam(int answernum) {
    String localeCode = LocaleUtils.getLocaleCode();
    Map<String, String> params = buildStringParams();
    params.put("medallanguage", !TextUtils.isEmpty(GuideEnterManager.getInstance().url) ? GuideEnterManager.getInstance().url : localeCode);
    params.put("medaltype", "10");
    params.put("answernum", answernum + "");
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.reportMedalProgress(params);
  }

  /**
   * All three medal fields are passed through and signed, then sent to reportMsLook.
   */
  public ApiObservable<ApiResponse> queryMedalResult(String medaltype, String medallanguage, String studyid) {
    Map<String, String> params = buildStringParams();
    params.put("medaltype", medaltype);
    params.put("medallanguage", medallanguage);
    params.put("studyid", studyid);
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.reportMsLook(params);
  }

  public ApiObservable<ApiResponse<List<UserMedalResInfo>>> getMedalResList() {
    // Debug builds read the medal list from getMedalListHw, other builds from getMedalList. No
    // parameters are sent.
    return ServerMode.isDebugBuild() ? resService.getMedalListHw() : resService.getMedalList();
  }


  /**
   * The locale is stored in GuideEnterManager before the request so getMedalExam can report it.
   * The resource name is built as examList-10- plus the code, e.g. examList-10-fr_FR under fr_FR.
   */
  public ApiObservable<ApiResponse<List<UserMedalResQuestionInfo>>> getExamList() {
    String localeCode = LocaleUtils.getLocaleCode();
    GuideEnterManager.getInstance().url = localeCode;
    return ApiObservable.wrap(resService.getMedalQuestionInfo("examList-10-" + localeCode)
        .onErrorResumeNext(e -> handleExamError(e)));
  }

  // On HTTP 403 the English question list is loaded instead
  public final ObservableSource handleExamError(Throwable e) throws Throwable {
    // Only an HTTP 403 triggers the fallback, and it also rewrites GuideEnterManager's url to
    // en_US to keep getMedalExam consistent. Any other error, HTTP or not, is passed on unchanged.
    if (e instanceof HttpException) {
      if (((HttpException) e).code() == 403) {
        GuideEnterManager.getInstance().url = "en_US";
        return resService.getMedalQuestionInfo("examList-10-en_US");
      }
    }
    return ApiObservable.error(e);
  }

  /**
   * Sends the current locale code as medallanguage to editUserPushLang.
   */
  public ApiObservable<ApiResponse> getMedalConfig() {
    Map<String, String> params = buildStringParams();
    params.put("medallanguage", LocaleUtils.getLocaleCode());
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.editUserPushLang(params);
  }

  /**
   * Same 403 fallback as getExamList, but nothing is recorded in GuideEnterManager.
   */
  public ApiObservable<ApiResponse<List<UserMedalResStudyInfo>>> getStudyList() {
    String localeCode = LocaleUtils.getLocaleCode();
    return ApiObservable.wrap(resService.getMedalStudyInfo("studyList-10-" + localeCode)
        .onErrorResumeNext(e -> handleStudyError(e)));
  }

  // On HTTP 403 the English study list is loaded instead
  public final ObservableSource handleStudyError(Throwable e) throws Throwable {
    // Unlike handleExamError, this fallback leaves GuideEnterManager's url untouched.
    if (e instanceof HttpException) {
      if (((HttpException) e).code() == 403) {
        return resService.getMedalStudyInfo("studyList-10-en_US");
      }
    }
    return ApiObservable.error(e);
  }

  /**
   * Signed medal request sent to applyMedalAward, returning a UserVipChangePopup.
   */
  public ApiObservable<ApiResponse<UserVipChangePopup>> getUserVipPopup() {
    Map<String, String> params = buildStringParams();
    params.put("medallanguage", LocaleUtils.getLocaleCode());
    params.put("medaltype", "10");
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.applyMedalAward(params);
  }

  /**
   * getRiskInfo and getAirControlRisk both call getMirrorRisk; the latter also sends msgid.
   */
  public ApiObservable<ApiResponse<AirControlRiskInfo>> getRiskInfo(String cuid, String csourceid) {
    Map<String, String> params = buildStringParams();
    params.put("clienttypeno", "1");
    params.put("clientversion", String.valueOf(AppUtils.getAppVersionName()));
    params.put("cuid", cuid);
    params.put("csourceid", csourceid);
    return businessService.getMirrorRisk(params);
  }

  /**
   * Does not use buildParams. Only these six keys go out, without token, deviceid or locale, and
   * sourceid is sent as text.
   */
  public ApiObservable<ApiResponse> reportP2PLog(String cuid, String csourceid) {
    Map<String, Object> params = new HashMap<>();
    params.put("clienttypeno", "1");
    params.put("clientversion", AppUtils.getAppVersionName());
    params.put("uid", UserSession.getUserId());
    params.put("sourceid", String.valueOf(UserSession.getSourceId()));
    params.put("cuid", cuid);
    params.put("csourceid", csourceid);
    return logService.reportP2PLog(params);
  }

  /**
   * Sends just uid and the package name.
   */
  public ApiObservable<ApiResponse> reportP2POperateApp(String apkPackage) {
    Map<String, String> params = new HashMap<>();
    params.put("uid", UserSession.getUserId());
    params.put("apppackage", apkPackage);
    return logService.reportP2POperateApp(params);
  }

  /**
   * 查询用户是否可以进行镜像授权
   */
  public ApiObservable<ApiResponse<Boolean>> checkMirrorPermission(String cuid, String csourceid, String sign) {
    // The caller's sign is passed through unchanged, as in the other mirror calls.
    Map<String, String> params = buildStringParams();
    params.put("clienttypeno", "1");
    params.put("clientversion", String.valueOf(AppUtils.getAppVersionName()));
    params.put("cuid", cuid);
    params.put("csourceid", csourceid);
    params.put("sign", sign);
    return businessService.checkMirrorPermission(params);
  }

  /**
   * Besides this client's identity, it forwards the other client's type number, version and ip
   * under cclienttypeno, cclientversion and cip.
   */
  public ApiObservable<ApiResponse<TeldeRoRiskBean>> getTeldeRoRisk(String cuid, String csourceid, String cclienttypeno, String cclientversion, String cip) {
    Map<String, String> params = buildStringParams();
    params.put("clienttypeno", "1");
    params.put("clientversion", String.valueOf(AppUtils.getAppVersionName()));
    params.put("cuid", cuid);
    params.put("csourceid", csourceid);
    params.put("cclienttypeno", cclienttypeno);
    params.put("cclientversion", cclientversion);
    params.put("cip", cip);
    return businessService.getTeldeRoRisk(params);
  }


  /**
   * Re-putting cuid and csourceid replaces them with the same values, so the sent map has one
   * entry per key.
   */
  public ApiObservable<ApiResponse<SkipAudioRiskBean>> getSkipAudioRisk(String cuid, String csourceid, String cclienttypeno, String cclientversion, String cip) {
    Map<String, String> params = buildStringParams();
    params.put("clienttypeno", "1");
    params.put("clientversion", String.valueOf(AppUtils.getAppVersionName()));
    params.put("cuid", cuid);
    params.put("csourceid", csourceid);
    params.put("cuid", cuid);
    params.put("csourceid", csourceid);
    params.put("cclienttypeno", cclienttypeno);
    params.put("cclientversion", cclientversion);
    params.put("cip", cip);
    return businessService.skipMirrorAudio(params);
  }

  public ApiObservable<ApiResponse<AirControlRiskInfo>> getAirControlRisk(String cuid, String csourceid, String msgid) {
    Map<String, String> params = buildStringParams();
    params.put("clienttypeno", "1");
    params.put("clientversion", String.valueOf(AppUtils.getAppVersionName()));
    params.put("cuid", cuid);
    params.put("csourceid", csourceid);
    params.put("msgid", msgid);
    return businessService.getMirrorRisk(params);
  }

  /**
   * 音频鉴权
   */
  public ApiObservable<ApiResponse<AudioVerifyBean>> getAudioVerify(String cuid, String csourceid, String sign) {
    // Passes the caller's sign through unchanged to getMirrorAudioVerify.
    Map<String, String> params = buildStringParams();
    params.put("clienttypeno", "1");
    params.put("clientversion", String.valueOf(AppUtils.getAppVersionName()));
    params.put("cuid", cuid);
    params.put("csourceid", csourceid);
    params.put("sign", sign);
    return businessService.getMirrorAudioVerify(params);
  }

  /**
   * 上报授权app的枚举值
   */
  public ApiObservable<ApiResponse> reportEnumValue(int productid, int datarep) {
    // datarep is sent under enumvalue, and the signed request goes to unSignAliPay.
    Map<String, String> params = buildStringParams();
    params.put("productid", productid + "");
    params.put("enumvalue", datarep + "");
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params, "");
    params.put("sign", sign);
    return userService.unSignAliPay(params);
  }

  /**
   * isBug true gives fbtype "1", otherwise "2". The request is unsigned. username comes from the
   * session and deviceinfo from BrandInfo.
   */
  public ApiObservable<ApiResponse<Object>> submitFeedback(String local_url, boolean isBug, String fbdesc, String fbimgurls, String fbcm) {
    Map<String, String> params = buildStringParams();
    params.put("username", UserSession.getUsername());
    params.put("clienttype", "android");
    params.put("deviceinfo", BrandInfo.getDeviceInfo());
    params.put("logurl", local_url);
    params.put("fbdesc", fbdesc);
    params.put("fbimgurls", fbimgurls);
    params.put("fbcm", fbcm);
    if (isBug) params.put("fbtype", "1");
    else params.put("fbtype", "2");
    return businessService.sendFeedbackLog(params);
  }

  /**
   * activityId is sent as text to getGameJoinRank.
   */
  public ApiObservable<ApiResponse<Map<String, Object>>> getActivityInfo(int activityId) {
    Map<String, String> params = buildStringParams();
    params.put("activityid", activityId + "");
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params, "");
    params.put("sign", sign);
    return userService.getGameJoinRank(params);
  }

  /**
   * All six activity fields are signed before the sign is added. The three times are sent as
   * decimal text.
   */
  public ApiObservable<ApiResponse<Boolean>> checkActivityTime(int activId, String packageName, long dtime, long itime, long ltime, String path) {
    Map<String, String> params = buildStringParams();
    params.put("activityid", activId + "");
    params.put("packagename", packageName);
    params.put("dtime", dtime + "");
    params.put("itime", itime + "");
    params.put("ltime", ltime + "");
    params.put("path", path);
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params, "");

    params.put("sign", sign);
    return userService.submitGameJoinInfo(params);
  }

  /**
   * Copies each entry of pushObj.param into the request, with session placeholders filled in. A
   * url beginning with "/" is signed and resolved against the base URL after its leading slash is
   * removed, so "/a/b" becomes base plus "a/b". Any other url is sent as given and unsigned.
   */
  public ApiObservable<ApiResponse> requestPush(PushExtObj pushObj) {

    Map<String, String> params = buildStringParams();

    // A pushed key with the same name as a common key, such as uid, replaces the common value.
    pushObj.param.keySet().forEach(k -> fillParam(pushObj, params, k));

    if (pushObj.url.startsWith("/")) {
      String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params, "");
      params.put("sign", sign);
      String url = ServiceLocator.getBaseUrl() + pushObj.url.substring(1);
      return userService.reportToUrl(url, params);
    } else {
      return userService.reportToUrl(pushObj.url, params);
    }

  }

  // Replaces the ${uid}, ${sourceid} and ${token} placeholders with the current session values
  public static void fillParam(PushExtObj pushObj, Map<String, String> params, String k) {
    // The three checks run in order, each on the result of the last. A non-placeholder value is
    // turned into text by concatenation, so Integer 5 becomes "5". A null entry would throw on
    // equals.
    Object tmpo = pushObj.param.get(k);
    String tmps;

    if (tmpo.equals("${uid}")) {
      tmpo = UserSession.getUserId();
    }

    if (tmpo.equals("${sourceid}")) {
      tmpo = UserSession.getSourceId();
    }

    if (tmpo.equals("${token}")) {
      tmpo = UserSession.getSession().token;
    }

    tmps = "" + tmpo;
    params.put(k, tmps);
  }

  /**
   * rcmac is empty and sourceid is the session value as text. udid is built by UrlHelper from the
   * endpoint path and the snapshot uid.
   */
  public ApiObservable<ApiResponse<NetGatewayResp>> getNetGateway() {
    NetGatewayReq req = new NetGatewayReq();
    req.clienttype = "android";
    req.rcmac = "";
    req.uid = uid;
    req.token = token;
    req.deviceid = deviceId;
    req.sourceid = UserSession.getSourceId() + "";
    req.showversion = AppUtils.getAppVersionCode();
    req.udid = UrlHelper.buildUdid("rcmnq/selectRcmnqNetGateway", uid);
    req.gameid = "12345";
    req.clienttypeno = 1;
    req.clientversion = AppUtils.getAppVersionName();
    return businessService.selectNetGateway(req);
  }

  /**
   * No parameters are sent. The reply is the raw LinkedHashMap from getIpCountryJson.
   */
  public ApiObservable<LinkedHashMap<String, String>> getLocaleConfig() {
    return userService.getIpCountryJson();
  }

  /**
   * TextUtils.isEmpty treats both null and "" as empty, so alias and tag are sent only when they
   * have content.
   */
  public ApiObservable<ApiResponse> bindPushToken(String devicetoken, String alias, String tag) {
    Map<String, Object> params = buildParams();
    params.put("devicetoken", devicetoken);
    if (!TextUtils.isEmpty(alias)) {
      params.put("alias", alias);
    }
    if (!TextUtils.isEmpty(tag)) {
      params.put("tag", tag);
    }
    return businessService.updatePushAliasOrTag(params);
  }

  /**
   * Only the alias is optional here, and the call goes to uploadPushDeviceToken.
   */
  public ApiObservable<ApiResponse> bindPushAlias(String devicetoken, String alias) {
    Map<String, Object> params = buildParams();
    params.put("devicetoken", devicetoken);
    if (!TextUtils.isEmpty(alias)) {
      params.put("alias", alias);
    }
    return businessService.uploadPushDeviceToken(params);
  }

  public ApiObservable<ApiResponse<List<PayAutoRenewItem>>> getAutoRenewItems() {
    Map<String, String> params = buildStringParams();
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.queryPaySign(params);
  }

  /**
   * orderno and plttype are concatenated, so null arguments are signed and sent as "null".
   */
  public ApiObservable<ApiResponse<H5PayResult>> getH5PayResult(String orderno, String plttype) {
    Map<String, String> params = buildStringParams();
    params.put("appId", "1001");
    params.put("orderno", orderno + "");
    params.put("plttype", plttype + "");
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.getHwPayInfo(params);
  }

  /**
   * rtime is the current time in whole seconds; 1234567 ms gives "1234". The three install times
   * come from ADActGameHelper for the package. gameid goes under activityid and serialno under
   * unique.
   */
  public ApiObservable<ApiResponse<VipRewardInfo>> reportGameInstall(String serialno, int gameid, String packageName) {
    ADActGameHelper.ActGameInstallTimeInfo timeInfo = ADActGameHelper.getInstallTimeInfo(packageName);
    Map<String, String> params = buildStringParams();
    params.put("dtime", "" + timeInfo.downloadTime);
    params.put("itime", "" + timeInfo.installTime);
    params.put("ltime", "" + timeInfo.launchTime);
    params.put("rtime", ""+(System.currentTimeMillis()/1000L));
    params.put("unique", serialno);
    params.put("activityid", gameid + "");
    params.put("packagename", packageName);
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params, "");
    params.put("sign", sign);
    return userService.acquireAdUniteGameTime(params);
  }

  /**
   * activityid is sent as text to getNoticePayInfo, returning a CouponItemInfoWrapper.
   */
  public ApiObservable<ApiResponse<CouponItemInfoWrapper>> getCouponWrapper(int activityid) {
    Map<String, String> params = buildStringParams();
    params.put("activityid", activityid+"");
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params, "");
    params.put("sign", sign);
    return userService.getNoticePayInfo(params);
  }

  /**
   * noticenolist is the list object. clienttypeno and version replace the common values with the
   * same content.
   */
  public ApiObservable<ApiResponse<List<NoticeDetail>>> getNotices(List<Long> noticeno) {
    Map<String, Object> params = buildParams();
    params.put("clienttypeno", 1);
    params.put("version", AppUtils.getAppVersionName());
    params.put("noticenolist", noticeno);
    return businessService.getNoticeList(params);
  }

  /**
   * Only the snapshot identity is sent to auth.
   */
  public ApiObservable<ApiResponse<AuthResp>> getAuth() {
    AuthReq req = new AuthReq();
    req.uid = uid;
    req.token = token;
    req.deviceid = deviceId;
    return businessService.auth(req);
  }

  public ApiObservable<ApiResponse<Order>> createSubscribeOrder(int productid, String productType, PayChannel.Info channel, List<Integer> ids, boolean enableSign) {
    Map<String, String> params = buildStringParams();
    params.put("productId", productid + "");
    params.put("otherProductId", productType + "");
    params.put("plttype", channel.type);
    // Example: ids [3, 7] are signed as the text "[3,7]". signStatus is "1" when enableSign is
    // true.
    params.put("usercouponidlist", new JSONArray(ids).toString());
    params.put("signStatus", enableSign ? "1":"0");

    // The sign covers the JSON text of the coupon ids; the request itself sends the list
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParams(params, "");
    // A HashMap does not keep insertion order, but the sign is already computed, so only the sent
    // map is affected.
    Map<String, Object> paramsNew = new HashMap<>();

    for (String k: params.keySet()){
      paramsNew.put(k, params.get(k));
    }
    paramsNew.remove("usercouponidlist");
    // Replaces the JSON text with the List object itself.
    paramsNew.put("usercouponidlist", ids);
    paramsNew.put("sign", sign);

    return userService.createCouponVipOrder(paramsNew);
  }

  /**
   * Registers an uploaded file by md5, name, size in bytes, url and exdesc through addFile.
   */
  public ApiObservable<ApiResponse<UploadFileBean>> uploadFile(String fileMd5, String fileName, long size,String furl,String exdesc) {
    Map<String, Object> params = buildParams();
    params.put("fileMd5", fileMd5);
    params.put("fileName", fileName);
    params.put("size", size);
    params.put("url", furl);
    params.put("exdesc", exdesc);
    return businessService.addFile(params);
  }

  /**
   * Runs the call synchronously on the calling thread. Any exception, including network failure,
   * yields null, and null also comes back when the response has no parsed body.
   */
  public  ApiResponse<UploadFileBean> getUploadFileSync(String uid, String fileMd5){
    try {
      Map<String, Object> params = new HashMap<>();
      params.put("uid",uid );
      params.put("fileMd5",fileMd5 );
      return businessService.getFileCall(params).execute().body();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Asynchronous. The callback receives the body text only for code 200 with a body; any other
   * code, read error or transport failure gives "", so callers cannot tell failure from an empty
   * file.
   */
  public void loadFkParam(final ResultCallback callback){
    resService.get("https://res.ldmnq.com/rc/fkParam.data").enqueue(new Callback<>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          if (response.code() == 200 && response.body() != null) {
            callback.onResult(response.body().string());
          } else {
            callback.onResult("");
          }
        } catch (IOException e) {
          callback.onResult("");
          e.printStackTrace();
        }
      }
      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.onResult("");
      }
    });
  }

  public void loadVideoConf(final ResultCallback callback){
    // Same handling as loadFkParam, for the video configuration file.
    resService.get("https://res.ldmnq.com/rc/fk_video_conf.data").enqueue(new Callback<>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          if (response.code() == 200 && response.body() != null) {
            callback.onResult(response.body().string());
          } else {
            callback.onResult("");
          }
        } catch (IOException e) {
          callback.onResult("");
          e.printStackTrace();
        }
      }
      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.onResult("");
      }
    });
  }

  /**
   * modeType 1 selects the devConf_dev_ file and 2 the devConf_usb_ file, named by model and API
   * level, e.g. modelName X and osApi 30 give devConf_dev_X_30.data. Other values leave url empty.
   */
  public void loadDevConf(int modeType, String modelName, int osApi, final ResultCallback callback){
    String url = "";
    if (modeType == 1){
      url = "https://res.ldmnq.com/rc/developer/devConf_dev_" + modelName +"_" + osApi + ".data";
    } else if (modeType == 2){
      url = "https://res.ldmnq.com/rc/developer/devConf_usb_" + modelName +"_" + osApi + ".data";
    }
    // A cached copy is returned at once without a network call. Only 200 replies are stored, so
    // failures are retried next time.
    if (ResourceHelper.isCached(url)) {
      callback.onResult(ResourceHelper.getCached(url));
      return;
    }
    final String cacheUrl = url;
    resService.get(url).enqueue(new Callback<>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          if (response.code() == 200 ) {
            String text = response.body().string();
            ResourceHelper.putCached(cacheUrl, text);
            callback.onResult(text);
          } else {
            callback.onResult("");
          }
        } catch (IOException e) {
          callback.onResult("");
          e.printStackTrace();
        }
      }
      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.onResult("");
      }
    });

  }

  /**
   * Not cached; the guide file for the game id is fetched on every call, with "" delivered on any
   * failure.
   */
  public void loadGameGuide(int gameid, final ResultCallback callback){

    String url = "https://res.ldmnq.com/rc/game/gameGuideConf_" + gameid + ".data";
    resService.get(url).enqueue(new Callback<>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
          if (response.code() == 200 ) {
            callback.onResult(response.body().string());
          } else {
            callback.onResult("");
          }
        } catch (IOException e) {
          callback.onResult("");
          e.printStackTrace();
        }
      }
      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.onResult("");
      }
    });

  }

  /**
   * Built from scratch rather than from buildParams. The opdcode argument is sent under
   * devicename, while the opdcode key is fixed at "0". The map is signed with signParamsWithAppKey
   * and the key in signKey, and a null verifytime throws before anything is sent.
   */
  public ApiObservable<ApiResponse> reportOperateLog(String opdcode,String cclientType,String cip,String cuid,String cusername,String csourceid,String cdevicename,Long verifytime) {
    Map params = new LinkedHashMap<>();
    params.put("uid", UserSession.getUserId());
    params.put("sourceid", "" + UserSession.getSourceId());
    params.put("devicename", opdcode);
    params.put("deviceid", DeviceStateHelper.getDeviceId(AppContextHolder.context));
    params.put("clienttype", "android");
    params.put("cclienttype", cclientType);
    params.put("clienttypeno", "1");
    params.put("clientversion",""+ AppUtils.getAppVersionName());
    params.put("cip", cip);
    params.put("cuid", cuid);
    params.put("cusername",cusername);
    params.put("csourceid",csourceid);
    params.put("cdevicename",cdevicename);
    params.put("opcode","1");
    params.put("opdcode","0");
    params.put("verifytime",verifytime.toString());
    String signKey="CONNECT_SIGN_KEY_PLACEHOLDER";
    String sign = AccountApiClient.getInstance(AppContextHolder.context).signParamsWithAppKey(params, "",signKey);
    params.put("sign", sign);
    // The session's userId is passed to reportConnect separately from the map.
    String userId = UserSession.getSession().userId;

    return logService.reportConnect(userId,params);
  }


  /**
   * Same as getAppUpdate plus expectedversion, both against checkVersion.
   */
  public ApiObservable<ApiResponse<AppUpdateBean>> getAppUpdateExpected(int version){
    Map<String, Object> params = buildParams();
    params.put("clienttypeno", 1);
    params.put("version", AppUtils.getAppVersionName());
    params.put("expectedversion", version);
    return businessService.checkVersion(params);
  }

  public ApiObservable<ApiResponse<AppUpdateBean>> getAppUpdate(){
    Map<String, Object> params = buildParams();
    params.put("clienttypeno", 1);
    params.put("version", AppUtils.getAppVersionName());
    return businessService.checkVersion(params);
  }

  /**
   * The argument is used as the URL passed to fetchGetString. Text that is not a JSON object makes
   * parseJson throw, which reaches the subscriber as onError.
   */
  public ApiObservable<JSONObject> getJson(String json){
    return ApiObservable.wrap(fetchGetString(json).map(ApiClient::parseJson));
  }

  public static JSONObject parseJson(String s) throws Throwable {
    return new JSONObject(s);
  }

  /**
   * The three game-key calls send only the common string parameters, each to its own endpoint.
   */
  public ApiObservable<ApiResponse<List<GameKeyFileGlobalBean>>> getGameKeyGlobal(){

    Map<String, String> params = buildStringParams();
    return businessService.getPcZipConfList(params);
  }

  public ApiObservable<ApiResponse<GameKeyFileBean>> getGameKeyFile(){

    Map<String, String> params = buildStringParams();
    return businessService.getPcZipConf(params);
  }

  public ApiObservable<ApiResponse<GameKeyFileBean>> getGameKeyFileDev(){
    Map<String, String> params = buildStringParams();
    return businessService.getGameIconZipConf(params);
  }

  /**
   * Signed medal request for the award list in the current locale.
   */
  public ApiObservable<ApiResponse<MedalAwardListResult>> getMedalAwards() {
    Map<String, String> params = buildStringParams();
    params.put("medallanguage", LocaleUtils.getLocaleCode());
    params.put("medaltype","10");
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.getMedalAwardList(params);
  }

  /**
   * medalId is sent as popupid, and the sign covers it.
   */
  public ApiObservable<ApiResponse<Boolean>> checkMedalPopup(int medalId) {
    Map<String, String> params = buildStringParams();
    params.put("medaltype","10");

    params.put("medallanguage", LocaleUtils.getLocaleCode());
    params.put("popupid",medalId+"");
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.reportMedalPopup(params);
  }

  /**
   * The device description is built as JSON and sent as a single string under value. If a put
   * throws JSONException, the keys added so far remain and the request still goes out.
   */
  public ApiObservable<ApiResponse<Boolean>> reportDeviceInfo(String unique) {
    JSONObject info = new JSONObject();
    try {
      info.put("sdk_int", "" + Build.VERSION.SDK_INT);
      info.put("board", Build.BOARD);
      info.put("model", Build.MODEL);
      info.put("manufacturer", Build.MANUFACTURER);
      info.put("source_id", BaseApplication.getInstance().getUserInfo().sourceId);
      info.put("android_id", DeviceUtils.getAndroidID());
      info.put("username", UserSession.getUsername());
      info.put("userId", UserSession.getUserId());
    } catch (JSONException e) {
      // ignored: whatever was filled in so far is still sent
    }
    Map<String, Object> params = buildParams();
    params.put("scene", "gsh");
    params.put("unique", unique);
    params.put("value", info.toString());
    return logService.reportAction(params);
  }

  /**
   * Same scene gsh and unique as reportDeviceInfo, without the value payload.
   */
  public ApiObservable<ApiResponse<GPerInfo>> getGPerInfo(String unique) {
    Map<String, Object> params = buildParams();
    params.put("scene", "gsh");
    params.put("unique", unique);
    return logService.reportActionGsh(params);
  }

  /**
   * Unsigned. purchaseToken is put under the token key, replacing the session token, and appUid
   * comes from the snapshot uid.
   */
  public ApiObservable<ApiResponse> notifyPayResult(String otherOrderId, String orderId, String productId, String otherProductId, String purchaseToken) {
    Map<String, String> params = buildStringParams();
    params.put("appId", "1001");
    params.put("appUid", uid);
    params.put("orderId", orderId);
    params.put("otherOrderId", otherOrderId);
    params.put("productId", productId);
    params.put("otherProductId", otherProductId);
    params.put("token", purchaseToken);
    return userService.notifyGooglePay(params);
  }

  /**
   * A single int id is sent under the ids key to deleteFile.
   */
  public ApiObservable<ApiResponse> deleteByIds(int ids) {
    Map<String, Object> params = buildParams();
    params.put("ids", ids);
    return businessService.deleteFile(params);
  }

  /**
   * enabled maps to "1" or "0" under the key spelled ronpushwitch.
   */
  public ApiObservable<ApiResponse> setRonPushSwitch(boolean enabled) {
    Map<String, String> params = buildStringParams();
    params.put("ronpushwitch", enabled ? "1" : "0");
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.editUserRonPushSwitch(params);
  }

  /**
   * Signs and sends the common keys to getAdJoinInfo.
   */
  public ApiObservable<ApiResponse<AppConfig.AdInfo>> getAdInfo() {
    Map<String, String> params = buildStringParams();
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.getAdJoinInfo(params);
  }

  /**
   * extra is merged last, so any of its keys, including uid or eventid, replaces the values set
   * above; a null extra throws.
   */
  public ApiObservable<ApiResponse> reportEvent(String eventId, Map<String, Object> extra) {
    Map<String, Object> params = buildParams();
    params.put("clienttypeno", "1");
    params.put("clientversion", AppUtils.getAppVersionName());
    params.put("uid", UserSession.getUserId());
    params.put("sourceid", String.valueOf(UserSession.getSourceId()));
    params.put("eventid", eventId);
    params.putAll(extra);
    return logService.reportEvent(params);
  }

  /**
   * Common parameters only, sent to initAppConfig.
   */
  public ApiObservable<ApiResponse<AppConfig.AppConfigInfo>> getAppConfig() {
    Map<String, Object> params = buildParams();
    return businessService.initAppConfig(params);
  }

  /**
   * No parameters are sent; the reply is a string map from getAppTempParam.
   */
  public ApiObservable<Map<String, String>> getResourceConfig() {
    return resService.getAppTempParam();
  }

  /**
   * pullNum and sumFlow are sent as ints to reportStreamInfo.
   */
  public ApiObservable<ApiResponse> reportPullFlow(int pullNum, int sumFlow) {
    Map<String, Object> params = buildParams();
    params.put("pullnum", pullNum);
    params.put("sumflow", sumFlow);
    return logService.reportStreamInfo(params);
  }

  public ApiObservable<ApiResponse> reportClientInfo() {
    Map<String, Object> params = buildParams();
    return logService.reportClientInfo(params);
  }

  /**
   * The overload below adds imgserial; both go to reportVipActivity.
   */
  public ApiObservable<ApiResponse> reportActivityStep(int activType, int activId, int step) {
    Map<String, Object> params = buildParams();
    params.put("activtype", activType);
    params.put("activid", activId);
    params.put("step", step);
    return logService.reportVipActivity(params);
  }

  public ApiObservable<ApiResponse> reportActivityStep(int activType, int activId, int step, int imgSerial) {
    Map<String, Object> params = buildParams();
    params.put("activtype", activType);
    params.put("activid", activId);
    params.put("step", step);
    params.put("imgserial", imgSerial);
    return logService.reportVipActivity(params);
  }

  /**
   * Sends only the three snapshot identity keys, none of the common ones.
   */
  public ApiObservable<ApiResponse<List<UploadFileBean>>> getUploadFiles() {
    Map<String, Object> params = new HashMap<>();
    params.put("uid", uid);
    params.put("token", token);
    params.put("deviceid", deviceId);
    return businessService.listAllFile(params);
  }

  /**
   * typevalue is sent unsigned with clienttype android.
   */
  public ApiObservable<ApiResponse> reportTypeValue(String typeValue) {
    Map<String, String> params = buildStringParams();
    params.put("clienttype", "android");
    params.put("typevalue", typeValue);
    return businessService.reportTypeValue(params);
  }

  /**
   * Signs and sends the common keys to getVipRewardInfo.
   */
  public ApiObservable<ApiResponse<VipRewardInfo>> getVipRewardInfo() {
    Map<String, String> params = buildStringParams();
    params.put("sign", AccountApiClient.getInstance(AppContextHolder.context).signParams(params, ""));
    return userService.getVipRewardInfo(params);
  }

  /**
   * csourceid names the device being assessed by assessDevice.
   */
  public ApiObservable<ApiResponse<RiskItem>> getRiskItem(String csourceid) {
    Map<String, Object> params = buildParams();
    params.put("csourceid", csourceid);
    return businessService.assessDevice(params);
  }

  /**
   * The room id is sent under wjroomid to getRoomInvitationCode.
   */
  public ApiObservable<ApiResponse<RoomInvitationCodeBean>> getRoomInviteCode(long roomId) {
    Map<String, Object> params = buildParams();
    params.put("wjroomid", roomId);
    return businessService.getRoomInvitationCode(params);
  }

  /**
   * Always a one-element list describing the given player's rcmac and index.
   */
  public ApiObservable<ApiResponse<List<OpLogBean>>> getOpLogs(Player player) {
    List<OpLogInfo> list = new ArrayList<>();
    OpLogInfo info = new OpLogInfo();
    info.rcmac = player.link.deviceMac;
    info.msid = player.playerIndex;
    list.add(info);
    OpLogReqBean req = new OpLogReqBean();
    req.deviceid = deviceId;
    req.uid = uid;
    req.token = token;
    req.rcmnqlist = list;
    return businessService.getMnqOpLog(req);
  }

  /**
   * Nothing is requested until subscription. The blocking call then runs on the subscribing
   * thread, so the subscriber chooses the thread.
   */
  public ApiObservable<String> fetchGetString(String url){
    return ApiObservable.<String>create(em -> fetchGetBody(url, em) );
  }

  public final void fetchGetBody(String url, ObservableEmitter<String> em) throws Throwable {

    try {
      Response<ResponseBody> response = businessService.get(url).execute();
      // A non-2xx code becomes an error whose message is "get error:" plus the code, e.g. "get
      // error:404". Exceptions from the call or from reading the body are passed to onError.
      if (response.isSuccessful()) {
        em.onNext(response.body().string());
        em.onComplete();
      } else {
        em.onError(new Throwable("get error:" + response.code()));
      }
    } catch (Exception e) {
      em.onError(e);
    }
  }

  public ApiObservable<String> fetchPostString(String url){

    return ApiObservable.create(em -> fetchPostBody(url, em));
  }

  /**
   * Same as fetchGetBody but through downloadByUrl, with "post error:" in the message.
   */
  public final void fetchPostBody(String url, ObservableEmitter<String> em) throws Throwable {

    try {
      Response<ResponseBody> response = businessService.downloadByUrl(url).execute();
      if (response.isSuccessful()) {
        em.onNext(response.body().string());
        em.onComplete();
      } else {
        em.onError(new Throwable("post error:" + response.code()));
      }
    } catch (Exception e) {
      em.onError(e);
    }
  }


  /**
   * Holder class whose static initialiser builds the single ApiClient the first time getInstance
   * is called.
   */
  public static final class SingletonHolder {
    public static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
      return SingletonHolder.INSTANCE;
    }
  }
}
