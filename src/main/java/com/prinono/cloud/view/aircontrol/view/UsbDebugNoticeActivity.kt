package com.prinono.cloud.view.aircontrol.view

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import app.util.ResourceUtils
import com.ld.playstream.R
import com.prinono.cloud.view.dialog.DialogHelper

/**
 * Professional mode: tells how to allow USB debugging from the computer, then opens the developer
 * settings.
 */
class UsbDebugNoticeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DialogHelper.showMessage(this, ResourceUtils.getString(R.string.ac_allow_usb_debugging_notice),
            ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.sure),
            object : DialogHelper.DialogCallback() {
                override fun onCancel() {
                    finish()
                }

                override fun onConfirm() {
                    startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
                    finish()
                }
            })
    }
}
