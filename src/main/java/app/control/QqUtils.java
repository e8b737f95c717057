/*
 * Opens external contact channels from an Activity. Each QQ method first shows the same confirm
 * dialog through DialogHelper and only on confirm tries to launch QQ with an Intent URI. When the
 * launch fails, a QQ number is copied to the clipboard and the qq_copied toast is shown. The
 * methods differ only in where the URI and number come from: a fixed value, AppConfig fields, or
 * AppConfig.serverConfig through openQqUri. openGroupByCountry instead picks a web page by country
 * and shows no dialog.
 */
package app.control;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import localization.LocaleUtils;
import app.util.ApkOpener;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.projectcore.base.LDActivity;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.view.dialog.DialogHelper;

import java.util.Locale;

public class QqUtils {
    //申请QQ拉起权限之后，点击同意会拉起QQ群
    public static void joinOfficialQqGroup(final Activity activity) {
        // Cancel does nothing beyond the base callback. Confirm launches the fixed group URI and,
        // on failure, copies the same fixed number.
        DialogHelper.showConfirmDialog(activity, "关联启动QQ权限申请", "即将打开QQ客户端，以便加入我们的官方QQ群，获取客服支持。", ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.agree), new DialogHelper.DialogCallback() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                        try {
                            // startActivity throws when no installed app handles the URI, and that
                            // exception is what sends control to the clipboard fallback.
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(null, "123456789");
                            cm.setPrimaryClip(clip);
                            ToastUtils.show(activity.getString(R.string.qq_copied));
                        }
                    }
                });
    }

    //申请QQ拉起权限之后，点击同意会拉起QQ群
    public static void joinQqGroupByConfig(final Activity activity) {
        DialogHelper.showConfirmDialog(activity, "关联启动QQ权限申请", "即将打开QQ客户端，以便加入我们的官方QQ群，获取客服支持。", ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.agree), new DialogHelper.DialogCallback() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        Intent intent = new Intent();
                        // The URI is qqGroupUri with qqGroupKey appended, while the fallback
                        // copies qqGroupNumber, so these three AppConfig values must describe the
                        // same group for both paths to agree.
                        intent.setData(Uri.parse(AppConfig.qqGroupUri + AppConfig.qqGroupKey));
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(null, AppConfig.qqGroupNumber);
                            cm.setPrimaryClip(clip);
                            ToastUtils.show(activity.getString(R.string.qq_copied));
                        }
                    }
                });
    }
    public static void copyGameQq(Activity activity) {
        DialogHelper.showConfirmDialog(activity, "关联启动QQ权限申请", "即将打开QQ客户端，以便加入我们的官方QQ群，获取客服支持。", ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.agree), new DialogHelper.DialogCallback() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        // openQqUri returns false instead of throwing, so the fallback here is a
                        // plain branch. This path uses the game-specific token key and number from
                        // serverConfig.
                        boolean openQQ = openQqUri(activity, AppConfig.serverConfig.gameQQTokenKey);
                        if (!openQQ) {
                            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(null, AppConfig.serverConfig.gameQQ);
                            cm.setPrimaryClip(clip);
                            ToastUtils.show(activity.getString(R.string.qq_copied));
                        }

                    }
                });
    }
    public static void copyQq(Activity activity) {
        DialogHelper.showConfirmDialog(activity, "关联启动QQ权限申请", "即将打开QQ客户端，以便加入我们的官方QQ群，获取客服支持。", ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.agree), new DialogHelper.DialogCallback() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        // Uses the app-level default token key and number from AppConfig rather
                        // than those from serverConfig.
                        boolean openQQ = openQqUri(activity, AppConfig.defaultQqTokenKey);
                        if (!openQQ) {
                            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(null, AppConfig.defaultQq);
                            cm.setPrimaryClip(clip);
                            ToastUtils.show(activity.getString(R.string.qq_copied));
                        }

                    }
                });
    }
    public static void copyQqFallback(Activity activity) {
        DialogHelper.showConfirmDialog(activity, "关联启动QQ权限申请", "即将打开QQ客户端，以便加入我们的官方QQ群，获取客服支持。", ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.agree), new DialogHelper.DialogCallback() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        // Uses serverConfig's general qqTokenKey for the launch and its qq number
                        // for the clipboard fallback.
                        boolean openQQ = openQqUri(activity, AppConfig.serverConfig.qqTokenKey);
                        if (!openQQ) {
                            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(null, AppConfig.serverConfig.qq);
                            cm.setPrimaryClip(clip);
                            ToastUtils.show(activity.getString(R.string.qq_copied));
                        }

                    }
                });
    }
    /**
     * Builds the URI as serverConfig.openUri followed by tokenKey, and returns true only if
     * startActivity returns normally. Any exception is swallowed and reported as false, which lets
     * callers choose their own fallback.
     */
    public static boolean openQqUri(Activity activity, String tokenKey) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(AppConfig.serverConfig.openUri + tokenKey));
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }
    /**
     * The country comes from the system locale when that is non-null and otherwise from the app
     * locale, so the system setting wins. TW, KR and TH each open their own page through
     * ApkOpener, VN opens nothing, and every other country, including an empty country code, opens
     * the default page.
     */
    public static void openGroupByCountry(LDActivity activity) {
        Locale locale = LocaleUtils.getAppLocale();
        Locale sysLocale = LocaleUtils.getSystemLocale();
        String language = locale.getCountry();
        if (sysLocale != null) {
            language = sysLocale.getCountry();
        }
        if (language.equals("TW")) {
            ApkOpener.openUrl(activity, "https://line.me/ti/g2/exampleGroupId?utm_source=invitation&utm_medium=link_copy&utm_campaign=default");
        } else if (language.equals("KR")) {
            ApkOpener.openUrl(activity, "https://cafe.naver.com/examplecafe");
        } else if (language.equals("TH")) {
            ApkOpener.openUrl(activity, "https://www.facebook.com/examplepage.th");
        } else if (language.equals("VN")) {
            //越南地区不打开链接
        } else {
            ApkOpener.openUrl(activity, "https://www.facebook.com/examplepage/");
        }
    }
    /**
     * Passes the URL straight to ApkOpener.openUrl, with no dialog and no country check.
     */
    public static void openLink(LDActivity activity, String url) {
        ApkOpener.openUrl(activity, url);
    }
}
