package aircontrol.stream

import aircontrol.AirControlState
import app.AppContext
import app.report.Phone2PhoneRecordReporter
import com.prinono.cloud.core.aircontrol.ConnectPhoneInfo
import im.zego.zegoexpress.constants.ZegoPublishChannel

/**
 * The controlled side's streams: one room per session, the screen published as the video stream
 * and the message stream broadcast, for the controlling device to play; while a session runs, its
 * users go to the phone-to-phone usage log.
 */
class PhoneStreamManager(private val state: AirControlState) {
    private val reporter = Phone2PhoneRecordReporter(state)

    private fun engine() = AppContext.getInstance().getStreamManager().getStreamSdk()

    /** Opens the session's room and publishes the screen, then hands the request on. */
    fun connectPhone(info: ConnectPhoneInfo, onPublished: (ConnectPhoneInfo) -> Unit) {
        if (!state.serverInfo.isInit()) {
            state.prepareSession(info.deviceID)
        } else if (!state.subscribingIds.containsKey(info.deviceID)) {
            state.subscribingIds[info.deviceID] = state.generateStreamId("subscribing")
        }
        state.configureVideo(info.maxSize, info.fps, info.bitrate)
        state.onlineUsers.add(info.deviceID.toString())
        // the requesting user joins the session: it now counts in the usage log
        state.offlinePlayers.remove(info.zegoUid)?.let { state.players[info.zegoUid] = it }
        publish()
        onPublished(info)
        reporter.start()
    }

    private fun publish() {
        val server = state.serverInfo
        engine().loginRoom(server.roomId, null)
        engine().startPublishing(server.roomId, server.videoStreamId, ZegoPublishChannel.MAIN, null)
        engine().subscribeControlStream(server.roomId, server.broadcastingId, null)
        server.videoStreamIsPublish = true
        server.broadcastingIsPublish = true
    }

    /** Publishes again when a session exists but its stream stopped. */
    fun checkStreamState2() {
        if (state.serverInfo.isInit() && !state.serverInfo.videoStreamIsPublish) {
            publish()
        }
    }

    fun updateVideoConfig(maxSize: Int, fps: Int, bitrate: Int) {
        state.configureVideo(maxSize, fps, bitrate)
    }

    fun release() {
        reporter.stop()
        val roomId = state.serverInfo.roomId
        if (roomId.isNotEmpty()) {
            engine().stopPublishing(roomId, state.serverInfo.videoStreamId, ZegoPublishChannel.MAIN, null)
            engine().leaveRoom(roomId, null)
        }
        state.reset()
    }
}
