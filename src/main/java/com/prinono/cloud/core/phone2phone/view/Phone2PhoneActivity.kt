/*
 * Runs a session in which this phone shows and operates another phone. A connect-response event
 * fills reqInfo with the room and stream ids. handleConnectResponse then subscribes to the video,
 * message and control streams through the shared Phone2PhoneController, passing this activity as
 * the stream listener. Frames from that listener go to the renderer, and connection callbacks and
 * screen-state events set the state overlay. Touches and the back, home and menu buttons are sent
 * as control messages only once reqInfo is complete. onPause leaves the room and onResume asks for
 * the stream again, so each return to the foreground rebuilds the session.
 */
package com.prinono.cloud.core.phone2phone.view

import app.aircontrol.SmsPackageGuard
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import com.ld.cloud.core.LdMessage
import com.ld.playstream.R
import com.ld.playstream.databinding.ActPhone2phoneBinding
import com.ld.projectcore.analysis.Analysis
import com.ld.projectcore.base.LDActivity
import com.prinono.cloud.core.aircontrol.bean.Phone2PhoneReqInfo
import com.prinono.cloud.core.device.Player
import com.prinono.cloud.core.phone2phone.PhonePlayer
import com.prinono.cloud.view.aircontrol.view.AudioPairUpdateView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PositionPopupView
import com.pengxr.modular.eventbus.generated.events.EventDefineOfPhone2PhoneEvent
import com.blankj.utilcode.util.ScreenUtils as DeviceUtils
import app.util.DpUtils as DimensionUtils
import app.storage.KvStore
import app.config.ServerMode
import app.phone2phone.Phone2PhoneController
import app.AppContext
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import cloud.alvanex.CloudLog
import render.MyVideoFrame
import render.OrientationMapper
import render.RendererHandle
import io.reactivex.rxjava3.schedulers.Schedulers
import app.nortavia.AppActiveTracker
import app.nortavia.AudioVerifier
import app.nortavia.FreeTimeLimiter
import app.nortavia.PhoneSessionAdapter
import session.StreamRequester
import rtc.ZegoCallbacks
import unnamed.FloatTouchListener
import app.util.ActivityHelper
import com.prinono.cloud.view.dialog.DialogHelper
import app.util.ResourceUtils
import app.util.ToastUtils

/**
 * The stream listener is what handleConnectResponse registers for the video stream, and the
 * bottom-bar buttons and the open-screen button all route through onClick.
 */
class Phone2PhoneActivity : LDActivity<ActPhone2phoneBinding>(), ZegoCallbacks.StreamStatusListener,
    View.OnClickListener {

    /**
     * Filled by handleConnectResponse; isComplete() gates every touch, key and room call, so
     * nothing is sent before the first usable connect response.
     */
    private val reqInfo: Phone2PhoneReqInfo = Phone2PhoneReqInfo()
    private lateinit var controlPhonePlayer: PhonePlayer
    private lateinit var renderer: RendererHandle
    /**
     * Nullable so that callbacks arriving before initSettingPop, such as onQuality, are skipped
     * instead of failing.
     */
    private var settingPop: ControlPhoneSettingPop? = null

    /* ---------- 状态 ---------- */
    private var isConnected: Boolean = false
    /**
     * Kept so showPayDialog can refuse to open a second dialog while one is still showing.
     */
    private var payDialog: BasePopupView? = null
    /**
     * Set in onPause and cleared in onResume; while true, setViewState drops changes, so the
     * overlay keeps the last state shown before pausing.
     */
    private var isPaused: Boolean = false
    private var isVoiceMute: Boolean = false

    /**
     * Null until getMirrorQrSkip succeeds; a value of 1 makes device changes re-request the stream
     * through streamRequester.request instead of startPlay.
     */
    private var noScanCodeFlag: Int? = null
    /**
     * doNoScanCodePlay sends its request only when this is non-null, passing it as a decimal
     * string.
     */
    private var verifyTime: Long? = null

    /* ---------- 各个独立小模块 ---------- */
    private lateinit var freeTimeTracker: FreeTimeLimiter
    private lateinit var appActiveTracker: AppActiveTracker
    private lateinit var audioVerifier: AudioVerifier
    private lateinit var streamRequester: StreamRequester

    /* ================================ 生命周期 ================================ */

    override fun onCreateViewBinding(layoutInflater: LayoutInflater): ActPhone2phoneBinding {
        return ActPhone2phoneBinding.inflate(layoutInflater)
    }

    /**
     * initWindows runs before super.onCreate, and the player extra is read before initHelpers
     * because every helper takes its ids; a missing extra makes the cast throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initWindows()
        super.onCreate(savedInstanceState)

        controlPhonePlayer = intent.getSerializableExtra("phonePlayer") as PhonePlayer
        initHelpers()
        initStateViewData()
        initTouchListener()
        initClickListener()
        initEventObservers()
        initRender()
        initSettingPop()
        // Restores the saved nav-bar choice, which defaults to shown; settingPop already exists
        // here, so its label is updated too.
        setNavBarShowingState(getNavBarShowing())
        AppContext.getInstance().deviceManager.addDeviceListener(deviceChangeListener)
        appActiveTracker.reloadFromDatabase()
        freeTimeTracker.onStart()
        // Starts in the disconnected state; onConnecting and onConnect move it forward later.
        setViewState(Phone2PhoneStateView.Companion.ViewState.disConnected)
    }

    override fun onResume() {
        super.onResume()
        CloudLog.infoFormatted("Phone2Phone", "onResume")
        isPaused = false

        // 如果正在等待音频权限授予，不要继续播放
        if (audioVerifier.isAwaitingPermission()) return

        // startPlay can still return without requesting anything when the remote protocol version
        // is unknown or too old.
        startPlay()
    }

    override fun onPause() {
        super.onPause()
        isPaused = true

        // The room is only left once its id is known; the next onResume calls startPlay, and a new
        // connect response subscribes again.
        if (reqInfo.isComplete()) {
            getController().leaveRoom(reqInfo.roomId)
        }
    }

    /**
     * The listener is removed last, so a device change during teardown can still reach startPlay.
     */
    override fun onDestroy() {
        super.onDestroy()
        freeTimeTracker.stopAndReport()
        renderer.release(binding.videoView)
        getController().clearListener()
        appActiveTracker.saveToDatabase()
        audioVerifier.release()
        AppContext.getInstance().deviceManager.removeDeviceListener(deviceChangeListener)
    }

    /* ================================ 初始化各模块 ================================ */

    /** 设备变更监听 */
    private val deviceChangeListener = object : PhoneSessionAdapter() {
        // contain is true only when the changed player carries this session's deviceId; its link
        // is copied so startPlay's version check sees fresh data.
        override fun onPlayerChanged(player: Player?) {
            val contain = controlPhonePlayer.deviceId == player?.deviceId
            if (contain) {
                controlPhonePlayer.link = player!!.link
            }
            // With the no-scan flag at 1 the stream is requested on any player change, even for
            // another device; otherwise play restarts only for this device and only while not
            // connected.
            if (noScanCodeFlag == 1) {
                streamRequester.request(controlPhonePlayer.deviceId, 1)
            } else if (contain && !isConnected) {
                startPlay()
            }
        }
    }

    /**
     * Jump-cut rotation makes the orientation switch requested in setDimensionRatio happen without
     * animation, and the screen stays on for the whole session.
     */
    private fun initWindows() {
        val layoutParams = window.attributes
        layoutParams.rotationAnimation =
            WindowManager.LayoutParams.ROTATION_ANIMATION_JUMPCUT
        window.attributes = layoutParams
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun initHelpers() {
        // The callback opens the pay dialog; the touch handler separately checks isExpired on
        // every event.
        freeTimeTracker = FreeTimeLimiter { showPayDialog() }
        appActiveTracker = AppActiveTracker(this, controlPhonePlayer.deviceId)
        // Once audio permission is granted the pairing view is hidden; onResume skips startPlay
        // while the verifier is still waiting.
        audioVerifier = AudioVerifier(
            activity = this,
            userId = controlPhonePlayer.user.uid,
            deviceId = controlPhonePlayer.deviceId,
            onGranted = { binding.audioPairView.visibility = View.INVISIBLE }
        )

        // Wraps the same controller that getController returns for every other call.
        streamRequester = StreamRequester(getController())
    }

    /* -------------------------------- UI 层 -------------------------------- */

    private fun initStateViewData() {
        binding.stateView.setData(controlPhonePlayer.playerName)
        binding.audioPairView.setTitle(controlPhonePlayer.playerName)
    }

    /**
     * The handler returns true for every event, so touchView consumes all touches. Expired free
     * time opens the pay dialog instead of forwarding. Events before reqInfo is complete are
     * dropped, and only down, up, move and pointer down/up are sent; cancel and hover events are
     * not.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initTouchListener() {
        // 画面触摸
        binding.touchView.setOnTouchListener { v: View, event: MotionEvent ->
            if (freeTimeTracker.isExpired()) {
                showPayDialog()
            } else if (reqInfo.isComplete()) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_MOVE,
                    MotionEvent.ACTION_POINTER_DOWN,
                    MotionEvent.ACTION_POINTER_UP -> {
                        getController().sendMultiTouchEvent(
                            event,
                            v,
                            reqInfo.roomId,
                            reqInfo.controlStreamId
                        )
                    }
                }
            }
            true
        }

        /* 悬浮按钮拖动与点击 */
        binding.ivFloatSetting.setOnTouchListener(
            FloatTouchListener(binding.ivFloatSetting).apply {
                setCallback(object : FloatTouchListener.Callback {
                    override fun onMove(x: Float, y: Float) {
                        // The drag position goes into companion fields, so it is shared by all
                        // instances for the life of the process.
                        lastSavedX = x; lastSavedY = y
                    }

                    override fun onClick(anchor: View) {
                        // A tap opens the settings popup, placed next to the button by showPop.
                        settingPop?.let { showPop(anchor, it) }
                    }
                })
            })
    }

    private fun initClickListener() {
        binding.ivBack.setOnClickListener(this)
        binding.ivHome.setOnClickListener(this)
        binding.ivMenu.setOnClickListener(this)
        binding.stateView.bind.tvOpenScreen.setOnClickListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initEventObservers() {
        // 横竖屏
        EventDefineOfPhone2PhoneEvent.onRotationChanged().observe(this) {
            // A null or non-numeric payload is ignored; rotation 0 or 2 counts as portrait and any
            // other number as landscape, e.g. "1" gives landscape.
            val orientation = it?.toIntOrNull() ?: return@observe
            val portrait = orientation == 0 || orientation == 2
            setDimensionRatio(portrait)
        }

        // 控制端连接响应
        EventDefineOfPhone2PhoneEvent.onAirControlConnectRes().observe(this) { event ->
            CloudLog.infoFormatted("Phone2Phone", "onAirControlConnectRes === $event")
            event?.let { handleConnectResponse(it) }
        }

        // 监听（息屏、锁屏、亮屏）
        EventDefineOfPhone2PhoneEvent.onAirControlScreenState().observe(this) { event ->
            event?.let {
                // Stored so a later onConnect can choose between the connected and lock states.
                screenOn = it.state
                setViewState(if (screenOn) Phone2PhoneStateView.Companion.ViewState.unLock else Phone2PhoneStateView.Companion.ViewState.lock)
            }
        }
        // 监听退出事件
        EventDefineOfPhone2PhoneEvent.onAirControlDisConnect().observe(this) { aVoid ->
            ToastUtils.showStringRes(R.string.ac_casting_stop)
            // A disconnect from the remote side shows a toast and closes this screen.
            finish()
        }
        // 监听唤醒事件
        EventDefineOfPhone2PhoneEvent.onAirControlSupportPowerOn().observe(this) {
            it?.let { binding.stateView.showPowerOnBtn(it.supportPowerOn) }
        }

        // 监听风控数据
        EventDefineOfPhone2PhoneEvent.onAudioPairState().observe(this) {
            it?.let {
                // A value below 100 hides the pairing view and starts play; 100 or more shows the
                // view and passes the value to the audio verifier, e.g. 40 plays at once and 120
                // asks for verification.
                if (it.riskSate < 100) {
                    binding.audioPairView.visibility = View.INVISIBLE
                    startPlay()
                } else {
                    binding.audioPairView.visibility = View.VISIBLE
                    audioVerifier.onVolumeChanged(it.riskSate)
                }
            }
        }

    }


    /* ================================ 数据处理 ================================ */

    /**
     * 当调用监听开启流时，进行相关赋值
     */
    private var screenOn = true
    /**
     * Copies the response into reqInfo, then stops if any required id is missing. A whitelisted
     * package shows the screen-cast dialog and ends before any subscription. Otherwise the room is
     * left first and the three streams are subscribed in turn, so each response starts from a left
     * room.
     */
    private fun handleConnectResponse(event: LdMessage.AirControlConnectRes) {
        reqInfo.also {
            it.roomId = event.roomId.toString()
            it.videoStreamId = event.streamId
            it.controlStreamId = event.controlStreamID
            it.msgStreamId = event.msgStreamId
            // Width takes the smaller side and height the larger, so reqInfo always holds portrait
            // dimensions: 2400 by 1080 becomes width 1080, height 2400.
            it.phoneScreenWidth = min(event.phoneScreenWidth, event.phoneScreenHeight)
            it.phoneScreenHeight = max(event.phoneScreenWidth, event.phoneScreenHeight)
            // True only when isScreenOn is exactly 1; the non-zero test adds nothing beyond that.
            screenOn = event.isScreenOn != 0 && event.isScreenOn == 1
            it.supportPowerOn = event.supportPowerOn
        }
        if (!reqInfo.isComplete()) return

        // Screen cast check
        if (SmsPackageGuard.isWhitelisted(event.packageName)) {
            SmsPackageGuard.showScreenCastDialog()
            return
        }

        binding.stateView.showPowerOnBtn(reqInfo.supportPowerOn)
        // The response's orientation is applied once here; later rotation events apply it again.
        setDimensionRatio(event.orientation == 0 || event.orientation == 2)
        getController().let {
            it.leaveRoom(reqInfo.roomId)
            it.subscribeStreamStatus(reqInfo.roomId, reqInfo.videoStreamId, this)
            it.subscribeMessageStream(reqInfo.roomId, reqInfo.msgStreamId)
            it.subscribeControlStream(reqInfo.roomId, reqInfo.controlStreamId)
        }
    }

    override fun onNetworkQuality(
        streamId: String?,
        upstreamLevel: ZegoStreamQualityLevel?,
        downstreamLevel: ZegoStreamQualityLevel?
    ) {
    }

    override fun onExtraData(data: ByteArray) {}

    /**
     * Every decoded frame is drawn straight onto videoView.
     */
    override fun onData(frame: MyVideoFrame) {
        renderer.render(binding.videoView, frame)
    }

    override fun onFirstFrame() {
    }

    override fun onQuality(quality: ZegoPlayStreamQuality?) {
        if (quality == null) return;
        // Network quality is shown only while the settings popup is visible; other updates are
        // discarded.
        settingPop?.takeIf { it.isShow }?.let {
            it.setNetData(quality)
        }
    }

    override fun onResourceTypeChange(resourceType: String?) {
    }

    override fun onDisConnect() {
        // Clearing the flag lets the device-change listener call startPlay again for this device.
        isConnected = false
        setViewState(Phone2PhoneStateView.Companion.ViewState.disConnected)
    }

    override fun onConnecting() {
        // Marks the session as connected already while connecting, which stops the device listener
        // from starting a second play.
        isConnected = true
        setViewState(Phone2PhoneStateView.Companion.ViewState.connecting)
    }

    override fun onConnect() {
        isConnected = true
        // With the remote screen off, the overlay shows the lock state even though the stream is
        // up.
        setViewState(if (screenOn) Phone2PhoneStateView.Companion.ViewState.connected else Phone2PhoneStateView.Companion.ViewState.lock)
        binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
        ActivityHelper.refresh(this)
        // The free countdown, the usage report and the package listener run again on every
        // onConnect, including reconnects.
        freeTimeTracker.startFreeCountdown()
        reportP2PLog()
        registerPackageNameListener()
    }

    override fun onError(code: Int) {}

    private fun initRender() {
        // Created once here and released against the same view in onDestroy.
        renderer = RendererHandle()
        renderer.setup(
            binding.videoView, OrientationMapper(0, 1, 0f, 0f, 1f, 1f), 0
        )
    }

    private fun initSettingPop() {
        // The popup is created right away and kept, so its voice and nav-bar labels can be updated
        // before it is first opened.
        settingPop = (ControlPhoneSettingPop.companion.show(this, binding.ivFloatSetting) as ControlPhoneSettingPop).apply {
            setListener(object : ControlPhoneSettingPop.Listener {
                override fun onVoiceSettingClick() {
                    // Muting disables the stream registered under videoStreamId, and unmuting
                    // enables it again; the popup label follows the new flag.
                    isVoiceMute = !isVoiceMute
                    getController().setStreamEnabled(reqInfo.videoStreamId, !isVoiceMute)
                    settingPop?.setVoiceMute(isVoiceMute)
                }

                override fun onNavBarClick() {
                    // The new choice is saved first, so getNavBarShowing in a later onCreate
                    // returns it.
                    val newState = !getNavBarShowing()
                    persistNavBarShowing(newState)
                    setNavBarShowingState(newState)
                }

                override fun onControlClick() {
                    // The disconnect is sent before finish, then a toast confirms the closed
                    // connection.
                    getController().sendDisconnect(controlPhonePlayer.deviceId)
                    finish()
                    ToastUtils.showToast(ResourceUtils.getString(R.string.ac_connection_closed))
                }
            })
        }
    }

    /* ================================ 业务逻辑 ================================ */

    /** 构造并开始请求推流 */
    private fun startPlay() {
        // 非调试模式下需要判断对端版本
        if (!ServerMode.isDebugBuild()) {
            // Outside debug builds an unknown remote version returns without a request; the device
            // listener retries once a player update arrives. A version at or below the fixed
            // threshold shows the update view, and confirming it closes this screen.
            if (controlPhonePlayer.link.protoVersionRemote == null) return
            if (controlPhonePlayer.link.protoVersionRemote.originVersion <= 1033501) {
                AudioPairUpdateView.show(this@Phone2PhoneActivity,
                    "被控端",
                    object : AudioPairUpdateView.Listener {
                        override fun onConfirm() {
                            finish()
                        }
                    })
                return
            }
        }
        streamRequester.play(controlPhonePlayer.deviceId)
        CloudLog.infoFormatted("Phone2Phone", "play()")
    }

    private fun registerPackageNameListener() {
        // Package names reported by the controller feed appActiveTracker, which is saved in
        // onDestroy.
        getController().setListener { pkgs ->
            appActiveTracker.onAppActive(pkgs)
        }
    }

    @SuppressLint("CheckResult")
    private fun reportP2PLog() {
        // The report runs on an io thread and its response is ignored; the two analytics events
        // are sent right after.
        ApiClient.getInstance().reportP2PLog(
            controlPhonePlayer.user.uid,
            controlPhonePlayer.deviceId
        ).subscribeOn(Schedulers.io()).subscribe { }
        Analysis.event("Control_Phone").report()
        Analysis.event("mxeikq").withDefaults().report()
    }

    @SuppressLint("CheckResult")
    private fun doNoScanCodePlay() {
        // With only subscribeOn(io), the response handler runs on an io thread. A successful
        // response stores the flag and requests the stream when it is 1; a failed one shows the
        // server message.
        verifyTime?.let {
            ApiClient.getInstance().getMirrorQrSkip(
                controlPhonePlayer.user.uid,
                controlPhonePlayer.deviceId,
                it.toString()
            ).subscribeOn(Schedulers.io()).subscribe { response ->
                if (response.isSuccess()) {
                    this@Phone2PhoneActivity.noScanCodeFlag = response.data.flag
                    if (noScanCodeFlag == 1) {
                        streamRequester.request(controlPhonePlayer.deviceId, 1)
                    }
                } else {
                    ToastUtils.showMessage(response.message)
                }
            }
        }
    }

    /* ================================ 工具方法 ================================ */

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The 200 ms delay lets the new layout settle before the video position is read; the
        // button then sits at the video's left edge and 70% of its height, e.g. height 2000 puts y
        // at 1400.
        lifecycleScope.launch {
            delay(200)
            binding.ivFloatSetting.x = binding.videoView.x
            binding.ivFloatSetting.y = binding.videoView.height * .7f
        }
    }

    private fun setViewState(state: Phone2PhoneStateView.Companion.ViewState) {
        // State changes while paused are dropped, not queued.
        if (!isPaused) binding.stateView.setState(state)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                sendAndroidAction(LdMessage.AndroidKeyCode.ACTION_BACK)
            }

            R.id.iv_home -> {
                sendAndroidAction(LdMessage.AndroidKeyCode.ACTION_HOME)
            }

            R.id.iv_menu -> {
                sendAndroidAction(LdMessage.AndroidKeyCode.ACTION_MENU)
            }

            R.id.tv_open_screen -> {
                getController().sendPowerOn(controlPhonePlayer.deviceId)
            }

            R.id.tv_no_scan_code -> {
                doNoScanCodePlay()
            }
        }
    }

    private fun showPayDialog() {
        // The check keeps at most one pay dialog on screen; a dismissed one can be opened again.
        if (payDialog?.isShow == true) return
        payDialog = PayVipDialog
            .showDialog(this, DialogHelper.DialogCallback())
            .apply { show() }
    }

    private fun getController(): Phone2PhoneController {
        return AppContext.getInstance().phone2PhoneController
    }

    private fun sendAndroidAction(code: LdMessage.AndroidKeyCode) {
        // Key presses are dropped until reqInfo is complete.
        if (!reqInfo.isComplete()) return
        getController().sendKeyCode(reqInfo.roomId, reqInfo.controlStreamId, code)
    }

    /**
     * Requests the activity orientation and sets the video ratio from reqInfo's portrait
     * dimensions: 1080 by 2400 gives "1080:2400" in portrait and "2400:1080" in landscape. The
     * video view's parent must be a ConstraintLayout.
     */
    private fun setDimensionRatio(portrait: Boolean) {
        requestedOrientation = if (portrait) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        val constraintLayout = binding.videoView.parent as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        if (portrait) {
            constraintSet.setDimensionRatio(
                binding.videoView.id,
                "${reqInfo.phoneScreenWidth}:${reqInfo.phoneScreenHeight}"
            )
        } else {
            constraintSet.setDimensionRatio(
                binding.videoView.id,
                "${reqInfo.phoneScreenHeight}:${reqInfo.phoneScreenWidth}"
            )
        }
        constraintSet.applyTo(constraintLayout)
    }

    private fun persistNavBarShowing(show: Boolean) {
        KvStore.putBoolean(NAV_BAR_SHOWING_KEY, show)
    }

    private fun getNavBarShowing(): Boolean {
        // Defaults to true, so the nav bar shows until the user hides it.
        return KvStore.getBoolean(NAV_BAR_SHOWING_KEY, true)
    }

    private fun setNavBarShowingState(showing: Boolean) {
        binding.clAndroidBar.visibility = if (showing) View.VISIBLE else View.INVISIBLE
        settingPop?.setNavBarText(showing)
    }

    private fun showPop(anchor: View, popupView: PositionPopupView) {
        // The popup is shown first, then offsets are computed from its content width and written
        // into popupInfo.
        popupView.show()

        val screenHeight = DeviceUtils.getScreenHeight()
        val menuTotalHeight = DimensionUtils.dpToPx(94f + 94f)
        val popupWidth = popupView.popupContentView.width

        // The 188 dp menu is centred on the anchor and clamped inside the screen: anchor y 500,
        // height 100 and a 400 px menu give y = 500 - 150 = 350.
        var y = anchor.y - (menuTotalHeight - anchor.height) / 2
        if (y < 0) {
            y = 0f
        } else if (y + menuTotalHeight > screenHeight) {
            y = (screenHeight - menuTotalHeight).toFloat()
        }

        // The popup normally sits 6 dp right of the anchor; when anchor plus popup width passes
        // the screen width, it moves left by the popup width plus 16 dp.
        val xToRight = anchor.x + anchor.width + DimensionUtils.dpToPx(6f)
        // Show the popup left of the anchor when it would pass the screen's right edge
        var x = if ((anchor.x + anchor.width) + popupWidth > DeviceUtils.getScreenWidth()) {
            anchor.x - popupWidth - DimensionUtils.dpToPx(16f)
        } else {
            xToRight
        }
        // The computed x goes to the popup offsetX and the computed y to offsetY.
        popupView.popupInfo.offsetX = x.toInt()
        popupView.popupInfo.offsetY = y.toInt()
    }

    companion object {
        const val NAV_BAR_SHOWING_KEY = "P2PNavBarShowing"
        /**
         * -1 until the first drag; being companion fields, the values survive activity recreation
         * within the same process.
         */
        var lastSavedX = -1f
        var lastSavedY = -1f
    }
}
