package com.prinono.cloud.view.aircontrol.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens the system pages that keep the app running in the background. */
object KeepAliveUtils {

    fun openSettings(context: Context, type: String) {
        val intent = if (type == "powerSaving") {
            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + context.packageName))
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        }
        context.startActivity(intent)
    }
}
