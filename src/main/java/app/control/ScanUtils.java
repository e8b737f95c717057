/*
 * Handles QR scanning from camera permission to acting on the result. checkCameraAndScan checks
 * the camera permission, asks for it through dialogs and XXPermissions if needed, and then
 * startLivePreview opens the scanner screen. Its result comes back through onScanResult to
 * handleScanResult, which routes the text in a fixed order: web scan-login payloads to a confirm
 * popup or an error popup, scanMirror links to a device-state request, http(s) links to a browser,
 * and anything else to a plain dialog. loadingDialog is static state shared between
 * requestCameraPermission and its permission callback.
 */
package app.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.util.DpUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import cloud.alvanex.CloudLog;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.ld.playstream.R;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.view.barcode.LivePreviewActivity;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.dialog.DialogPermissionCameraView;
import com.prinono.cloud.view.dialog.DialogScanErrorApp1View;
import com.prinono.cloud.view.dialog.DialogScanErrorWin1View;
import com.prinono.cloud.view.dialog.ScanQrCodeLoginConfirmPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.api.ApiClient;
import app.config.ServerMode;
import com.lxj.xpopup.XPopup;
import rx.RxSchedulers;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class ScanUtils {
    public static final String TAG = "Scan--ScanUtils:";
    /**
     * Holds the dialog shown while the permission request is pending; the callback dismisses it
     * and sets it back to null, so only one pending dialog is tracked at a time.
     */
    public static BasePopupView loadingDialog;

    /**
     * 启动相机并扫码。
     *
     * @param activity
     */
    public static void launchScanner(Activity activity) {
        startLivePreview(activity);
    }


    /**
     * 检查是否有系统自带浏览器。 （安卓系统的浏览器，可能没有、也可能有多个浏览器如手机厂商的。）
     *
     * @param context The application's environment.
     * @param intent  The Intent that can view urls.
     * @return True if browser exists.
     */
    public static boolean hasBrowser(Context context, Intent intent) {
        // Lists the activities that can handle the VIEW intent and returns true only if one of
        // their package names contains "com.android.browser"; an empty list gives false.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo info : resolveInfo) {
            // 排除厂商、三方浏览器
            if (info.activityInfo.packageName.contains("com.android.browser")) {
                return true;
            }
        }

        return false;
    }

    /**
     * 打开浏览器 渲染一个网络页面。 如果没有系统自带浏览器，则用默认方式进行打开。
     *
     * @param context
     * @param url
     */
    public static void openUrl(Context context, String url) {
        // The URL goes into a VIEW intent with the BROWSABLE category; if the browser check
        // passes, that intent is pinned to the browser's activity, and on
        // ActivityNotFoundException or a failed check the URL is handed to openIntentUri instead.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.BROWSABLE");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);

        if (hasBrowser(context, intent)) {
            try {
                // 强制打开自带的浏览器
                intent.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // 自带浏览器打开失败时，改用默认方式打开
                openIntentUri(context, url);
            }
        } else {
            openIntentUri(context, url);
        }

    }

    public static void openIntentUri(Context context, String url) {
        try {
            // parseUri turns the text into an intent; a malformed string or a start failure throws
            // and is only printed, so nothing opens. FLAG_ACTIVITY_NEW_TASK is added because the
            // context may not be an activity.
            Intent intent = Intent.parseUri(url, 0);
            // 扫码内容不可信，只允许以可浏览方式打开，不允许指定组件
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * 根据返回码提示对应的错误信息。
     *
     * @param info
     * @throws Throwable
     */
    public static void showScanError(ApiResponse info) throws Throwable {
        // Codes 20, 41, 49, 51 and 1001 map to fixed toast texts; any other code, including
        // success codes, shows the server's message as it is.
        switch (info.code) {
            case 20:
                ToastUtils.show("二维码已过期，请重新扫码");
                break;
            case 41:
                ToastUtils.show("验证失败");
                break;
            case 49:
                ToastUtils.show("请使用指定设备扫码");
                break;
            case 51:
                ToastUtils.show("请使用新版本");
                break;
            case 1001:
                ToastUtils.show("参数错误");
                break;
            default:
                ToastUtils.show(info.message);
                break;
        }
    }

    public static void onScanResult(Activity activity,int result, Intent data){
        if (result == Activity.RESULT_OK && data != null) {
            // The scanner screen returns its decoded text under the "codeValue" extra; a cancelled
            // scan or a null intent is dropped before this point.
            String resultStr = data.getStringExtra("codeValue");
            CloudLog.infoFormatted(TAG, "scan result ==> " + resultStr);
            handleScanResult(activity,resultStr);
        }
    }

    @SuppressLint("CheckResult")
    public static void handleMirrorScan(String text) {
        try {
            URI uri = new URI(text);
            String[] params = uri.getQuery().split("&");

            String code = "";
            for (String param : params) {
                String name = param.split("=")[0];
                String value = param.split("=")[1];
                if(name.equals("scanMirror")) {
                    code = value;
                    // Only the first scanMirror pair sends the device-state request, and the
                    // method returns at once; if no pair has that name, nothing is shown at all.
                    // The response always goes to showScanError, which toasts by its code, and
                    // network errors are only logged.
                    ApiClient.getInstance().getDeviceState(code).compose(RxSchedulers.applySchedulers()).subscribe(response -> {
                        showScanError(response);
                    }, throwable -> {
                        CloudLog.infoFormatted(TAG, "getDeviceState error ==> " + throwable);
                    });
                    return;
                }
            }
        }catch (Exception ignore){
            ToastUtils.show(text);
        }
    }


    public static void checkCameraAndScan(Activity activity) {

        // 权限判断
        boolean cameraPermission = XXPermissions.isGrantedPermission(activity, PermissionLists.getCameraPermission());
        if (!cameraPermission) {
            // The confirm callback requests the permission without reading the confirm flag, so
            // closing the dialog through that callback also starts the request.
            DialogHelper.showCameraPermissionDialog(activity,true, (confirm, dialog) -> {
                ScanUtils.requestCameraPermission(activity);
            });
            return;
        }

        ScanUtils.startLivePreview(activity);
    }

    public static void requestCameraPermission(Activity activity) {
        // 请求相机权限
        loadingDialog = DialogHelper.showCameraPermissionDialog(activity,false, (confirm, dialog) -> {
        });
        XXPermissions.with(activity)
                .permission(PermissionLists.getCameraPermission())
                .request(new OnPermissionCallback() {

                    public BasePopupView popupView;

                    @Override
                    public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                        // Any denied permission counts as failure. Only when the denial is
                        // permanent does a second dialog offer the app-details settings screen;
                        // otherwise the flow just ends.
                        if (!deniedList.isEmpty()) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            //任意权限被拒绝就会回调,包括之前勾选了拒绝
                            boolean doNotAskAgain = XXPermissions.isDoNotAskAgainPermissions(activity, deniedList);
                            if (doNotAskAgain) {
                                popupView = DialogHelper.showConfirmDialog(activity, "需要开启相机权限，扫描二维码，登录电脑端", "请到应用信息页面手动打开相机权限", ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.sure),
                                        new DialogHelper.DialogCallback() {
                                            @Override
                                            public void onCancel() {
                                                // popupView is the field set from
                                                // showConfirmDialog's return value, so both buttons
                                                // dismiss the same dialog.
                                                popupView.dismiss();
                                            }

                                            @Override
                                            public void onConfirm() {
                                                popupView.dismiss();
                                                com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
                                            }
                                        });
                            }
                        } else {
                            // The scanner is launched before the pending dialog is dismissed.
                            launchScanner(activity);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                        }
                    }

                });

    }

    public static void handleScanResult(Activity activity,String text) {
        // 忽略空结果
        if (text == null || text.equals("")) {
            return;
        }

        //支持Web端扫码登录到电脑端
        if(text.contains("ldScanLogin=")){
            if(!ServerMode.isDirectLoginMode()){
                try {
                    // Everything after the marker is taken as JSON, and replace removes every
                    // later "ldScanLogin=" too. Example:
                    // "...?ldScanLogin={"qrcode":"q1","gameId":"7"}" yields a map with qrcode q1
                    // and gameId 7.
                    String json = text.substring(text.indexOf("ldScanLogin=")).replace("ldScanLogin=", "");
                    // 类型不一样，需要手动指定
                    Map<String,String> map = new GsonBuilder().create().fromJson(json, new TypeToken<Map<String, String>>(){}.getType());
                    if(map != null){
                        String qrcode = map.get("qrcode");
                        String gameId = map.get("gameId");
                        // In app mode or win mode, one specific gameId per mode shows that mode's
                        // error popup and any other value shows the confirm popup with the full
                        // scanned text. In neither mode nothing is shown, and any parse failure is
                        // swallowed by the catch below.
                        if(ServerMode.isAppMode()){
                            if("22345".equals(gameId)){
                                new XPopup.Builder(activity)
                                        .dismissOnBackPressed(true)
                                        .dismissOnTouchOutside(true)
                                        .maxWidth((int) (DpUtils.dpToPx(278)))
                                        .hasShadowBg(false)
                                        .asCustom(new DialogScanErrorApp1View(activity))
                                        .show();
                            }else{
                                new XPopup.Builder(activity)
                                        .dismissOnBackPressed(true)
                                        .dismissOnTouchOutside(true)
                                        .hasShadowBg(false)
                                        .asCustom(new ScanQrCodeLoginConfirmPopup(activity, text))
                                        .show();
                            }
                        }else if(ServerMode.isWinMode()){
                            if("12345".equals(gameId)){
                                new XPopup.Builder(activity)
                                        .dismissOnBackPressed(true)
                                        .dismissOnTouchOutside(true)
                                        .maxWidth((int) (DpUtils.dpToPx(278)))
                                        .hasShadowBg(false)
                                        .asCustom(new DialogScanErrorWin1View(activity))
                                        .show();
                            }else{
                                new XPopup.Builder(activity)
                                        .dismissOnBackPressed(true)
                                        .dismissOnTouchOutside(true)
                                        .hasShadowBg(false)
                                        .asCustom(new ScanQrCodeLoginConfirmPopup(activity, text))
                                        .show();
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
            }else{
                // In direct login mode the payload is not parsed; the confirm popup gets the whole
                // scanned text.
                new XPopup.Builder(activity)
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true)
                        .hasShadowBg(false)
                        .asCustom(new ScanQrCodeLoginConfirmPopup(activity, text))
                        .show();
            }
            return;
        }

        if (text.contains("scanMirror=")) {
            handleMirrorScan(text);
            return;
        }

        // 识别到链接就直接跳转
        if (text.contains("https://") || text.contains("http://")) {
            openUrl(activity, text);
            return;
        }


        // 其它结果，只做展示
        showResultDialog(activity, text);
    }

    /**
     * 扫码的结果，显示弹框，提示用户自己看结果
     *
     * @param text
     */
    public static void showResultDialog(Activity activity, String text) {
        // The scanned text is shown as the dialog message with a leading newline; the single
        // button only dismisses it.
        new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.scan_result)).setMessage("\n" + text)

                .setPositiveButton(activity.getString(R.string.close), (dialog, id) -> dialog.dismiss()).show();
    }

    public static void startLivePreview(Activity activity) {
        // The scanner is started only from an LDActivity, whose startActivity variant returns the
        // result through the lambda; from any other activity the call does nothing.
        if (activity instanceof LDActivity) {
            ((LDActivity) activity).startActivity(LivePreviewActivity.class, new Bundle(), (result, data) -> onScanResult(activity,result, data));
        }
    }
}
