package com.prinono.cloud.view.aircontrol.view

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.ld.playstream.databinding.ActAutoDevLessonBinding
import com.ld.projectcore.base.LDActivity

/**
 * The lesson on switching on the app's accessibility service. "Not again today" stores the day in
 * "LessonTodayNoAgain", which the permission screen reads to go straight to the settings.
 */
class AutoDevLessonVideoActivity : LDActivity<ActAutoDevLessonBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater): ActAutoDevLessonBinding {
        return ActAutoDevLessonBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.llBottom.visibility = if (intent.getBooleanExtra("showCheckbox", true)) View.VISIBLE else View.GONE
        binding.ivClose.setOnClickListener { finish() }
        binding.tvOpen.setOnClickListener {
            if (binding.checkbox.isChecked) {
                SPUtils.getInstance().put("LessonTodayNoAgain", System.currentTimeMillis())
            }
            startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            finish()
        }
    }
}
