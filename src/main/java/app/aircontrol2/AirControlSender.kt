package app.aircontrol2

import aircontrol.AirControlState
import app.AppContext
import com.blankj.utilcode.util.ScreenUtils
import com.ld.cloud.core.LdMessage
import com.prinono.cloud.core.aircontrol.ConnectPhoneInfo
import com.prinono.cloud.core.aircontrol.accessibility.LdAccessibilityService
import com.prinono.cloud.core.channel.IChannel
import com.prinono.cloud.core.channel.MsgRequest
import session.UserSession

/**
 * What the controlled phone sends to the device that controls it: over the long link the session's
 * streams (AirControlConnectRes) and its own notices; over the message stream the selected text.
 */
class AirControlSender(private val channel: IChannel, private val state: AirControlState) {

    fun send(deviceId: String, msg: LdMessage.Msg.Builder) {
        val request = MsgRequest()
        request.channelId = deviceId
        request.msgBody = msg.setUid(UserSession.getUid()).setDeviceID(UserSession.getDeviceId()).setUniIndexEmu(-1).build()
        channel.sendMessage(request)
    }

    /** Tells the requesting device where to play this phone; false while no stream is published. */
    fun pushStreamInfo2(info: ConnectPhoneInfo): Boolean {
        val server = state.serverInfo
        if (!server.isInit() || !server.videoStreamIsPublish) {
            return false
        }
        val res = LdMessage.AirControlConnectRes.newBuilder()
            .setRoomId(server.roomId.toLong())
            .setStreamId(server.videoStreamId)
            .setControlStreamID(state.subscribingIds[info.deviceID] ?: "")
            .setMsgStreamId(server.broadcastingId)
            .setPhoneScreenWidth(ScreenUtils.getScreenWidth())
            .setPhoneScreenHeight(ScreenUtils.getScreenHeight())
            .setIsScreenOn(1)
            .setSupportPowerOn(LdAccessibilityService.getInstance()?.isAllowPowerOn() == true)
        send(info.deviceID.toString(), LdMessage.Msg.newBuilder().setType(LdMessage.Msg.Type.AirControlConnectRes).setAirControlConnectRes(res))
        return true
    }

    fun sendTextSelection(text: String, eventTime: Long) {
        val server = state.serverInfo
        AppContext.getInstance().getStreamManager().getStreamSdk()
            .sendStreamMessage(server.broadcastingId, server.roomId, text.toByteArray(), null)
    }
}
