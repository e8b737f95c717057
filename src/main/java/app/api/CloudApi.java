/*
 * Declares the backend HTTP routes as Retrofit-annotated methods, which a Retrofit instance turns
 * into a working implementation. Each method describes one request: the annotation gives the verb
 * and path, and the arguments become the body, query string, path segments or whole URL. Most
 * methods return ApiObservable wrapping an ApiResponse with a typed payload. A few return a
 * Retrofit Call, a raw ResponseBody or an unwrapped map instead. Relative paths resolve against
 * the base URL set where the instance is built, while absolute URLs and @Url arguments replace it;
 * the methods share no state and need no call order.
 */
package app.api;

import com.ld.projectcore.entity.AppUpdateBean;
import com.ld.projectcore.entity.MedalAwardListResult;
import com.ld.projectcore.entity.MedalPopupImgInfo;
import com.ld.projectcore.entity.NetGatewayReq;
import com.ld.projectcore.entity.NetGatewayResp;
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
import com.prinono.cloud.core.server.bean.OpLogReqBean;
import com.prinono.cloud.core.server.bean.RegisterDeviceBean;
import com.prinono.cloud.core.server.bean.UploadFileBean;
import com.prinono.cloud.core.server.bean.VipEventInfo;
import com.prinono.cloud.core.server.entity.AuthReq;
import com.prinono.cloud.core.server.entity.AuthResp;
import com.prinono.cloud.core.server.entity.DeleteComputerReq;
import com.prinono.cloud.core.server.entity.DeleteShareMnqReq;
import com.prinono.cloud.core.server.entity.DeviceReq;
import com.prinono.cloud.core.server.entity.EumResp;
import com.prinono.cloud.core.server.entity.GPerInfo;
import com.prinono.cloud.core.server.entity.RecycleEumReq;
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

import reactive.ApiObservable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Extends BaseApi, so one generated implementation serves both sets of routes; Retrofit checks a
 * method's annotations when that method is first called unless the builder validates eagerly, so
 * an error such as a bad path shows up at that first call.
 */
public interface CloudApi extends BaseApi {

    /*********************账号相关api started****************************/

    @POST("user/editUserPushLang")
    ApiObservable<ApiResponse> editUserPushLang(@Body Map<String, String> params);

    /**
     * Map bodies leave key names and value types to each caller, and nothing in this interface
     * checks them, so renaming a key means changing every call site that fills the map.
     */
    @POST("user/editUserRonPushwitch")
    ApiObservable<ApiResponse> editUserRonPushSwitch(@Body Map<String, String> params);
    /*********************账号相关api ended****************************/


    /*********************日志统计相关api started****************************/
    @POST("log/qc/getIp")
    ApiObservable<ApiResponse> getIp(@Body Map<String, Object> params);

    @POST()
    ApiObservable<ApiResponse> reportToUrl(@Url String url,@Body Map<String, String> params);

    /**
     * Like most log routes, it returns a raw ApiResponse with no payload type, so callers can read
     * only the wrapper's own fields.
     */
    @POST("log/report/reportPcgameLog")
    ApiObservable<ApiResponse> reportPcgameLog(@Body Map<String, Object> params);

    /**
     * Raw ApiResponse as well; the Object-valued map lets callers put numbers or nested values in
     * the body.
     */
    @POST("log/report/reportVipActivLog")
    ApiObservable<ApiResponse> reportVipActivity(@Body Map<String, Object> params);

    /**
     * Shares the log/report prefix with the other reporting calls but declares no payload type.
     */
    @POST("log/report/reportP2PLog")
    ApiObservable<ApiResponse> reportP2PLog(@Body Map<String, Object> params);

    /**
     * Sits under log/rcOperate rather than log/report and takes only String values.
     */
    @POST("log/rcOperate/reportP2POperateApp")
    ApiObservable<ApiResponse> reportP2POperateApp(@Body Map<String, String> params);

    /**
     * The Boolean payload is the only typed result among the log/report routes; the reportEvent
     * method further down posts to this same path.
     */
    @POST("log/report/reportAction")
    ApiObservable<ApiResponse<Boolean>> reportAction(@Body Map<String, Object> params);

    /**
     * Unlike the plain reports, this one decodes a GPerInfo payload from the response.
     */
    @POST("log/report/actionGsh")
    ApiObservable<ApiResponse<GPerInfo>> reportActionGsh(@Body Map<String, Object> params);

    /**
     * The uid goes into the URL query string and params form the body; Retrofit URL-encodes the
     * uid value, and a null uid omits the parameter entirely.
     */
    @POST("log/connect/report?")
    ApiObservable<ApiResponse> reportConnect(@Query("uid") String uid,@Body Map<String, String> params);

    /**
     * Returns a ServerTimeInfo payload, so callers can compare their local clock with the
     * server's.
     */
    @POST("log/connect/getNow")
    ApiObservable<ApiResponse<ServerTimeInfo>> getNowServerTime(@Body Map<String, String> params);

    /**
     * Uses the loglow prefix, unlike the log prefix of the neighbouring reporting routes.
     */
    @POST("loglow/ra/reportStreamInfo")
    ApiObservable<ApiResponse> reportStreamInfo(@Body Map<String, Object> params);
    /**
     * Fire-and-report call with a raw ApiResponse, like the other log uploads.
     */
    @POST("log/report/reportDyeLogInfo")
    ApiObservable<ApiResponse> reportDyeLog(@Body Map<String, Object> params);
    /*********************日志统计相关api ended****************************/

    /*********************增值服务相关api started**************************/
    @POST("userVip/submitGameJoinInfo")
    ApiObservable<ApiResponse<Boolean>> submitGameJoinInfo(@Body Map<String, String> params);

    /**
     * Decodes a UserVipChangePopup, a type from the account SDK rather than this project's
     * entities.
     */
    @POST("user/applyMedalAward")
    ApiObservable<ApiResponse<UserVipChangePopup>> applyMedalAward(@Body Map<String, String> params);

    /**
     * Decodes a single ActivityItemInfo, not a list.
     */
    @POST("userVip/getPayActivityInfo")
    ApiObservable<ApiResponse<ActivityItemInfo>> getPayActivityInfo(@Body Map<String, String> params);

    /**
     * The draw result comes back as one CouponItemInfo.
     */
    @POST("userVip/payActivityLottery")
    ApiObservable<ApiResponse<CouponItemInfo>> payActivityLottery(@Body Map<String, String> params);

    /**
     * Three versions of the product query exist: this V12 route decodes ProductResult items, while
     * V11 and V22 decode Product items, so the version and the element type must change together.
     */
    @POST("userVip/getVipProductInfoV12")
    ApiObservable<ApiResponse<List<ProductResult>>> getVipProductInfo(@Body Map<String, String> params);

    /**
     * Same route as getFileCall; this form returns an ApiObservable, and getFileCall returns a
     * Call for callers that execute or enqueue it themselves.
     */
    @POST("file/get")
    ApiObservable<ApiResponse<UploadFileBean>> getFile(@Body Map<String, Object> params);

    /**
     * Sends its fields as a map body, whereas addFileDetails posts to the same route with every
     * field in the query string.
     */
    @POST("file/add")
    ApiObservable<ApiResponse<UploadFileBean>> addFile(@Body Map<String, Object> params);

    /**
     * POSTs with no body: all fields go into the query string, size is written in decimal, and any
     * null String argument drops its parameter; as a Call, nothing is sent until execute or
     * enqueue.
     */
    @POST("file/add")
    Call<ApiResponse<UploadFileBean>> addFileDetails(@Query("uid") String uid, @Query("fileMd5") String fileMd5, @Query("fileName") String fileName, @Query("size") long size, @Query("url") String url, @Query("exdesc") String exdesc);

    /**
     * Returns a list of UploadFileBean for the user that the map identifies.
     */
    @POST("file/all_file")
    ApiObservable<ApiResponse<List<UploadFileBean>>> listAllFile(@Body Map<String, Object> params);

    /**
     * Blocking-capable twin of getFile; the caller chooses execute for a synchronous result or
     * enqueue for a callback.
     */
    @POST("file/get")
    Call<ApiResponse<UploadFileBean>> getFileCall(@Body Map<String, Object> params);

    /**
     * Returns a raw ApiResponse, so success is judged from the wrapper alone.
     */
    @POST("file/del")
    ApiObservable<ApiResponse> deleteFile(@Body Map<String, Object> params);

    @POST
    Call<ResponseBody> downloadByUrl(@Url String url);

    /**
     * Plain GET to any url that returns the raw body undecoded; the caller must close the body as
     * well.
     */
    @GET
    Call<ResponseBody> get(@Url String url);

    /**
     * Returns no payload type, only the wrapper status.
     */
    @POST("userVip/payActivityShut")
    ApiObservable<ApiResponse> payActivityShut(@Body Map<String, String> params);

    /**
     * Decodes a MedalAwardListResult object.
     */
    @POST("user/getMedalAwardList")
    ApiObservable<ApiResponse<MedalAwardListResult>> getMedalAwardList(@Body Map<String, String> params);

    /**
     * V11 product list; same element type as V22 but a different server route.
     */
    @POST("userVip/getVipProductInfoV11")
    ApiObservable<ApiResponse<List<Product>>> getVipProductInfoV11(@Body Map<String, String> params);

    /**
     * V22 product list with Product items, like V11.
     */
    @POST("userVip/getVipProductInfoV22")
    ApiObservable<ApiResponse<List<Product>>> getVipProductInfoV22(@Body Map<String, String> params);

    /**
     * The String-only map is the difference from createCouponVipOrder, which takes Object values;
     * both decode an Order.
     */
    @POST("userVip/createVipOrder")
    ApiObservable<ApiResponse<Order>> createVipOrder(@Body Map<String, String> params);

    /**
     * Object-valued body, so coupon data can be sent as non-string values.
     */
    @POST("userVip/createCouponVipOrder")
    ApiObservable<ApiResponse<Order>> createCouponVipOrder(@Body Map<String, Object> params);

    /**
     * The absolute URL in the annotation ignores the configured base URL; createPayOrder decodes
     * the same UnifiedOrder type from a relative path.
     */
    @POST("https://billing.vendor.example/pay/unified/newCreate")
    ApiObservable<ApiResponse<UnifiedOrder>> createUnifiedPayOrder(@Body Map<String, String> params);

    /**
     * Also an absolute URL, so it reaches the same host as createUnifiedPayOrder whatever the base
     * URL is; raw ApiResponse.
     */
    @POST("https://billing.vendor.example/pay/googlePay/notify")
    ApiObservable<ApiResponse> notifyGooglePay(@Body Map<String, String> params);

    /**
     * Returns the list of PayRecord entries for completed orders.
     */
    @POST("userVip/querySuccVipOrder")
    ApiObservable<ApiResponse<List<PayRecord>>> querySuccVipOrder(@Body Map<String, String> params);

    /**
     * The payload is a bare String, which callers hand on unparsed.
     */
    @POST("pay/alipay/create")
    ApiObservable<ApiResponse<String>> createAlipayOrder(@Body Map<String, String> params);

    /**
     * Decodes a WXPayResult object instead of a string.
     */
    @POST("pay/wechat/newcreate")
    ApiObservable<ApiResponse<WXPayResult>> createWechatOrder(@Body Map<String, String> params);

    /**
     * Relative-path counterpart of createUnifiedPayOrder with the same UnifiedOrder payload.
     */
    @POST("pay/unified/create")
    ApiObservable<ApiResponse<UnifiedOrder>> createPayOrder(@Body Map<String, String> params);

    /**
     * Returns a PayStatus, which callers can poll after creating an order.
     */
    @POST("pay/unified/query")
    ApiObservable<ApiResponse<PayStatus>> queryPayStatus(@Body Map<String, String> params);

    /**
     * The payload type is the AdInfo class nested inside AppConfig.
     */
    @POST("userRelat/getAdJoinInfoV2")
    ApiObservable<ApiResponse<AppConfig.AdInfo>> getAdJoinInfo(@Body Map<String, String> params);

    /**
     * This route and the two below it all decode VipRewardInfo and differ only in path.
     */
    @POST("userRelat/adGameAcquireTime")
    ApiObservable<ApiResponse<VipRewardInfo>> acquireAdGameTime(@Body Map<String, String> params);

    /**
     * Same reward payload as acquireAdGameTime.
     */
    @POST("userRelat/adVideoAcquireTime")
    ApiObservable<ApiResponse<VipRewardInfo>> acquireAdVideoTime(@Body Map<String, String> params);

    /**
     * Same reward payload as the other two ad routes.
     */
    @POST("userRelat/adUniteGameAcquireTime")
    ApiObservable<ApiResponse<VipRewardInfo>> acquireAdUniteGameTime(@Body Map<String, String> params);

    /**
     * Returns a VipEventInfo, as getTimeLimitInfo does.
     */
    @POST("userVip/getGameActivInfo")
    ApiObservable<ApiResponse<VipEventInfo>> getGameActivInfo(@Body Map<String, String> params);

    /**
     * Object-valued body, unlike most userRelat routes.
     */
    @POST("userRelat/cdkey")
    ApiObservable<ApiResponse<VipRewardInfo>> acquireCdKey(@Body Map<String, Object> params);

    /**
     * The payload is an untyped Map, so callers must cast each value, and numeric values arrive in
     * whatever runtime type the converter picks.
     */
    @POST("userVip/getGameJoinRank")
    ApiObservable<ApiResponse<Map<String,Object>>> getGameJoinRank(@Body Map<String, String> params);

    /**
     * Posts to the getSpecificPayInfo2 path while the method name drops the suffix.
     */
    @POST("userVip/getSpecificPayInfo2")
    ApiObservable<ApiResponse<CouponVipEventInfo>> getSpecificPayInfo(@Body Map<String, String> params);

    /**
     * Returns a list of UserInfo built from the Object-valued request map.
     */
    @POST("userRelat/getAllUserVipInfo")
    ApiObservable<ApiResponse<List<UserInfo>>> getAllUserVipInfo(@Body Map<String, Object> params);

    /**
     * Decodes the CouponItemInfoWrapper from the account SDK.
     */
    @POST("userVip/getNoticePayInfo")
    ApiObservable<ApiResponse<CouponItemInfoWrapper>> getNoticePayInfo(@Body Map<String, String> params);

    /**
     * A GET with no arguments whose result is a plain map rather than an ApiResponse, so it
     * carries no wrapper status.
     */
    @GET("rc/appTempParam.data")
    ApiObservable<Map<String, String>> getAppTempParam();

    /**
     * Decodes an H5PayResult.
     */
    @POST("userVip/getHwPayInfo")
    ApiObservable<ApiResponse<H5PayResult>>getHwPayInfo(@Body Map<String, String> params);

    /**
     * Payload maps each key to a list of PayAreaSelect options.
     */
    @POST("userVip/getWjHwPayChannelInfo")
    ApiObservable<ApiResponse<Map<String, List<PayAreaSelect>>>>getWjHwPayChannelInfo(@Body Map<String, String> params);

    /**
     * Uses the hwCreateVipOrder2 path and decodes a UniOrder rather than an Order.
     */
    @POST("userVip/hwCreateVipOrder2")
    ApiObservable<ApiResponse<UniOrder>> createHwVipOrder(@Body Map<String, String> params);

    /**
     * The Boolean payload reports the outcome of the code.
     */
    @POST("userRelat/promocode")
    ApiObservable<ApiResponse<Boolean>> promoCode(@Body Map<String, Object> params);

    @POST("user/getMedalPopupImg")
    ApiObservable<ApiResponse<MedalPopupImgInfo>>getMedalPopupImg(@Body Map<String, String> params);

    /**
     * Raw ApiResponse only.
     */
    @POST("user/reportMSLook")
    ApiObservable<ApiResponse> reportMsLook(@Body Map<String, String> params);

    /**
     * Posts to the reportMedaltProgress path as written and decodes UserMedalInfo.
     */
    @POST("user/reportMedaltProgress")
    ApiObservable<ApiResponse<UserMedalInfo>>reportMedalProgress(@Body Map<String, String> params);

    @POST("user/reportMedalPopup")
    ApiObservable<ApiResponse<Boolean>>reportMedalPopup(@Body Map<String, String> params);

    @POST("userVip/unSignAliPay")
    ApiObservable<ApiResponse> unSignAliPay(@Body Map<String, String> params);

    @POST("userVip/getTimeLimitInfo")
    ApiObservable<ApiResponse<VipEventInfo>>getTimeLimitInfo(@Body Map<String, String> params);

    @POST("userVip/queryPaySign")
    ApiObservable<ApiResponse<List<PayAutoRenewItem>>>queryPaySign(@Body Map<String, String> params);

    /**
     * Values are Integer objects, so a key missing from the response reads as null rather than
     * zero.
     */
    @POST("user/verifyIDcard")
    ApiObservable<ApiResponse<Map<String, Integer>>>verifyIdCard(@Body Map<String, String> params);

    /**
     * Payload values are untyped and need casting.
     */
    @POST("user/getUserIDcardInfo")
    ApiObservable<ApiResponse<Map<String, Object>>>getUserIdCardInfo(@Body Map<String, String> params);

    /**
     * Returns a list of CouponItemInfo.
     */
    @POST("userVip/getUsableCouponList")
    ApiObservable<ApiResponse<List<CouponItemInfo>>>getUsableCouponList(@Body Map<String, String> params);

    /*********************增值服务相关api ended****************************/

    @POST("rcmnq/mirrorAudioScan")
    ApiObservable<ApiResponse<Boolean>> scanMirrorAudio(@Body Map<String, String> params);

    /**
     * This route and the next ones take typed request objects instead of maps, so the converter
     * fixes the body field names from those classes.
     */
    @POST("rcmnq/auth")
    ApiObservable<ApiResponse<AuthResp>> auth(@Body AuthReq req);

    /**
     * Returns an EumResp, as recovery does.
     */
    @POST("rcmnq/share")
    ApiObservable<ApiResponse<EumResp>> shareDevice(@Body DeviceReq device);

    /**
     * Single recovery returns an EumResp, while recoveryAll returns only the wrapper.
     */
    @POST("rcmnq/recovery")
    ApiObservable<ApiResponse<EumResp>> recovery(@Body RecycleEumReq req);

    /**
     * Same RecycleEumReq body as recovery, but with no payload type.
     */
    @POST("rcmnq/recoveryAll")
    ApiObservable<ApiResponse> recoveryAll(@Body RecycleEumReq req);

    /**
     * Returns a list of GroupPlayerItemRsp; getAllDeviceList instead returns one DeviceListResult.
     */
    @POST("rcmnq/list")
    ApiObservable<ApiResponse<List<GroupPlayerItemRsp>>> getDeviceList(@Body Map<String, Object> params);

    /**
     * Separate alllist route with a wrapper result type.
     */
    @POST("rcmnq/alllist")
    ApiObservable<ApiResponse<DeviceListResult>> getAllDeviceList(@Body Map<String,Object>params);

    /**
     * Decodes a RiskItem for the device described in params.
     */
    @POST("rcmnq/assessDevice")
    ApiObservable<ApiResponse<RiskItem>> assessDevice(@Body Map<String, Object> params);

    /**
     * Same route as modifyDeviceName: this form sends a DeviceReq and decodes a String payload.
     */
    @POST("rcmnq/modify")
    ApiObservable<ApiResponse<String>> modifyDevice(@Body DeviceReq device);

    /**
     * Posts a ModifyDeviceNameBean to the same modify route and reads only the status.
     */
    @POST("rcmnq/modify")
    ApiObservable<ApiResponse> modifyDeviceName(@Body ModifyDeviceNameBean modifyDeviceNameBean);

    /**
     * Of the group routes sharing GroupingReq, only create decodes a payload (GroupingRsp); the
     * rest return the bare wrapper.
     */
    @POST("rcmnq/createGroup")
    ApiObservable<ApiResponse<GroupingRsp>> createGroup(@Body GroupingReq req);

    @POST("rcmnq/modifyGroup")
    ApiObservable<ApiResponse> modifyGroup(@Body GroupingReq req);

    @POST("rcmnq/removeGroup")
    ApiObservable<ApiResponse> removeGroup(@Body GroupingReq req);

    @POST("rcmnq/addGroupMnq")
    ApiObservable<ApiResponse> addGroupMnq(@Body GroupingReq req);

    @POST("rcmnq/removeGroupMnq")
    ApiObservable<ApiResponse> removeGroupMnq(@Body GroupingReq req);

    /**
     * The parameter is named auth but is an ordinary Object map body; the payload is the nested
     * AppConfigInfo type.
     */
    @POST("rcmnq/init")
    ApiObservable<ApiResponse<AppConfig.AppConfigInfo>> initAppConfig( @Body Map<String, Object> auth);

    /**
     * Returns the RegisterDeviceBean for the registered device.
     */
    @POST("rcmnq/regDevice")
    ApiObservable<ApiResponse<RegisterDeviceBean>> regDevice(@Body Map<String, Object> params);

    /**
     * Typed request body; raw result.
     */
    @POST("rcmnq/delShareMnq")
    ApiObservable<ApiResponse> deleteShareMnq(@Body DeleteShareMnqReq req);

    /**
     * Takes a DeleteComputerReq and returns a raw result.
     */
    @POST("rcmnq/delDevice")
    ApiObservable<ApiResponse> deleteDevice(@Body DeleteComputerReq req);

    @POST("rcmnq/vChange")
    ApiObservable<ApiResponse> vChange(@Body Map<String,String>params);

    /**
     * Returns a list of strings.
     */
    @POST("rcmnq/sfid")
    ApiObservable<ApiResponse<List<String>>> getSfid(@Body IDReq req);

    /**
     * Absolute-URL GET that bypasses the base URL; the LinkedHashMap type keeps entries in the
     * order the converter inserted them.
     */
    @GET("https://geo.vendor.example/getIpCountryJsonFile")
    ApiObservable<LinkedHashMap<String, String>> getIpCountryJson();

    /**
     * Returns an AppUpdateBean.
     */
    @POST("rcmnq/checkVersion")
    ApiObservable<ApiResponse<AppUpdateBean>> checkVersion(@Body Map<String, Object> params);

    /**
     * Returns a FreezeTime.
     */
    @POST("rcmnq/getFreezeInfo")
    ApiObservable<ApiResponse<FreezeTime>> getFreezeInfo(@Body Map<String, Object> params);

    /**
     * The request is an OpLogReqBean, named pageReq here, and the result is one list of OpLogBean.
     */
    @POST("rcmnq/getMnqOpLog")
    ApiObservable<ApiResponse<List<OpLogBean>>> getMnqOpLog(@Body OpLogReqBean pageReq);

    /**
     * Decodes the same AirControlRiskInfo type as getMirrorRisk.
     */
    @POST("rcmnq/mirrorQRcode")
    ApiObservable<ApiResponse<AirControlRiskInfo>> getMirrorQrCode(@Body Map<String, String> params);

    /**
     * Decodes an AcMirrorQrCodeVerify.
     */
    @POST("rcmnq/mirrorQRcodeVerify")
    ApiObservable<ApiResponse<AcMirrorQrCodeVerify>> verifyMirrorQrCode(@Body Map<String, String> params);

    /**
     * Raw result only.
     */
    @POST("rcmnq/mirrorQRcodeScan")
    ApiObservable<ApiResponse> scanMirrorQrCode(@Body Map<String, String> params);

    /**
     * Decodes a MirrorQrcodeSkipBean.
     */
    @POST("rcmnq/mirrorQRcodeSkip")
    ApiObservable<ApiResponse<MirrorQrcodeSkipBean>> getMirrorQrCodeSkip(@Body Map<String, String> params);

    /**
     * The payload is declared as Object, so callers get whatever shape the converter produces.
     */
    @POST("rcmnq/feedbacklog")
    ApiObservable<ApiResponse<Object>> sendFeedbackLog(@Body Map<String, String> params);

    /**
     * Typed NetGatewayReq request and NetGatewayResp payload.
     */
    @POST("rcmnq/selectRcmnqNetGateway")
    ApiObservable<ApiResponse<NetGatewayResp>> selectNetGateway(@Body NetGatewayReq req);

    /**
     * Decodes the same GameKeyFileBean type as getPcZipConf.
     */
    @POST("rcmnq/gameIconZipConf")
    ApiObservable<ApiResponse<GameKeyFileBean>> getGameIconZipConf(@Body Map<String, String> params);

    @POST("rcmnq/pcZipConf")
    ApiObservable<ApiResponse<GameKeyFileBean>> getPcZipConf(@Body Map<String, String> params);

    /**
     * List form of the pcZipConf data, with GameKeyFileGlobalBean items.
     */
    @POST("rcmnq/pcZipConfList")
    ApiObservable<ApiResponse<List<GameKeyFileGlobalBean>>> getPcZipConfList(@Body Map<String, String> params);

    /**
     * Returns a list of NoticeDetail.
     */
    @POST("rcmnq/getNoticeList")
    ApiObservable<ApiResponse<List<NoticeDetail>>> getNoticeList(@Body Map<String, Object> params);

    /**
     * Decodes a TeldeRoRiskBean.
     */
    @POST("rcmnq/teldeRoRisk")
    ApiObservable<ApiResponse<TeldeRoRiskBean>> getTeldeRoRisk(@Body Map<String, String> params);

    /**
     * Posts to the mirrorAudio path but decodes a RefreshTeldeRoTokenBean.
     */
    @POST("rcmnq/mirrorAudio")
    ApiObservable<ApiResponse<RefreshTeldeRoTokenBean>> getMirrorAudio(@Body Map<String, String> params);

    /**
     * Decodes an AudioVerifyBean.
     */
    @POST("rcmnq/mirrorAudioVerify")
    ApiObservable<ApiResponse<AudioVerifyBean>> getMirrorAudioVerify(@Body Map<String, String> params);

    /**
     * Decodes a SkipAudioRiskBean.
     */
    @POST("rcmnq/mirrorAudioSkip")
    ApiObservable<ApiResponse<SkipAudioRiskBean>> skipMirrorAudio(@Body Map<String, String> params);

    /**
     * Object-valued body, raw result.
     */
    @POST("rcmnq/reportDeviceSerialno")
    ApiObservable<ApiResponse> reportDeviceSerialNo(@Body Map<String,Object> params);

    /**
     * Same payload type as getMirrorQrCode.
     */
    @POST("rcmnq/mirrorRisk")
    ApiObservable<ApiResponse<AirControlRiskInfo>> getMirrorRisk(@Body Map<String,String> params);

    /**
     * The push routes below all take Object maps and return raw results.
     */
    @POST("rcmnqMPush/uploadPushDevicetoken")
    ApiObservable<ApiResponse> uploadPushDeviceToken(@Body Map<String,Object> map);

    @POST("rcmnqMPush/updatePushAliasOrTag")
    ApiObservable<ApiResponse> updatePushAliasOrTag(@Body Map<String,Object> map);

    @POST("rcmnqMPush/pushRonMsg")
    ApiObservable<ApiResponse> pushRonMsg(@Body Map<String,Object> map);

    /*********************房间相关api started*******************************/

    @POST("rcmnqRoom/createRoom")
    ApiObservable<ApiResponse<RoomItemBean>> createRoom(@Body Map<String, Object> params);

    /**
     * The room routes take Object-valued maps; several, like this one, return only the wrapper
     * status.
     */
    @POST("rcmnqRoom/dissolveRoom")
    ApiObservable<ApiResponse> dissolveRoom(@Body Map<String, Object> params);

    /**
     * Raw result.
     */
    @POST("rcmnqRoom/inRoomByCode")
    ApiObservable<ApiResponse> inRoomByCode(@Body Map<String, Object> params);

    /**
     * Posts to the ackMsgRoomIn2 path.
     */
    @POST("rcmnqRoom/ackMsgRoomIn2")
    ApiObservable<ApiResponse> ackMsgRoomIn(@Body Map<String, Object> params);

    /**
     * Returns a RoomBean, as the detailed variant does.
     */
    @POST("rcmnqRoom/getUserRoomListInfo")
    ApiObservable<ApiResponse<RoomBean>>getUserRoomList(@Body Map<String, Object> params);

    /**
     * Posts to the HasDetail2 path with the same RoomBean payload.
     */
    @POST("rcmnqRoom/getUserRoomListInfoHasDetail2")
    ApiObservable<ApiResponse<RoomBean>>getUserRoomListWithDetail(@Body Map<String, Object> params);

    @POST("rcmnqRoom/inviteOutRoom")
    ApiObservable<ApiResponse>inviteOutRoom(@Body Map<String, Object> params);

    @POST("rcmnqRoom/inviteInRoom")
    ApiObservable<ApiResponse>inviteInRoom(@Body Map<String, Object> params);

    @POST("rcmnqRoom/handleRoomMsg")
    ApiObservable<ApiResponse>handleRoomMsg(@Body Map<String, Object> params);

    /**
     * Returns a list of InviteBean.
     */
    @POST("rcmnqRoom/getMsgRoomInviteLists")
    ApiObservable<ApiResponse<List<InviteBean>>>getMsgRoomInviteLists(@Body Map<String, Object> params);

    /**
     * Posts to the getMsgRoomIn2List path and decodes RoomUserPermissionsBean items.
     */
    @POST("rcmnqRoom/getMsgRoomIn2List")
    ApiObservable<ApiResponse<List<RoomUserPermissionsBean>>>getMsgRoomInList(@Body Map<String, Object> params);

    /**
     * Posts to the getOneRoomDetailInfo2 path and decodes a RoomItemBean.
     */
    @POST("rcmnqRoom/getOneRoomDetailInfo2")
    ApiObservable<ApiResponse<RoomItemBean>> getOneRoomDetailInfo(@Body Map<String, Object> params);

    @POST("rcmnqRoom/userDeviceInRoom")
    ApiObservable<ApiResponse> userDeviceInRoom(@Body Map<String,Object>params);

    @POST("rcmnqRoom/userDeviceOutRoom")
    ApiObservable<ApiResponse> userDeviceOutRoom(@Body Map<String,Object>params);

    @POST("rcmnqRoom/modifyName")
    ApiObservable<ApiResponse> modifyRoomName(@Body Map<String,Object>params);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, so any path
     * segments in the base URL are dropped for this call only.
     */
    @POST("/rcmnqRoom/getRoomOnlineUserNum")
    ApiObservable<ApiResponse<Map<String, Integer>>> getRoomOnlineUserNum(@Body Map<String, Object> params);

    @POST("rcmnqRoom/cutRoomSet")
    ApiObservable<ApiResponse> cutRoomSet(@Body Map<String,Object> params);

    /**
     * Same RoomItemBean payload as createRoom.
     */
    @POST("rcmnqRoom/getRoomInfoByCode")
    ApiObservable<ApiResponse<RoomItemBean>> getRoomInfoByCode(@Body Map<String,Object> params);

    /**
     * Posts to the modifyOptionauth2 path.
     */
    @POST("rcmnqRoom/modifyOptionauth2")
    ApiObservable<ApiResponse> modifyRoomOptionAuth(@Body Map<String,Object> params);

    @POST("rcmnqRoom/onOffRoomLock")
    ApiObservable<ApiResponse> onOffRoomLock(@Body Map<String,Object> params);

    /**
     * Returns a RoomInvitationCodeBean.
     */
    @POST("rcmnqRoom/getRoomInvitationCode")
    ApiObservable<ApiResponse<RoomInvitationCodeBean>> getRoomInvitationCode(@Body Map<String,Object> params);

    /*********************房间相关api ended******************************/

    @POST("user/reportControlTime")
    ApiObservable<ApiResponse<UsedLimitTimeItem>> reportControlTime(@Body Map<String, String> params);

    /**
     * Decodes Phone2PhoneTime from the account SDK.
     */
    @POST("user/reportApp2AppTime")
    ApiObservable<ApiResponse<Phone2PhoneTime>> reportAppToAppTime(@Body Map<String, String> params);


    /**
     * A GET with no arguments or body; the Hw variant below differs only in path.
     */
    @GET("rcmnq/medal/medalList")
    ApiObservable<ApiResponse<List<UserMedalResInfo>>>getMedalList();

    @GET("rcmnq/medal/medalListHw")
    ApiObservable<ApiResponse<List<UserMedalResInfo>>>getMedalListHw();

    /**
     * Same path template as getMedalStudyInfo; the caller chooses the method that matches the
     * element type it expects. Retrofit URL-encodes the id, so a slash in it becomes %2F.
     */
    @GET("rcmnq/medal/{id}")
    ApiObservable<ApiResponse<List<UserMedalResQuestionInfo>>> getMedalQuestionInfo(@Path("id") String id);

    /**
     * Shares the route with getMedalQuestionInfo but decodes UserMedalResStudyInfo items.
     */
    @GET("rcmnq/medal/{id}")
    ApiObservable<ApiResponse<List<UserMedalResStudyInfo>>> getMedalStudyInfo(@Path("id") String id);

    /* Routes that ApiClient calls and that had no declaration. */
    @POST("rcmnq/checkMirrorPermission")
    ApiObservable<ApiResponse<Boolean>> checkMirrorPermission(@Body Map<String, String> params);

    /**
     * Raw result.
     */
    @POST("rcmnq/reportTypeValue")
    ApiObservable<ApiResponse> reportTypeValue(@Body Map<String, String> params);

    /** Same request as reportAction; the caller reads only the status. */
    @POST("log/report/reportAction")
    ApiObservable<ApiResponse> reportEvent(@Body Map<String, Object> params);

    /**
     * Raw result with an Object-valued body.
     */
    @POST("log/report/reportClientInfo")
    ApiObservable<ApiResponse> reportClientInfo(@Body Map<String, Object> params);

    /**
     * Same VipRewardInfo payload as the ad reward routes.
     */
    @POST("userRelat/getVipRewardInfo")
    ApiObservable<ApiResponse<VipRewardInfo>> getVipRewardInfo(@Body Map<String, String> params);
}
