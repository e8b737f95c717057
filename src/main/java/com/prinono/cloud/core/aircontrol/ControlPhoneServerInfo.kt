/*
 * Serializable record of video settings, room and stream ids, publish flags and room login state,
 * reset by clear and checked by isInit.
 */
package com.prinono.cloud.core.aircontrol

import java.io.Serializable

import rtc.ZegoCallbacks

data class ControlPhoneServerInfo (

    //video
    var fps:Int = -1,
    var bitrate:Int = -1,
    var maxSize:Int = -1,

    var roomId:String = "",

    var videoStreamId:String = "",
    var broadcastingId:String = "",

    var videoStreamIsPublish:Boolean = false,

    var broadcastingIsPublish:Boolean = false,

    var roomLoginState:ZegoCallbacks.RoomLoginState = ZegoCallbacks.RoomLoginState.LOGINING

):Serializable{

    fun clear(){
        fps = -1
        bitrate = -1
        maxSize = -1

        videoStreamId = ""
        broadcastingId = ""

        videoStreamIsPublish = false
        broadcastingIsPublish = false

        roomId = ""
        // Unlike the constructor default of LOGINING, a cleared record reports LOGOUT.
        roomLoginState = ZegoCallbacks.RoomLoginState.LOGOUT
    }

    /**
     * True only when roomId, videoStreamId and broadcastingId are all non-empty; video settings,
     * publish flags and login state are not checked.
     */
    fun isInit():Boolean{
        if(roomId.isEmpty()){
            return false
        }

        if(videoStreamId.isEmpty()){
            return false
        }

        if(broadcastingId.isEmpty()){
            return false
        }
        return true
    }

}
