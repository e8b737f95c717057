/*
 * Runs an acoustic pairing step. The activity encodes a sign from its launch extras into 48 kHz
 * mono 16-bit PCM through AudioPairJni and plays it once on a static AudioTrack. When the playback
 * marker fires, it starts a coroutine that asks TeldeRoRepository once a second whether the pair
 * has been verified. If the poll window runs out, or the sign has too little lifetime left, a new
 * sign is fetched and the play-then-verify cycle repeats. A successful verification opens
 * ApplyPermissionActivity and closes this screen. audioTrack, verifyJob, sign and verifySuccess
 * are shared between lifecycle callbacks, audio callbacks and repository listeners; onPause tears
 * down playback and polling, and onResume restarts them.
 */
package com.prinono.cloud.core.phone2phone.view

import android.app.ComponentCaller
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.AppContext
import app.teldero.TeldeRoRepository
import app.util.ToastUtils
import cloud.alvanex.CloudLog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.VolumeUtils
import com.ld.playstream.R
import com.ld.playstream.databinding.ActAudioPairBinding
import com.ld.projectcore.base.LDActivity
import com.prinono.cloud.core.aircontrol.ConnectPhoneInfo
import com.prinono.cloud.core.aircontrol.bean.TeldeRoRiskBean
import com.prinono.cloud.core.aircontrol.utils.AudioPairJni
import com.prinono.cloud.view.aircontrol.view.ApplyPermissionActivity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.opensource.svgaplayer.SVGADrawable

class AudioPairActivity : LDActivity<ActAudioPairBinding>() {

    private var audioTrack: AudioTrack? = null
    private var verifyJob: Job? = null
    private val riskScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * False until onResume has played the sign from the launch extras; after that, every resume
     * fetches a fresh sign instead.
     */
    private var hasPlayedInitSign: Boolean = false

    private lateinit var connectPhoneInfo: ConnectPhoneInfo
    private lateinit var riskBean: TeldeRoRiskBean

    private lateinit var cuid: String
    /**
     * Set by a verify success callback and read by the polling loop to stop early; it is reset
     * whenever a new sign arrives or a new loop starts.
     */
    private var verifySuccess: Boolean = false
    private lateinit var sourceId: String
    private lateinit var playerName: String
    private lateinit var sign: String
    /**
     * Lifetime of the current sign in seconds, taken from the risk bean or from the last token
     * refresh; it bounds how many rounds the verify loop polls.
     */
    private var usefulSeconds: Int = 0
    private var mirrorId: Int = 0
    private var riskLevel: Int = 0

    /**
     * Reads both serializable extras and copies the fields used elsewhere. It runs from onCreate
     * and onNewIntent, and it must run before initTitle or any playback because the lateinit
     * fields are filled only here. A missing or wrongly typed extra makes the casts throw.
     */
    fun getIntentData() {
        connectPhoneInfo = intent.getSerializableExtra("REQDATA") as ConnectPhoneInfo
        riskBean = intent.getSerializableExtra("RISKBEAN") as TeldeRoRiskBean

        cuid = connectPhoneInfo.wjUid
        sourceId = connectPhoneInfo.deviceID.toString()
        playerName = connectPhoneInfo.deviceName
        sign = riskBean.sign
        usefulSeconds = riskBean.aduseful
        mirrorId = riskBean.mirrorid
        riskLevel = riskBean.risk
    }

    private fun initTitle() {
        binding.toolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        binding.toolbar.backButton.setImageResource(R.drawable.ic_back)
        binding.toolbar.backButton.setOnClickListener { finish() }

        // Names longer than 15 characters are cut, e.g. a 20-character name becomes its first 15
        // characters plus three dots.
        val displayName = if (playerName.length > 15) {
            playerName.substring(0, 15) + "..."
        } else {
            playerName
        }
        val fullText = "请将手机靠近主控端：${displayName}\n且主控端打开无界趣连APP"

        val spannable = SpannableString(fullText)
        // The span covers the first occurrence of the shown name in the prompt, and the text is
        // assigned only when that name is found.
        val startIndex = fullText.indexOf(displayName)
        val endIndex = startIndex + displayName.length

        if (startIndex != -1 && endIndex != -1) {
            val highlightColor = ContextCompat.getColor(this, R.color.color_0068FF)
            spannable.setSpan(
                ForegroundColorSpan(highlightColor),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvDes.text = spannable
        }
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater): ActAudioPairBinding {
        return ActAudioPairBinding.inflate(layoutInflater)
    }

    private fun playEncodedSign() {
        // Sets music volume to 80% of the maximum, truncated to an integer, e.g. 12 of 15 or 5 of
        // 7.
        VolumeUtils.setVolume(
            AudioManager.STREAM_MUSIC,
            (VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC) * 0.8).toInt(),
            AudioManager.FLAG_PLAY_SOUND
        )
        val pcmData = AudioPairJni.instance.encode(sign)
        if (pcmData.isEmpty()) {
            CloudLog.warn("AudioPair", "编码失败")
            return
        }

        // Stops any polling for the previous sign and frees the previous track before a new one is
        // built, so only one sign sounds and is verified at a time.
        verifyJob?.cancel()
        verifyJob = null
        audioTrack?.stop()
        audioTrack?.release()
        audioTrack = null
        val attributes =
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()

        val format =
            AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(48000)
                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build()
        // Static mode needs the whole clip up front: the buffer is sized at two bytes per element,
        // matching 16-bit samples, and is filled by the single write below before play.
        audioTrack = AudioTrack(
            attributes,
            format,
            pcmData.size * 2,
            AudioTrack.MODE_STATIC,
            AudioManager.AUDIO_SESSION_ID_GENERATE
        )
        audioTrack?.write(pcmData, 0, pcmData.size)
        // Marker at the last sample: verification starts once the whole sign has been played
        audioTrack?.setNotificationMarkerPosition(pcmData.size)
        audioTrack?.setPlaybackPositionUpdateListener(object :
            AudioTrack.OnPlaybackPositionUpdateListener {
            // Releases the finished track and clears the field only if it still points at this
            // track, so a track created by a later call is not dropped; then polling begins.
            override fun onMarkerReached(track: AudioTrack?) {
                CloudLog.warn("AudioPair", "播放完成")
                track?.stop()
                track?.release()
                if (track == audioTrack) {
                    audioTrack = null
                }
                startVerifyLoop()
            }

            override fun onPeriodicNotification(track: AudioTrack?) {}
        })
        audioTrack?.play()
    }

    private fun playSvga() {
        val svgaParser = SVGAParser(this)
        // A decode error is ignored and leaves the image unset; on success the animation is
        // attached to ivAmin and started.
        svgaParser.decodeFromAssets("svga/audio_pair_send.svga", object : SVGAParser.ParseCompletion {
            override fun onError() {

            }
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                val imageView = binding.ivAmin
                imageView.setImageDrawable(drawable)
                imageView.loops = 0
                imageView.startAnimation()
            }
        })
    }

    /**
     * Stops polling and asks the repository for a new sign for this mirror. On success the new
     * sign, lifetime and mirror id replace the old ones. On error only a log line is written, so
     * the cycle halts until the next onResume.
     */
    private fun refreshSignToken() {
        verifyJob?.cancel()
        verifyJob = null
        TeldeRoRepository.INSTANCE.refreshMirrorToken(
            cuid,
            sourceId,
            mirrorId.toString(),
            object : TeldeRoRepository.RefreshTokenListener {
                override fun onError(message: String) {
                    CloudLog.warn("AudioPair", "刷新 token 失败：$message")
                }

                override fun onSuccess(
                    newSign: String,
                    newUsefulSeconds: Int,
                    newMirrorId: Int
                ) {
                    CloudLog.warn(
                        "AudioPair",
                        "刷新 token 成功：$newSign $newUsefulSeconds $newMirrorId"
                    )
                    sign = newSign
                    usefulSeconds = newUsefulSeconds
                    verifySuccess = false
                    mirrorId = newMirrorId
                    // Replaying the new sign restarts the cycle of playing, then verifying, then
                    // refreshing, until verification succeeds or the activity pauses. A token that
                    // arrives while paused or destroyed is not played; onResume asks for a new one.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        playEncodedSign()
                    }
                }
            })
    }

    /**
     * Polls verifyPair once per second for usefulSeconds minus 4 rounds, e.g. 30 seconds give 26
     * polls. A lifetime of 4 seconds or fewer skips polling and fetches a new sign at once.
     */
    private fun startVerifyLoop() {
        verifyJob?.cancel()
        verifyJob = null
        verifySuccess = false
        // Stop polling 4 seconds before the sign runs out
        val loopSeconds = (usefulSeconds - 4).coerceAtLeast(0)
        if (loopSeconds <= 0) {
            CloudLog.warn("AudioPair", "sign 剩余有效期不足，重新获取 token")
            refreshSignToken()
            return
        }
        // Runs on Dispatchers.Default, and each round only starts a request without waiting for
        // its answer, so replies may arrive after later rounds have begun.
        verifyJob = riskScope.launch {
            repeat(loopSeconds) {
                if (verifySuccess) {
                    return@launch
                }
                verifyPair()
                delay(1000)
            }
            // A success that arrives during the final delay is still seen here and prevents the
            // refresh.
            if (!verifySuccess) {
                CloudLog.warn("AudioPair", "验证超时，重新获取 token")
                refreshSignToken()
            }
        }
    }

    /**
     * Sends the current sign for checking. A success marks the pair verified, stops polling, opens
     * ApplyPermissionActivity in mode 0 with the connection info and finishes this activity.
     * Errors are only logged, and the loop keeps polling.
     */
    private fun verifyPair() {
        TeldeRoRepository.INSTANCE.verifyAudio(
            cuid,
            sourceId,
            sign,
            object : TeldeRoRepository.VerifyListener {
                override fun onError(message: String) {
                    CloudLog.warn("AudioPair", "验证失败：$message")
                }

                override fun onSuccess(result: Int) {
                    verifySuccess = true
                    verifyJob?.cancel()
                    verifyJob = null
                    CloudLog.warn("AudioPair", "验证成功")
                    val intent = Intent(this@AudioPairActivity, ApplyPermissionActivity::class.java)
                    intent.putExtra("MODE", 0)
                    intent.putExtra("CONNECT_PHONE_REQ", connectPhoneInfo)
                    intent.putExtra("AirControlOneKey", false)
                    ActivityUtils.startActivity(intent)
                    ToastUtils.show("验证成功")
                    finish()
                }
            })
    }

    /**
     * Connects to the device with the risk level before the screen is set up; audio does not start
     * here but in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentData()
        val manager = AppContext.getInstance().getAirControlManager()
        manager.connectDevice(sourceId, riskLevel)
        initTitle()
        playSvga()
    }

    /**
     * Stops the animation, then detaches and clears its drawable before the view goes away.
     */
    override fun onDestroy() {
        binding.ivAmin.stopAnimation()
        binding.ivAmin.setCallback(null)
        binding.ivAmin.clear()
        super.onDestroy()
    }

    /**
     * Replaces the stored intent, reloads every field from it and connects again; the following
     * onResume fetches a fresh sign if the first one has already been played.
     */
    override fun onNewIntent(intent: Intent, caller: ComponentCaller) {
        super.onNewIntent(intent, caller)
        setIntent(intent)
        getIntentData()
        val manager = AppContext.getInstance().getAirControlManager()
        manager.connectDevice(sourceId, riskLevel)
    }

    /**
     * Cancels polling and releases any playing track, so nothing sounds or polls while paused; a
     * refresh that completes in this state is not played.
     */
    override fun onPause() {
        super.onPause()
        CloudLog.warn("AudioPair", "onPause")
        verifyJob?.cancel()
        verifyJob = null
        audioTrack?.stop()
        audioTrack?.release()
        audioTrack = null
    }

    /**
     * The first resume plays the sign from the extras; later resumes, or an empty sign, request a
     * new one, which restarts the cycle through playEncodedSign.
     */
    override fun onResume() {
        super.onResume()
        CloudLog.warn("AudioPair", "onResume")
        if (hasPlayedInitSign || sign.isEmpty()) {
            refreshSignToken()
        } else {
            hasPlayedInitSign = true
            playEncodedSign()
        }
    }
}
