package com.prinono.cloud.view.aircontrol.view

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import app.util.ResourceUtils
import com.ld.playstream.R
import com.prinono.cloud.core.aircontrol.bean.AutoOpenBean
import com.prinono.cloud.view.dialog.DialogHelper

/**
 * Professional mode: the steps that open the developer options (type 1) or USB debugging (type 2)
 * on this ROM, then the developer settings page.
 */
object OpenPermissionDialog {

    fun show(activity: Activity, type: Int, steps: List<AutoOpenBean.ListJsonBean>?) {
        val title = ResourceUtils.getString(if (type == 1) R.string.ac_open_developer_options else R.string.ac_open_usb_debugging)
        val content = steps.orEmpty().mapIndexed { i, step -> "${i + 1}. ${step.text}" }.joinToString("\n", "$title\n")
        DialogHelper.showMessage(activity, content, ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.sure),
            object : DialogHelper.DialogCallback() {
                override fun onConfirm() {
                    activity.startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
                }
            })
    }
}
