package com.prinono.cloud.core.aircontrol.phonemanager.connect

import aircontrol.AirControlState
import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.RequiresApi
import app.api.ApiClient
import app.teldero.TeldeRoRepository
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.ld.cloud.core.LdMessage
import com.ld.playstream.R
import com.ld.projectcore.base.LDActivity
import com.prinono.cloud.core.aircontrol.ConnectPhoneInfo
import com.prinono.cloud.core.aircontrol.accessibility.LdAccessibilityService
import com.prinono.cloud.core.aircontrol.bean.TeldeRoRiskBean
import com.prinono.cloud.core.aircontrol.bean.ClientPlayerInfo
import com.prinono.cloud.core.aircontrol.screencapture.ScreenCaptureService
import com.prinono.cloud.view.aircontrol.dialog.ConfirmControlDialog
import com.prinono.cloud.view.aircontrol.view.ApplyPermissionActivity
import com.prinono.cloud.view.aircontrol.view.AudioPairUpdateView
import com.prinono.cloud.view.dialog.DialogConfirmView
import com.pengxr.modular.eventbus.generated.events.EventDefineOfRefreshListener
import app.config.BuildInfo
import app.config.ServerMode
import app.util.DpUtils
import app.aircontrol.SmsPackageGuard
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import cloud.alvanex.CloudLog
import app.aircontrol2.AirControlSender
import rx.Schedulers
import app.screencapture.AudioRouteHelper
import aircontrol.stream.PhoneStreamManager
import com.blankj.utilcode.util.SizeUtils
import java.util.concurrent.TimeUnit

class PhoneConnectHandler(
    private val state: AirControlState,
    private val messenger: AirControlSender,
    private val streamManager: PhoneStreamManager,
    private val mainScope: CoroutineScope,
    private val onReleaseStream: () -> Unit
) {

    companion object {
        private const val TAG = "AIR_CONTROL   "
    }

    private var upgradeDialog: DialogConfirmView? = null

    /**
     * 注册客户端点播信息
     */
    private fun registerClientPlayer(ldMsg: ConnectPhoneInfo) {
        if (ldMsg.ipPort.isNotEmpty() && ldMsg.zegoUid.isNotEmpty()) {
            val clientInfo = ClientPlayerInfo(
                ldMsg.deviceID.toString(),
                ldMsg.deviceName,
                ldMsg.userName,
                ldMsg.wjUid.toLongOrNull() ?: 0,
                ldMsg.ipPort,
                ldMsg.clientType,
                ldMsg.isNoScanCodeConnect
            )
            state.offlinePlayers[ldMsg.zegoUid] = clientInfo
        }
    }

    private fun checkInputFocused() {
        if (Build.VERSION.SDK_INT >= 26) {
            mainScope.launch {
                delay(1000)
                LdAccessibilityService.getInstance()?.checkInputFocused(true)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun checkRisk(ldMsg: ConnectPhoneInfo) {
        if (ServerMode.isDebugBuild()) return
        ApiClient.getInstance()
            .getRiskItem(ldMsg.deviceID.toString() + "")
            .delay(1, TimeUnit.SECONDS)
            .compose(Schedulers.ioToMain())
            .subscribe({ result ->
                CloudLog.infoFormatted("checkRisk", "checkRisk ==> %s", result)
                if (result.isSuccess && result.data != null && result.data.risk3 >= 200) {
                    forceRelease()
                }
            }, { error ->
                CloudLog.infoFormatted("checkRisk", "checkRisk error ==> %s", error)
            })
    }

    private fun createCaptureServiceAndPush2(ldMsg: ConnectPhoneInfo) {
        CloudLog.infoFormatted(TAG, "createCaptureServiceAndPush()")
        val intent = AudioRouteHelper.createCaptureIntent() ?: return
        intent.putExtra("CONNECT_PHONE_REQ", ldMsg)
        if (Build.VERSION.SDK_INT >= 26) {
            Utils.getApp().startForegroundService(intent)
        } else {
            Utils.getApp().startService(intent)
        }

        streamManager.connectPhone(ldMsg, { messenger.pushStreamInfo2(it) })
    }

    fun forceRelease() {
        AudioRouteHelper.stopCapture(Utils.getApp())
        onReleaseStream()
        SmsPackageGuard.showHostErrorDialog()
    }

    private fun isPendingPermissionRequest(deviceId: Long, mode: Int): Boolean {
        val topActivity = ActivityUtils.getTopActivity() as? ApplyPermissionActivity ?: return false
        val pendingRequest = topActivity.getConnectPhoneInfo()
        return if (pendingRequest != null &&
            pendingRequest.deviceID == deviceId &&
            pendingRequest.mode == mode
        ) {
            true
        } else {
            topActivity.finish()
            false
        }
    }

    fun onConnectRequest(connectPhoneReq: LdMessage.AirControlConnectReq) {
        val ldMsg = ConnectPhoneInfo().apply { setDataFromLDMsg(connectPhoneReq) }
        if (isPendingPermissionRequest(ldMsg.deviceID, ldMsg.mode)) {
            EventDefineOfRefreshListener.connectPhoneRefresh().post(null)
            return
        }

        when (ldMsg.mode) {
            0 -> checkVersionAndRisk(ldMsg)
            1 -> handleProfessionalModel(ldMsg)
        }
    }

    private fun handleNormalModel(ldMsg: ConnectPhoneInfo) {
        CloudLog.infoFormatted(TAG, "handleNormalModel === $ldMsg")
        if (!BuildInfo.IS_DEBUG_FLAG_REF) {
            if (ldMsg.proxy == 1) {
                mainScope.launch { forceRelease() }
                return
            }
            if (ldMsg.vipType == 0 || ldMsg.proxy == 0) {
                showUpgradePopup()
                return
            }
        }
        registerClientPlayer(ldMsg)
        if (ServiceUtils.isServiceRunning(ScreenCaptureService::class.java)) {
            streamManager.checkStreamState2()
            if (messenger.pushStreamInfo2(ldMsg)) {
                streamManager.updateVideoConfig(ldMsg.maxSize, ldMsg.fps, ldMsg.bitrate)
                checkInputFocused()
                checkRisk(ldMsg)
                return
            }
        }

        if (AudioRouteHelper.getCaptureIntent() != null) {
            createCaptureServiceAndPush2(ldMsg)
            checkInputFocused()
            checkRisk(ldMsg)
        } else {
            loopShowConfirmControlDialog(ldMsg, 0, null)
        }
    }

    private fun checkVersionAndRisk(ldMsg: ConnectPhoneInfo) {
        if (ServerMode.isDebugBuild()) {
            handleNormalModel(ldMsg)
        } else if (ldMsg.clientType == "android" || ldMsg.clientType == "ios") {
            // 客户端版本过低时提示主控端升级
            if (ldMsg.clientversion <= 1033501) {
                ActivityUtils.getTopActivity()?.let { AudioPairUpdateView.show(it, "主控端", null) }
                return
            }

            val audioPairClientType = if (ldMsg.clientType == "android") "1" else "2"
            val audioPairSnNo = ldMsg.deviceID.toString()
            val audioPairControlModel = ldMsg.wjUid
            val audioPairVersion = ldMsg.clientversion.toString()
            val audioPairIpPort = ldMsg.ipPort
            TeldeRoRepository.INSTANCE.checkAudioRisk(
                audioPairControlModel,
                audioPairSnNo,
                audioPairClientType,
                audioPairVersion,
                audioPairIpPort,
                object : TeldeRoRepository.RiskListener {
                    override fun onSuccess(response: TeldeRoRiskBean) {
                        CloudLog.infoFormatted(TAG, "AudioPairUtils.checkRisk onSuccess() = $response")
                        if (response.hasRisk()) {
                            loopShowConfirmControlDialog(ldMsg, 0, response)
                        } else {
                            handleNormalModel(ldMsg)
                        }
                    }

                    override fun onError(msg: String) {
                        CloudLog.infoFormatted(TAG, "AudioPairUtils.checkRisk onFail() = $msg")
                    }

                    override fun onSkipped() {
                        CloudLog.infoFormatted(TAG, "AudioPairUtils.checkRisk onCacheSuccess()")
                        handleNormalModel(ldMsg)
                    }
                }
            )
        } else {
            handleNormalModel(ldMsg)
        }
    }

    private fun handleProfessionalModel(ldMsg: ConnectPhoneInfo) {
        CloudLog.infoFormatted(TAG, "handleProfessionalModel === $ldMsg")
        loopShowConfirmControlDialog(ldMsg, 1, null)
    }

    @RequiresApi(26)
    fun sendFocusedText(eventTime: Long) {
        LdAccessibilityService.getInstance()?.getSelectedText()?.let {
            if (it.isNotEmpty()) {
                messenger.sendTextSelection(it, eventTime)
            }
        }
    }

    private fun loopShowConfirmControlDialog(ldMsg: ConnectPhoneInfo, mode: Int, response: TeldeRoRiskBean?) {
        LdAccessibilityService.getInstance()?.addKeepAliveView()
        cancelLoop()

        mainScope.launch {
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity == null || topActivity !is LDActivity<*>) {
                // 没有可用的页面时，稍后重试
                delay(2000)
                loopShowConfirmControlDialog(ldMsg, mode, response)
            } else {
                ConfirmControlDialog.show(topActivity, ldMsg, mode, response)
            }
        }
    }

    private fun cancelLoop() {
        mainScope.coroutineContext.cancelChildren()
    }

    private fun showUpgradePopup() {
        if (upgradeDialog?.isShow() == true) return

        val activity = ActivityUtils.getTopActivity() as? LDActivity<*> ?: return

        val dialog = XPopup.Builder(activity)
            .maxWidth(SizeUtils.dp2px(280f))
            .borderRadius(DpUtils.dpToPxInContext(activity, 8f))
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(DialogConfirmView(activity, R.layout.dialog_base)) as DialogConfirmView

        dialog.setHtmlContent("", "主控端请升级到最新版", "")
        dialog.setCancelText("")
        dialog.setConfirmText("确定")
        upgradeDialog = dialog
        dialog.show()
    }
}
