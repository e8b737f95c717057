package com.prinono.cloud.core.aircontrol

import com.ld.cloud.core.LdMessage
import java.io.Serializable

/**
 * A connect request that reached this phone (AirControlConnectReq): who asks to control it, in
 * which mode, and the video it asks for. Handed between the screens of the controlled side.
 */
class ConnectPhoneInfo : Serializable {
    var deviceID: Long = 0
    var deviceName: String = ""
    var devicesType: LdMessage.DevicesType = LdMessage.DevicesType.TYPE_ANDROID
    var mode: Int = 0
    var maxSize: Int = 0
    var fps: Int = 0
    var bitrate: Int = 0
    var clientversion: Int = 0
    var ipPort: String = ""
    var zegoUid: String = ""
    var wjUid: String = ""
    var userName: String = ""
    var clientType: String = ""
    var vipType: Int = 0
    var proxy: Int = 0
    var isNoScanCodeConnect: Boolean = false

    fun setDataFromLDMsg(req: LdMessage.AirControlConnectReq) {
        deviceID = req.deviceID.toLongOrNull() ?: 0
        deviceName = req.deviceName
        devicesType = req.devicesType
        mode = req.mode
        maxSize = req.maxSize
        fps = req.fps
        bitrate = req.bitrate
        clientversion = req.clientVersion.filter { it.isDigit() }.toIntOrNull() ?: 0
        ipPort = req.ipPort
        zegoUid = req.zegoUid
        wjUid = req.wjUid
        userName = req.userName
        clientType = req.clientType
        vipType = req.vipType
        proxy = req.proxy
        isNoScanCodeConnect = req.noScanCodeType == 1
    }

    override fun toString(): String =
        "ConnectPhoneInfo(deviceID=$deviceID, deviceName=$deviceName, mode=$mode, clientType=$clientType, clientversion=$clientversion)"
}
