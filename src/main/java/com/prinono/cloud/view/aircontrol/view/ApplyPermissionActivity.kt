/*
 * Runs a permission screen that must be completed before this phone's screen is pushed as a stream
 * for a pending connection request, in either a normal mode (screen capture, audio, accessibility)
 * or a professional mode (developer options, USB debugging, an allow-USB flag). onCreate reads the
 * intent extras, shapes the views for the mode and API level, creates the notice dialogs, starts
 * the risk lookup and launches a once-per-second poll. The switches act as the shared record of
 * permission state: refreshSwitchState writes them from the system, and isAllCheck and
 * getProfessionalPermissionCount read them back. Taps send the user to settings pages, dialogs or
 * permission requests, and the confirm button either only checks (save mode) or starts the push,
 * gated by isAllCheck and, outside ServerMode.isDebugBuild(), by the fetched risk3 level.
 */
package com.prinono.cloud.view.aircontrol.view

import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.VolumeUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import app.util.ResourceUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.GsonUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import app.aircontrol.SmsPackageGuard
import app.config.ServerMode
import app.control.QqUtils
import app.screencapture.AudioRouteHelper
import app.storage.KvStore
import app.util.ScreenUtils
import app.util.ToastUtils
import cloud.alvanex.BrandInfo
import cloud.alvanex.CloudLog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.RomUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.ld.playstream.R
import com.ld.playstream.databinding.ActApplypermissionBinding
import com.ld.projectcore.base.LDActivity
import com.ld.projectcore.base.LDWebViewFragment
import com.ld.projectcore.entity.RiskItem
import com.prinono.cloud.core.aircontrol.ConnectPhoneInfo
import com.prinono.cloud.core.aircontrol.accessibility.LdAccessibilityService
import com.prinono.cloud.core.aircontrol.bean.AutoOpenBean
import com.prinono.cloud.view.aircontrol.utils.KeepAliveUtils
import com.prinono.cloud.view.dialog.DialogHelper
import com.prinono.cloud.view.dialog.DialogRiskTipsView
import com.prinono.cloud.view.dialog.DialogSecurityView
import com.prinono.cloud.view.dialog.DialogSecurityViewGlobal
import com.lxj.xpopup.core.BasePopupView
import com.pengxr.modular.eventbus.generated.events.EventDefineOfPublishStream
import com.pengxr.modular.eventbus.generated.events.EventDefineOfRefreshListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import accessibility.AccessibilityHelper
import app.AppContext
import callback.ResultCallback
import rx.Schedulers
import localization.LocaleUtils
import session.UserSession
import android.Manifest
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import java.util.Locale

class ApplyPermissionActivity : LDActivity<ActApplypermissionBinding>(), View.OnClickListener {
    /**
     * Request taken from the "CONNECT_PHONE_REQ" extra; pushStream, startCaptureAndPush, the
     * professional release and allowAdbIsConnect only act on it when it is non-null.
     */
    private var connectReqData: ConnectPhoneInfo? = null
    /**
     * Holds MODE_NORMAL or MODE_PROFESSIONAL from the "MODE" extra. Any other value hides both
     * layouts, leaves refreshSwitchState idle and makes isAllCheck apply the professional rule.
     */
    private var mode = MODE_NORMAL
    /**
     * True when launched with "AirControlOneKey"; the confirm button then saves through
     * doSaveOneKey instead of pushing.
     */
    private var saveOneKey = false

    /**
     * Step lists for developer options (type 1) and USB debugging (type 2), filled asynchronously
     * by getChinaAutoData; they stay null until a reply arrives, and openDev or openUsbDebug pass
     * whatever is current.
     */
    private var autoJsonDev: List<AutoOpenBean.ListJsonBean>? = null
    private var autoJsonUsb: List<AutoOpenBean.ListJsonBean>? = null

    /**
     * Last non-zero professional switch count seen by notifyPcPushJar; the connectPhoneRefresh
     * event resets it to 0.
     */
    private var professionalPermissionCount = 0
    /**
     * Time of the last confirm tap, used by startPush to ignore taps closer than 2000 ms.
     */
    private var preTimeMillis = 0L

    /**
     * lateinit: these must be assigned in initDialog before onResume calls showNoticeDialogs, or
     * Kotlin throws on first access.
     */
    private lateinit var accessibilityFailDialog: BasePopupView
    private lateinit var accessibilityDescriptionDialog: BasePopupView
    private lateinit var talkBackOpenDialog: BasePopupView

    /**
     * Third risk level from checkRisk; it stays null until a successful reply, and
     * startCaptureAndPush refuses to start while it is null.
     */
    private var risk3: Int? = null
    private var dialogRiskTipsView: DialogRiskTipsView? = null

    /**
     * Top inset passed to the risk and security dialogs through getStatusBarHeight.
     */
    private var mStatusBarHeight = 0

    override fun onCreateViewBinding(inflater: LayoutInflater): ActApplypermissionBinding {
        return ActApplypermissionBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData has to run first because initView, checkRisk and the poll all read mode,
        // saveOneKey and connectReqData.
        initData()
        // Sets mStatusBarHeight before checkRisk can open dialogs that are positioned with it.
        setupStatusBar()
        initTitle()
        initView()
        // Creates the lateinit dialogs here so that onResume, which runs after onCreate, can
        // safely show them.
        initDialog()
        initListener()
        checkRisk()
        // Starts the one-second poll. onResume repeats the same refresh at once, so returning from
        // a settings page updates the switches without waiting for the next tick.
        loopCheckState()
        CloudLog.print("ApplyPermissionActivity onCreate()")
    }

    override fun onDestroy() {
        super.onDestroy()
        CloudLog.print("ApplyPermissionActivity onDestroy()")
    }

    /**
     * Only the fields change here. Visibility set by initView stays as it was at creation, while
     * the poll reads the new mode. A missing extra leaves connectReqData null.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            mode = intent.getIntExtra("MODE", MODE_NORMAL)
            connectReqData = intent.getSerializableExtra("CONNECT_PHONE_REQ") as ConnectPhoneInfo?
        }
    }

    override fun onResume() {
        super.onResume()
        refreshSwitchState()
        isAllCheck()
        showNoticeDialogs()
    }

    private fun initData() {
        mode = intent.getIntExtra("MODE", MODE_NORMAL)
        saveOneKey = intent.getBooleanExtra("AirControlOneKey", false)
        connectReqData = intent.getSerializableExtra("CONNECT_PHONE_REQ") as ConnectPhoneInfo?
        if (mode == MODE_PROFESSIONAL) {
            getAutoData(1)
            getAutoData(2)
        }
    }

    private fun initTitle() {
        binding.titleBar.setTitle(ResourceUtils.getString(R.string.ac_permission_all))
        // The top padding keeps the title bar below the system status bar.
        binding.titleBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        binding.titleBar.backButton.setImageResource(R.drawable.navbar_ic_close)
        binding.titleBar.backButton.setOnClickListener { v -> finish() }
    }

    private fun initView() {
        // Visibility is chosen once here from mode, and the checks below use the API level: audio
        // capture shows from Q (API 29), and the virtual screen-off row only from O (API 26).
        binding.llNormaModel.setVisibility(if (mode == MODE_NORMAL) VISIBLE else GONE)
        binding.llProfessionalModel.setVisibility(if (mode == MODE_PROFESSIONAL) VISIBLE else GONE)
        binding.rlAudio.setVisibility(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) VISIBLE else GONE)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            binding.groupApi26Plus.setVisibility(GONE)
            binding.llVirtuallyScreen.setVisibility(GONE)
            binding.groupBelowApi26.setVisibility(VISIBLE)
        } else {
            binding.llVirtuallyScreen.setVisibility(VISIBLE)
            binding.groupApi26Plus.setVisibility(VISIBLE)
            binding.groupBelowApi26.setVisibility(GONE)
        }

        if (!ServerMode.isDebugBuild()) {
            // The warning banner stays visible until the user confirms its dialog. The flag is
            // stored per user id, so another account sees the banner again, and doRisk1 applies
            // the same rule when its tips close.
            if (!KvStore.getBoolean(UserSession.getUserId() + "_show_warning3", false)) {
                binding.viewWarningTips.setVisibility(VISIBLE)
                binding.viewWarningTips.setOnClickListener { v ->
                    DialogHelper.showWarningTipsDialog(this@ApplyPermissionActivity) {
                        binding.viewWarningTips.setVisibility(GONE)
                        KvStore.putBoolean(UserSession.getUserId() + "_show_warning3", true)
                    }
                }
            } else {
                binding.viewWarningTips.setVisibility(GONE)
            }
        }

        if (saveOneKey) {
            binding.tvOk.setText(ResourceUtils.getString(R.string.save))
        } else {
            binding.tvOk.setText(ResourceUtils.getString(R.string.ac_enable_screen_mirroring))
        }


        if (ServerMode.isDebugBuild()) {
            binding.tvKeepAliveTitle.setText(ResourceUtils.getString(R.string.ac_recommend_enable_all_permissions))
        } else {
            val spannableStr =
                SpannableString("手机24小时挂机不掉线（强烈推荐全部开启）")
            // indexOf finds where the bracketed suffix starts, and the colour span covers the next
            // ten characters from that index.
            val highlightStr = spannableStr.indexOf("（强烈推荐全部开启）", 0, false)
            spannableStr.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this@ApplyPermissionActivity,
                        R.color.color_E73734
                    )
                ),
                highlightStr, highlightStr + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvKeepAliveTitle.setText(spannableStr)
        }


        // Both checkboxes start from the current service state; refreshSwitchState overwrites them
        // on each poll in normal mode.
        binding.cbVirtuallyScreen.setChecked(AccessibilityHelper.isScreenOffEnabled())
        binding.cbAllowPowerOn.setChecked(
            LdAccessibilityService.getInstance()?.isAllowPowerOn() == true
        )

    }

    private fun initDialog() {
        // The integer argument selects which notice the shared dialog class shows; 0 is paired
        // with the accessibility-failure dialog and 1 with the TalkBack dialog.
        accessibilityFailDialog = AirControlNoticeDialog.show(this, 0)
        talkBackOpenDialog = AirControlNoticeDialog.show(this, 1)
        accessibilityDescriptionDialog = AccessibilityDescriptionDialog.show(this)
    }

    private fun initListener() {
        binding.clickMedia.setOnClickListener(this)
        binding.clickAudio.setOnClickListener(this)
        binding.clickAllowAccessibility.setOnClickListener(this)
        binding.clickDev.setOnClickListener(this)
        binding.clickUsb.setOnClickListener(this)
        binding.clickAllowUsb.setOnClickListener(this)
        binding.tvOk.setOnClickListener(this)

        binding.tvAddQq.setOnClickListener(this)
        binding.viewGoWhite.setOnClickListener(this)
        binding.llAllowPowerOn.setOnClickListener(this)
        binding.llVirtuallyScreen.setOnClickListener(this)
        binding.viewAccessibilityStudy.setOnClickListener(this)
        binding.viewPowerOnStudy1.setOnClickListener(this)
        binding.viewPowerOnStudy2.setOnClickListener(this)
        binding.viewAllowUsbHelp.setOnClickListener(this)

        // When ServerMode.isDebugBuild() is true, the tutorial and tip views are trimmed by
        // country: the app locale's country is used when set, otherwise the system locale's, and
        // "KR" keeps the power-on tutorials while every other country hides more views.
        if (ServerMode.isDebugBuild()) {
            val languageLocale = LocaleUtils.getSystemLocale()
            val currentLocale = LocaleUtils.getAppLocale()
            val isKoreanLanguage =
                if (currentLocale != null) currentLocale!!.getCountry() == "KR" else languageLocale.getCountry() == "KR"
            if (isKoreanLanguage) {
                binding.viewAccessibilityStudy.setVisibility(GONE)
                binding.viewAllowUsbHelp.setVisibility(GONE)
                binding.tvAccessibilityTip.setVisibility(GONE)
                binding.tvUsbTip.setVisibility(GONE)
            } else {
                binding.viewAccessibilityStudy.setVisibility(GONE)
                binding.viewPowerOnStudy1.setVisibility(GONE)
                binding.viewPowerOnStudy2.setVisibility(GONE)
                binding.viewAllowUsbHelp.setVisibility(GONE)
                binding.tvAccessibilityTip.setVisibility(GONE)
                binding.viewDomesticTip.setVisibility(GONE)
                binding.viewDomesticHint.setVisibility(GONE)
                binding.tvUsbTip.setVisibility(GONE)
                (binding.tvCenteredLabel.getLayoutParams() as ConstraintLayout.LayoutParams).horizontalBias =
                    0f

                binding.viewDomesticOnly.setVisibility(GONE)
                (binding.tvCenteredLabel.getLayoutParams() as ConstraintLayout.LayoutParams).horizontalBias =
                    0f
            }
        }

        // The payload arrives as a string, and only the exact value "true" counts as enabled.
        EventDefineOfPublishStream.adbRateAllowUsbDebug()
            .observe(this) { adbDebug -> notifyOpenAdbRate(adbDebug == "true") }
        // Resetting the stored count makes the next poll with at least one professional switch on
        // call releaseDevice again.
        EventDefineOfRefreshListener.connectPhoneRefresh()
            .observe(this) { professionalPermissionCount = 0 }
    }

    private fun setupStatusBar() {
        mStatusBarHeight = ScreenUtils.getStatusBarHeight(this)
        // Later viewport changes replace the initial height with the reported top padding.
        contentView.setOnViewportMetricsChangeListener { viewportMetrics -> mStatusBarHeight = viewportMetrics.paddingTop }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.click_media) {
            // A stored capture intent means capture is already granted, so the tap switches the
            // audio route instead of asking again.
            if (getScreenCaptureIntent() != null) {
                AudioRouteHelper.attach(this)
                AudioRouteHelper.toggle()
            } else {
                openCapturePermission()
            }
        } else if (id == R.id.click_audio) {
            applyAudioPermission()
        } else if (id == R.id.click_allow_accessibility) {
            openAccessibility()
        } else if (id == R.id.click_dev) {
            openDev()
        } else if (id == R.id.click_usb) {
            openUsbDebug()
        } else if (id == R.id.click_allow_usb) {
            // When ServerMode.isDebugBuild() is true, tapping this row does nothing.
            if (ServerMode.isDebugBuild()) {
                return
            }
            ActivityUtils.startActivity(UsbDebugNoticeActivity::class.java)
        } else if (id == R.id.view_allow_usb_help) {
            val param = Bundle()
            param.putString("title", "游戏模式开启教程")
            param.putString("url", "https://www.support.example/commonProblem/problem/4/1023.html")
            startFragment(LDWebViewFragment::class.java, param) { resultCode, result -> }
        } else if (id == R.id.view_go_white) {
            KeepAliveUtils.openSettings(this, "powerSaving")
        } else if (id == R.id.tv_ok) {
            // Both branches re-run isAllCheck, so an incomplete set only shows a toast.
            if (saveOneKey) {
                doSaveOneKey()
            } else {
                startPush()
            }
        } else if (id == R.id.tv_add_qq) {
            contactUs()
        } else if (id == R.id.view_accessibility_study) {
            val intent = Intent(this, AutoDevLessonVideoActivity::class.java)
            intent.putExtra("showCheckbox", false)
            startActivity(intent)
        } else if (id == R.id.ll_virtually_screen) {
            openVirtuallyScreenOff()
        } else if (id == R.id.ll_allow_power_on) {
            allowOpenScreen()
        } else if (id == R.id.view_power_on_study1 || id == R.id.view_power_on_study2) {
            goToPowerOnHelpWeb()
        }
    }

    private fun refreshSwitchState() {
        if (mode == MODE_NORMAL) {
            val isAllowAudioPermission = PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)
            binding.switchAudio.setChecked(isAllowAudioPermission)

            val isAccessibility = AccessibilityHelper.isAccessibilityEnabled(this)
            binding.switchAccessibility.setChecked(isAccessibility)

            binding.switchMedia.setChecked(getScreenCaptureIntent() != null)

            binding.cbVirtuallyScreen.setChecked(
                LdAccessibilityService.getInstance()?.floatRestViewIsShow() == true
            )
            binding.cbAllowPowerOn.setChecked(
                LdAccessibilityService.getInstance()?.isAllowPowerOn() == true
            )

        } else if (mode == MODE_PROFESSIONAL) {
            val isAudioCapture: Boolean
            // On Vivo devices the developer-options switch follows the ADB setting rather than the
            // development-settings flag. In every case a row stops being clickable once its
            // setting is on.
            if (RomUtils.isVivo()) {
                isAudioCapture = DeviceUtils.isAdbEnabled()
                binding.switchDev.setChecked(isAudioCapture)
                binding.clickDev.setClickable(!DeviceUtils.isAdbEnabled())
                binding.switchUsb.setChecked(DeviceUtils.isAdbEnabled())
                binding.clickUsb.setClickable(!DeviceUtils.isAdbEnabled())
            } else {
                binding.switchDev.setChecked(DeviceUtils.isDevelopmentSettingsEnabled())
                binding.clickDev.setClickable(!DeviceUtils.isDevelopmentSettingsEnabled())
                binding.switchUsb.setChecked(DeviceUtils.isAdbEnabled())
                binding.clickUsb.setClickable(!DeviceUtils.isAdbEnabled())
            }
        }
    }

    private fun getScreenCaptureIntent(): Intent? {
        return AudioRouteHelper.getCaptureIntent()
    }

    private fun openCapturePermission() {
        if (AudioRouteHelper.getCaptureIntent() == null) {
            AudioRouteHelper.requestCapture(this)
        }
    }

    private fun applyAudioPermission() {
        // A granted permission sends the user to the app details page; otherwise an explanation
        // dialog is shown first, and its confirm action makes the runtime request.
        val isDenideTwoTime = PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)
        if (isDenideTwoTime) {
            ActivityUtils.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(packageName, false))
        } else {
            DialogHelper.showAudioPermissionDialog(this) { dialog, which ->
                XXPermissions.with(this@ApplyPermissionActivity)
                    .permission(PermissionLists.getRecordAudioPermission())
                    .request(object : OnPermissionCallback {
                        override fun onResult(grantedList: List<IPermission>, deniedList: List<IPermission>) {
                            // Any denial turns the switch off and shows the do-not-ask-again
                            // toast. An empty denied list means the permission was granted.
                            if (deniedList.isNotEmpty()) {
                                XXPermissions.isDoNotAskAgainPermissions(this@ApplyPermissionActivity, deniedList)
                                binding.switchAudio.setChecked(false)
                                ToastUtils.showErrorToast(ResourceUtils.getString(R.string.ac_denied_and_do_not_ask_again))
                            } else {
                                binding.switchAudio.setChecked(true)
                            }
                        }
                    })
            }
        }
    }

    private fun openAccessibility() {
        if (ServerMode.isDebugBuild()) {
            // When ServerMode.isDebugBuild() is true, an inactive service opens the description
            // dialog instead of the tutorial video.
            if (AccessibilityHelper.isAccessibilityEnabled(this)) {
                startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            } else {
                accessibilityDescriptionDialog.show()
            }
            return
        }

        if (AccessibilityHelper.isAccessibilityEnabled(this)) {
            startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
        } else {
            // The stored "LessonTodayNoAgain" timestamp lets the tutorial be skipped for the rest
            // of that day. The default of 0 is never today, so without a stored value the video
            // activity opens.
            if (TimeUtils.isToday(
                    SPUtils.getInstance().getLong(
                        "LessonTodayNoAgain",
                        0L
                    )
                )
            ) {
                startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            } else {
                ActivityUtils.startActivity(AutoDevLessonVideoActivity::class.java)
            }
        }
    }

    private fun showNoticeDialogs() {
        // Each dialog is shown only when its condition holds and it is not already showing, so
        // repeated onResume calls do not stack copies.
        val isClickAutoDev: Boolean = AccessibilityHelper.isClickAutoDev(this)
        if (isClickAutoDev) {
            if (!accessibilityFailDialog.isShow()) {
                accessibilityFailDialog.show()
            }
        }

        val isTalkBackOpen = AccessibilityHelper.isTalkBackOpen(this)
        if (isTalkBackOpen) {
            if (!talkBackOpenDialog.isShow()) {
                talkBackOpenDialog.show()
            }
        }

    }

    private fun openDev() {
        OpenPermissionDialog.show(this, 1, autoJsonDev)
    }

    private fun openUsbDebug() {
        OpenPermissionDialog.show(this, 2, autoJsonUsb)
    }

    private fun getProfessionalPermissionCount(): Int {
        // Gives 0, 1 or 2 from the developer and USB switches, which refreshSwitchState keeps
        // current.
        var count = if (binding.switchDev.isChecked()) 1 else 0
        count += if (binding.switchUsb.isChecked()) 1 else 0
        return count
    }

    /**
     * The connection is requested only when a controller and connectReqData both exist. Music volume is then set to
     * 10% of max, truncated: a max of 15 gives 1.
     */
    private fun allowAdbIsConnect() {
        val controller = AppContext.getInstance().getAirControlManager()
        if (controller != null) {
            connectReqData?.let { controller.requestConnection(it) }
        }
        val maxMusicVolume = VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC)
        VolumeUtils.setVolume(
            AudioManager.STREAM_MUSIC,
            (maxMusicVolume * 0.1).toInt(),
            AudioManager.FLAG_PLAY_SOUND
        )
    }

    private fun loopCheckState() {
        this.lifecycleScope.launch {
            // The loop ends once the activity is destroyed, and lifecycleScope also cancels it
            // then. Each pass reads the system state, recolours the confirm button and reports
            // professional changes, then waits one second.
            while (!isDestroyed) {
                refreshSwitchState()
                isAllCheck()
                notifyPcPushJar()
                delay(1000)
            }
        }
    }

    private fun notifyPcPushJar() {
        if (mode == MODE_PROFESSIONAL) {
            val permissionCount = getProfessionalPermissionCount()
            // A count of 0 returns before the stored value is updated, so after turning both
            // switches off and one back on, the change is compared with the last non-zero count.
            if (permissionCount == 0) {
                return
            }
            // Example: the stored count is 1 and USB debugging is then enabled, giving 2, so
            // releaseDevice is called for the request's deviceID once and 2 is stored. The next
            // poll sees no change.
            if (professionalPermissionCount != permissionCount) {
                val connectPhoneInfo = connectReqData
                if (connectPhoneInfo != null) {
                    val controller = AppContext.getInstance().getAirControlManager()
                    controller?.releaseDevice(connectPhoneInfo.deviceID)
                }
            }
            professionalPermissionCount = permissionCount
        }
    }

    private fun notifyOpenAdbRate(open: Boolean) {
        // An enabled flag also makes the row unclickable, matching the developer and USB rows.
        binding.switchAllowUsb.setChecked(open)
        binding.clickAllowUsb.setClickable(!open)
    }

    private fun isAllCheck(): Boolean {
        var isAllCheck = false
        if (mode == MODE_NORMAL) {
            // Required switches by API level in normal mode: below O (API 26) only capture; from O
            // up to but not including Q (API 29) capture and accessibility; from Q on capture,
            // audio and accessibility. Professional mode needs all three of developer, USB and
            // allow-USB.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                isAllCheck = binding.switchMedia.isChecked()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (binding.switchMedia.isChecked() && binding.switchAccessibility.isChecked()) {
                    isAllCheck = true
                }
            } else {
                if (binding.switchMedia.isChecked() && binding.switchAudio.isChecked() && binding.switchAccessibility.isChecked()) {
                    isAllCheck = true
                }
            }
        } else {
            if (binding.switchDev.isChecked() && binding.switchUsb.isChecked()) {
                if (binding.switchAllowUsb.isChecked()) {
                    isAllCheck = true
                }
            }
        }
        // The button is blue when complete and grey otherwise, in both the normal and pressed
        // states. It stays clickable, and the callers show the toast.
        if (isAllCheck) {
            binding.tvOk.helper.setBackgroundColorNormal(resources.getColor(R.color.color_4D70FF))
            binding.tvOk.helper.setBackgroundColorPressed(resources.getColor(R.color.color_4D70FF))
        } else {
            binding.tvOk.helper.setBackgroundColorNormal(resources.getColor(R.color.color_CCCCCC))
            binding.tvOk.helper.setBackgroundColorPressed(resources.getColor(R.color.color_CCCCCC))
        }
        return isAllCheck
    }

    private fun pushStream() {
        val connectPhoneInfo = connectReqData
        // Without a request nothing happens: no timeout change, no event and no exit.
        if (connectPhoneInfo != null) {
            val controller = AppContext.getInstance().getAirControlManager()
            if (controller != null) {
                // The true flag is passed to setConnectTimeout for this device before success is
                // posted.
                controller.setConnectTimeout(connectPhoneInfo.deviceID, true)
            }
            EventDefineOfPublishStream.pushStreamSuccess().post(null)
            backToHomeAndFinish()
        }
    }

    private fun startPush() {
        if (!isAllCheck()) {
            ToastUtils.show(ResourceUtils.getString(R.string.ac_enable_all_permissions))
            return
        }

        val curTimeMillis = System.currentTimeMillis()
        // preTimeMillis is updated on every tap, even an ignored one. Taps at 0, 1500 and 3000 ms
        // push only at 0, because each later tap is measured from the one before it.
        if (curTimeMillis - preTimeMillis > 2000) {
            if (mode == MODE_NORMAL) {
                startCaptureAndPush()
            } else {
                pushStream()
            }
        }
        preTimeMillis = curTimeMillis
    }

    private fun startCaptureAndPush() {
        if (!ServerMode.isDebugBuild()) {
            // Outside ServerMode.isDebugBuild(), pushing waits for checkRisk. If connectReqData is
            // null, no lookup is made and every tap stops at this toast.
            if (risk3 == null) {
                ToastUtils.show("正在确定主控端的风险等级,请稍后")
                return
            }

            // Example: a risk3 of 200 or more ends the screen through doRisk3 instead of
            // capturing, while 199 continues.
            if (risk3!! >= 200) {
                doRisk3()
                return
            }
        }

        // The stored capture intent is also the command to start the capture service. If it is
        // missing, nothing starts.
        val data = getScreenCaptureIntent()
        if (data != null) {
            // MainScope is not tied to this activity, so the steps below still run after finish()
            // is called.
            MainScope().launch {
                data.putExtra("CONNECT_PHONE_REQ", connectReqData)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(data)
                } else {
                    startService(data)
                }
                // The 200 ms pause comes between starting the service and posting success.
                delay(200L)
                EventDefineOfPublishStream.pushStreamSuccess().post(null)
                backToHomeAndFinish()
                // Volume and connection setup run last, after the activity has already been asked
                // to finish.
                allowAdbIsConnect()
            }
        }
    }

    private fun backToHomeAndFinish() {
        ToastUtils.show(ResourceUtils.getString(R.string.ac_screen_mirroring_success))
        // The task goes to the background rather than back to a previous screen.
        moveTaskToBack(true)
        finish()
    }

    private fun checkRisk() {
        // Professional mode never fetches risk, so risk3 stays null there. Only normal mode reads
        // risk3.
        if (mode == MODE_PROFESSIONAL) {
            return
        }

        if (ServerMode.isDebugBuild()) {
            DialogSecurityViewGlobal.show(this, getStatusBarHeight())
        } else {
            // Any earlier risk tips dialog is dismissed before a new lookup can open another one.
            if (dialogRiskTipsView != null) {
                dialogRiskTipsView!!.dismiss()
            }
            // The device id is sent as a string. Failures and unsuccessful replies are only logged
            // and leave risk3 null.
            if (connectReqData != null) {
                ApiClient.getInstance().getRiskItem("" + connectReqData!!.deviceID).compose(
                    Schedulers.ioToMain()
                ).subscribe({ riskItemApiResponse ->
                    CloudLog.infoFormatted("checkRisk", "checkRisk ==> %s", riskItemApiResponse)
                    if (riskItemApiResponse.isSuccess) {
                        val riskItem = riskItemApiResponse.data
                        if (riskItem != null) {
                            // risk3 is only stored here for startCaptureAndPush. The other two
                            // levels are acted on at once.
                            risk3 = riskItem.risk3
                            doRisk1(riskItem)
                            doRisk2(riskItem)
                        }
                    }
                }, { error ->
                    CloudLog.infoFormatted("checkRisk", "checkRisk error ==> %s", error)
                })
            }
        }
    }

    private fun doRisk1(item: RiskItem) {
        val risk1 = item.risk
        // Example: risk 150 opens the tips dialog, while 99 or 200 do not.
        if (risk1 >= 100 && risk1 < 200) {
            CloudLog.infoFormatted("AIR_CONTROL   ", "checkRisk()  risk1 : $risk1")
            dialogRiskTipsView = DialogHelper.showRiskTipsDialog(this, getStatusBarHeight(), item.username) { event ->
                if (event == "closeHeaderTips") {
                    // Closing the header tips re-applies the banner rule from initView.
                    if (!KvStore.getBoolean(
                            UserSession.getUserId() + "_show_warning3",
                            false
                        )
                    ) {
                        binding.viewWarningTips.setVisibility(VISIBLE)
                    } else {
                        binding.viewWarningTips.setVisibility(GONE)
                    }
                }
            }
        }
    }

    private fun doRisk2(item: RiskItem) {
        val risk2 = item.risk2
        // The upper bound is exclusive at 201, so 200 still shows the security dialog, unlike the
        // risk1 range.
        if (risk2 >= 100 && risk2 < 201) {
            CloudLog.infoFormatted("AIR_CONTROL   ", "checkRisk()  risk2 : $risk2")
            DialogSecurityView.show(this, getStatusBarHeight())
        }
    }

    //打开虚拟息屏
    private fun openVirtuallyScreenOff() {
        val service = LdAccessibilityService.getInstance()
        if (service == null) {
            ToastUtils.show(ResourceUtils.getString(R.string.ac_enable_accessibility))
            return
        }

        // The checkbox state before the tap decides the action: checked removes the rest view,
        // unchecked shows it. The box is then re-read from the service rather than flipped.
        val locked = binding.cbVirtuallyScreen.isChecked
        if (locked) {
            LdAccessibilityService.getInstance()?.removeFloatRestView()
        } else {
            // The vertical offset is a third of the screen height plus 50 dp. For example, a 2400
            // px screen at density 3 gives 800 + 150 = 950 px.
            val padding = com.blankj.utilcode.util.ScreenUtils.getScreenHeight() / 3 + SizeUtils.dp2px(50f)
            LdAccessibilityService.getInstance()?.hideFloatSettingView(0, padding)
        }

        binding.cbVirtuallyScreen.setChecked(
            LdAccessibilityService.getInstance()?.floatRestViewIsShow() == true
        )
    }

    private fun allowOpenScreen() {
        val service = LdAccessibilityService.getInstance()
        if (service == null) {
            ToastUtils.show(ResourceUtils.getString(R.string.ac_enable_accessibility))
            return
        }

        val checked = binding.cbAllowPowerOn.isChecked
        // Unlike the screen-off row, this row flips the checkbox directly and writes the new value
        // to the service.
        if (!checked) {
            binding.cbAllowPowerOn.setChecked(true)

            LdAccessibilityService.getInstance()?.setAllowPowerOn(true)

        } else {
            binding.cbAllowPowerOn.setChecked(false)
            LdAccessibilityService.getInstance()?.setAllowPowerOn(false)
        }

        // The input flag passed to setInputEnabled is read back from the service after the change,
        // so false is passed if the service has gone away meanwhile.
        AppContext.getInstance().getAirControlManager()
            .setInputEnabled(LdAccessibilityService.getInstance()?.isAllowPowerOn() == true)
    }

    private fun doRisk3() {
        // The activity finishes first, then the risk3 event is posted and the host error dialog is
        // shown.
        finish()
        EventDefineOfPublishStream.risk3Notice().post(null)
        SmsPackageGuard.showHostErrorDialog()
    }

    private fun contactUs() {
        if (ServerMode.isDebugBuild()) {
            QqUtils.openGroupByCountry(this)
        } else {
            QqUtils.joinOfficialQqGroup(this)
        }
    }

    private fun doSaveOneKey() {
        if (!isAllCheck()) {
            ToastUtils.show(ResourceUtils.getString(R.string.ac_enable_all_permissions))
            return
        }
        ToastUtils.show(ResourceUtils.getString(R.string.ac_save_success))
        finish()
    }

    //获取特殊的开发者选项权限
    private fun getAutoData(type: Int) {
        // Outside ServerMode.isDebugBuild() the lists come from the server; otherwise
        // getGlobalAutoData is called.
        if (!ServerMode.isDebugBuild()) {
            getChinaAutoData(type)
        } else {
            getGlobalAutoData(type)
        }
    }

    private fun getChinaAutoData(type: Int) {
        // The manufacturer is lower-cased with Locale.ROOT so the server key does not depend on
        // the device language. The ROM version is sent with it.
        val rom: String = BrandInfo.getDeviceManufacturer().lowercase(Locale.ROOT)
        val ver = BrandInfo.getRomVersion()
        ApiClient.getInstance().loadDevConf(
            type,
            rom, ver,
            object : ResultCallback {
                override fun onResult(json: String?) {
                    // An empty reply, or a parsed status of 0, leaves the stored list unchanged.
                    if (json.isNullOrEmpty()) return

                    val result = GsonUtils.fromJson(json, AutoOpenBean::class.java)
                    if (result.status == 0) return

                    // The type also selects the field to fill; any value other than 1 or 2 is
                    // dropped.
                    when (type) {
                        1 -> {
                            autoJsonDev = result.listJson
                        }
                        2 -> {
                            autoJsonUsb = result.listJson
                        }
                    }
                }
            }
        )
    }

    private fun getGlobalAutoData(type: Int) {

    }


    private fun goToPowerOnHelpWeb() {
        val languageLocale = LocaleUtils.getSystemLocale()
        val currentLocale = LocaleUtils.getAppLocale()
        // The app locale's country wins over the system locale's, and "KR" selects the other help
        // page.
        val lang =
            if (currentLocale != null) currentLocale.getCountry() else languageLocale.getCountry()
        val param = Bundle()
        param.putString("title", ResourceUtils.getString(R.string.ac_power_whitelist_app_lock))
        if ("KR" == lang) {
            param.putString("url", "https://cafe.naver.com/examplecafe/26724")
        } else {
            param.putString("url", "https://support.example/commonProblem/problem/4/1041.html")
        }
        startFragment(LDWebViewFragment::class.java, param) { resultCode, result -> }
    }

    /**
     * Returns the request from the launching intent or the latest onNewIntent; null when that
     * intent had no request extra.
     */
    fun getConnectPhoneInfo(): ConnectPhoneInfo? {
        return connectReqData
    }

    /**
     * Returns the initial status bar height until a viewport change replaces it.
     */
    fun getStatusBarHeight(): Int {
        return mStatusBarHeight
    }

    companion object {
        /**
         * Values carried by the "MODE" extra.
         */
        const val MODE_NORMAL = 0
        const val MODE_PROFESSIONAL = 1
    }
}
