package com.prinono.cloud.core.aircontrol.screencapture

import android.app.Activity
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.IBinder
import app.AppContext
import app.screencapture.ScreenCaptureNotifier
import cloud.alvanex.CloudLog

/**
 * The foreground service that holds this phone's screen capture while another device controls it.
 * Its notification's stop button (the "ScreenCaptureService" broadcast) ends the session.
 */
class ScreenCaptureService : Service() {
    private var projection: MediaProjection? = null

    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getStringExtra("ACTION_NAME") == "ACTION_STOP") {
                AppContext.getInstance().getAirControlManager().releaseStream()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter("ScreenCaptureService")
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(stopReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(stopReceiver, filter)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = ScreenCaptureNotifier.showNotification(this)
        startForeground(notification.first, notification.second)
        val data = intent?.getParcelableExtra<Intent>(EXTRA_RESULT_DATA)
        if (projection == null && data != null) {
            val code = intent.getIntExtra(EXTRA_RESULT_CODE, Activity.RESULT_CANCELED)
            projection = (getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager).getMediaProjection(code, data)
        }
        CloudLog.infoFormatted("AIR_CONTROL   ", "ScreenCaptureService capturing = ${projection != null}")
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        unregisterReceiver(stopReceiver)
        projection?.stop()
        projection = null
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val EXTRA_RESULT_CODE = "RESULT_CODE"
        const val EXTRA_RESULT_DATA = "RESULT_DATA"
    }
}
