/*
 * Decides whether a foreground package must be blocked while the phone is screen casting, and
 * shows the two popups this flow uses. The blocked set comes from three sources: packages from the
 * server config loaded by init, a fixed list of dialer, contacts and messaging packages, and SMS
 * handlers found through the PackageManager plus the default SMS app. Until init has run, the SMS
 * list is empty. Until the config callback has run, the config check matches nothing. Each dialog
 * method dismisses the popup held in its shared field, builds a fresh one and stores it there.
 */
package app.aircontrol

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Telephony
import app.api.ApiClient
import com.lxj.xpopup.interfaces.SimpleCallback
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.ld.playstream.R
import com.prinono.cloud.core.aircontrol.bean.CallSmsBean
import com.prinono.cloud.view.dialog.DialogConfirmView
import com.lxj.xpopup.core.BasePopupView
import app.config.ServerMode
import com.blankj.utilcode.util.GsonUtils
import com.lxj.xpopup.XPopup
import app.util.DpUtils

/**
 * 短信应用包名监控类
 * 负责检测当前应用是否为投屏时受限的短信、电话等应用
 */
object SmsPackageGuard {
    // 手机投屏时无法使用的应用弹窗
    var screenCastDialog: DialogConfirmView? = null

    // 主控端环境异常弹窗
    var hostErrorDialog: DialogConfirmView? = null

    // 系统中的短信应用包名
    private val smsPackages = mutableListOf<String>()

    // 已知的电话和短信应用包名
    private var knownDialerPackages =
        arrayOf(
            "com.android.contacts",
            "com.android.mms",
            "com.android.dialer",
            "com.android.incallui",
            "com.android.messaging",
            "com.android.mms.service",
            "com.huawei.incallui",
            "com.huawei.contacts",
            "com.huawei.mms",
            "com.huawei.dialer",
            "com.hihonor.incallui",
            "com.hihonor.contacts",
            "com.hihonor.mms",
            "com.hihonor.dialer",
            "com.jinghong.messagejhs"
        )

    /**
     * Set only by applyConfig. While it is null, isWhitelisted skips the config check. It holds
     * packages that are treated as restricted.
     */
    private var allowedPackages: List<String>? = null // 配置下发的受限包名

    /**
     * 初始化
     */
    fun init() {
        // 拉取配置
        ApiClient.getInstance().loadFkParam { applyConfig(it) }
        // 刷新短信包名列表
        refreshSmsPackages()
    }

    /**
     * If the JSON parses to null, the earlier list is kept. Otherwise astrict_package replaces it,
     * even when that value is null.
     */
    private fun applyConfig(otherSettingJson: String?) {
        val funcObj = GsonUtils.fromJson(otherSettingJson, CallSmsBean::class.java) ?: return
        allowedPackages = funcObj.astrict_package
    }

    /**
     * 刷新短信包名列表
     */
    fun refreshSmsPackages() {
        // Clearing first makes each call rebuild the list from the apps installed now, so SMS apps
        // that were removed drop out.
        smsPackages.clear()
        // 获取所有短信应用
        val pm: PackageManager = Utils.getApp().packageManager
        // An ACTION_SENDTO intent with an smsto: URI matches activities that can compose an SMS.
        // MATCH_DEFAULT_ONLY keeps only the activities that accept CATEGORY_DEFAULT.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
        val activities =
            pm.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
        for (info in activities) {
            val packageName = info.activityInfo.packageName
            // 过滤百度网盘
            if (packageName == "com.baidu.netdisk") continue

            // A package with several matching activities is added once for each activity. The
            // contains checks still work with these repeats.
            smsPackages.add(packageName)
        }
        // 获取默认短信应用
        val defaultPackage = Telephony.Sms.getDefaultSmsPackage(Utils.getApp())
        // Adds the default SMS app when the intent query missed it. The null check covers devices
        // that have no default SMS app.
        if (defaultPackage != null && !smsPackages.contains(defaultPackage)) {
            smsPackages.add(defaultPackage)
        }
    }

    /**
     * 判断是否为投屏时受限的应用
     * @return true表示是受限包名、短信应用或电话应用，否则为false
     */
    fun isWhitelisted(currPackageName: String): Boolean {
        // Debug builds never restrict any package, so all three checks are skipped.
        if (ServerMode.isDebugBuild()) {
            return false
        }
        // 先判断是否在配置的受限包名中
        if (allowedPackages?.contains(currPackageName) == true) {
            return true
        }
        // 判断是否在电话拨号应用列表中
        if (knownDialerPackages.contains(currPackageName)) {
            return true
        }
        // 判断是否是短信应用
        if (smsPackages.contains(currPackageName)) {
            return true
        }
        // Example: "com.android.dialer" returns true at the fixed-list check even when the config
        // is null. A package in none of the three sets reaches this line.
        return false
    }

    /**
     * 展示手机投屏不能用弹窗
     */
    fun showScreenCastDialog() {
        // With no foreground activity, nothing is built and the earlier dialog stays as it is.
        val activity = ActivityUtils.getTopActivity() ?: return

        // Dismissing first means repeated calls leave only the newest screen-cast popup on screen.
        screenCastDialog?.dismiss()
        // Outside touches do not close the popup, but the back key does. The width cap of 280 dp
        // and the 8 dp corner radius are converted to pixels for this activity.
        screenCastDialog = XPopup.Builder(activity)
            .maxWidth(DpUtils.dpToPxInContext(activity, 280f).toInt())
            .borderRadius(DpUtils.dpToPxInContext(activity, 8f))
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .setPopupCallback(PopupShowListener())
            .asCustom(DialogConfirmView(activity, R.layout.dialog_base)) as DialogConfirmView
        screenCastDialog!!.setHtmlContent(
            "",
            "\u624b\u673a\u6295\u5c4f\u65f6\u65e0\u6cd5\u4f7f\u7528\u7535\u8bdd\u548c\u77ed\u4fe1\u7b49\u7981\u7528\u5e94\u7528",
            ""
        )
        screenCastDialog!!.setCancelText("")
        screenCastDialog!!.setConfirmText("\u6211\u77e5\u9053\u4e86")
        // The first listener dismisses this popup. The second does nothing, so the popup stays
        // open.
        screenCastDialog!!.setListeners(
            { dismissScreenCastPopup() },
            { ignoreScreenCastCancel() }
        )
        screenCastDialog!!.show()
    }

    private fun dismissScreenCastPopup() {
        screenCastDialog?.dismiss()
    }

    private fun ignoreScreenCastCancel() {
        // 取消事件（不关闭弹窗，忽略即可）
    }

    /**
     * The onShow override is empty, so this callback adds nothing to SimpleCallback.
     */
    private class PopupShowListener : SimpleCallback() {
        override fun onShow(popupView: BasePopupView) {}
    }

    /**
     * 展示主控端环境异常弹窗
     */
    fun showHostErrorDialog() {
        val activity = ActivityUtils.getTopActivity() ?: return

        hostErrorDialog?.dismiss()
        // Built the same way as the screen-cast popup. Only the message, the confirm label and the
        // callback class differ.
        hostErrorDialog = XPopup.Builder(activity)
            .maxWidth(DpUtils.dpToPxInContext(activity, 280f).toInt())
            .borderRadius(DpUtils.dpToPxInContext(activity, 8f))
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .setPopupCallback(PopupDismissListener())
            .asCustom(DialogConfirmView(activity, R.layout.dialog_base)) as DialogConfirmView
        hostErrorDialog!!.setHtmlContent(
            "",
            "\u68c0\u6d4b\u5230\u4e3b\u63a7\u7aef\u73af\u5883\u5f02\u5e38\uff0c\u6682\u65f6\u65e0\u6cd5\u4f7f\u7528\u6295\u5c4f\u529f\u80fd",
            ""
        )
        hostErrorDialog!!.setCancelText("")
        hostErrorDialog!!.setConfirmText("\u786e\u5b9a")
        hostErrorDialog!!.setListeners(
            { dismissHostErrorPopup() },
            { ignoreHostErrorCancel() }
        )
        hostErrorDialog!!.show()
    }

    private fun dismissHostErrorPopup() {
        hostErrorDialog?.dismiss()
    }

    private fun ignoreHostErrorCancel() {
        // 取消事件（不关闭弹窗，忽略即可）
    }

    /**
     * The onDismiss override is empty, so closing this popup triggers no extra work.
     */
    private class PopupDismissListener : SimpleCallback() {
        override fun onDismiss(popupView: BasePopupView) {}
    }

}
