package app.aircontrol

import aircontrol.AirControlState
import aircontrol.stream.PhoneStreamManager
import android.os.Handler
import android.os.Looper
import app.aircontrol2.AirControlSender
import app.screencapture.AudioRouteHelper
import com.blankj.utilcode.util.Utils
import com.ld.cloud.core.LdMessage
import com.prinono.cloud.core.aircontrol.ConnectPhoneInfo
import com.prinono.cloud.core.aircontrol.phonemanager.connect.PhoneConnectHandler
import com.prinono.cloud.core.channel.IChannel
import com.prinono.cloud.core.channel.MsgWrapper
import com.prinono.cloud.core.channel.OnChannelListener
import kotlinx.coroutines.MainScope

/**
 * This phone being controlled: hears the connect requests and disconnects that reach it over the
 * long link, hands them to PhoneConnectHandler, and answers the requesting device.
 */
class AirControlManager(channel: IChannel) : OnChannelListener {
    private val state = AirControlState()
    private val main = Handler(Looper.getMainLooper())
    private val sender = AirControlSender(channel, state)
    private val streamManager = PhoneStreamManager(state)
    private val connectHandler = PhoneConnectHandler(state, sender, streamManager, MainScope()) { releaseStream() }
    private val connectTimeouts = HashMap<Long, Runnable>()
    var inputEnabled = false
        private set

    override fun onReceive(msgWrapper: MsgWrapper) {
        val msg = msgWrapper.msg as? LdMessage.Msg ?: return
        when (msg.type) {
            LdMessage.Msg.Type.AirControlConnectReq, LdMessage.Msg.Type.AirControlConnectReqSimple ->
                main.post { connectHandler.onConnectRequest(msg.airControlConnectReq) }
            LdMessage.Msg.Type.AirControlDisConnect -> main.post { releaseStream() }
            else -> {}
        }
    }

    override fun onConnecting() {}

    override fun onConnect() {}

    override fun onDisConnect(code: Int) {}

    /** The user turned the request down: the requesting device is told and closes its screen. */
    fun rejectConnect(deviceId: Long) {
        setConnectTimeout(deviceId, false)
        sender.send(deviceId.toString(), LdMessage.Msg.newBuilder().setType(LdMessage.Msg.Type.AirControlReject))
    }

    /** Tells the requesting device the audio pairing it must answer (its risk level). */
    fun connectDevice(deviceId: String, riskLevel: Int) {
        sender.send(deviceId, LdMessage.Msg.newBuilder().setType(LdMessage.Msg.Type.AirControlAudioPairState)
            .setAirControlAudioPairState(LdMessage.AirControlAudioPairState.newBuilder().setRiskSate(riskLevel)))
    }

    /** Capture runs: the session starts and the requesting device gets its streams. */
    fun requestConnection(info: ConnectPhoneInfo) {
        streamManager.connectPhone(info) { sender.pushStreamInfo2(it) }
    }

    /** Professional mode: the computer is told to connect again now that a permission changed. */
    fun releaseDevice(deviceId: Long) {
        sender.send(deviceId.toString(), LdMessage.Msg.newBuilder().setType(LdMessage.Msg.Type.AirControlDisConnectNotify))
    }

    /** Professional mode: the computer must connect over ADB in time, or the session ends. */
    fun setConnectTimeout(deviceId: Long, start: Boolean) {
        connectTimeouts.remove(deviceId)?.let { main.removeCallbacks(it) }
        if (start) {
            val timeout = Runnable { connectTimeouts.remove(deviceId); releaseStream() }
            connectTimeouts[deviceId] = timeout
            main.postDelayed(timeout, CONNECT_TIMEOUT_MS)
        }
    }

    /** The computer reached this phone over ADB: its wait ends and it reconnects. */
    fun disconnectDevice(deviceId: String) {
        deviceId.toLongOrNull()?.let { setConnectTimeout(it, false) }
        sender.send(deviceId, LdMessage.Msg.newBuilder().setType(LdMessage.Msg.Type.AirControlDisConnectNotify))
    }

    fun setInputEnabled(enabled: Boolean) {
        inputEnabled = enabled
    }

    /** Ends the session: capture stops, the streams close and the controlling devices are told. */
    fun releaseStream() {
        connectTimeouts.values.forEach { main.removeCallbacks(it) }
        connectTimeouts.clear()
        for (id in state.onlineUsers.toList()) {
            sender.send(id, LdMessage.Msg.newBuilder().setType(LdMessage.Msg.Type.AirControlDisConnectNotify))
        }
        AudioRouteHelper.stopCapture(Utils.getApp())
        streamManager.release()
    }

    companion object {
        private const val CONNECT_TIMEOUT_MS = 30_000L
    }
}
