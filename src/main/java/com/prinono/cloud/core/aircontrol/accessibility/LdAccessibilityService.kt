package com.prinono.cloud.core.aircontrol.accessibility

import android.accessibilityservice.AccessibilityService
import android.graphics.Color
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import app.storage.KvStore

/**
 * The app's accessibility service on the controlled phone: it keeps the app alive while the
 * screen is shared (a one-pixel window), lays the "virtual screen off" black view over the screen
 * and reads the focused input field for the controlling side.
 */
class LdAccessibilityService : AccessibilityService() {

    private var floatRestView: View? = null
    private var keepAliveView: View? = null

    override fun onServiceConnected() {
        super.onServiceConnected()
        instance = this
    }

    override fun onDestroy() {
        removeFloatRestView()
        keepAliveView?.let { windowManager().removeView(it) }
        keepAliveView = null
        instance = null
        super.onDestroy()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}

    private fun windowManager() = getSystemService(WINDOW_SERVICE) as WindowManager

    private fun overlayParams(width: Int, height: Int) = WindowManager.LayoutParams(
        width, height, WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        PixelFormat.TRANSLUCENT
    )

    /** Whether the controlling side may wake this phone's screen (kept across restarts). */
    fun isAllowPowerOn(): Boolean = KvStore.getBoolean(KEY_ALLOW_POWER_ON, false)

    fun setAllowPowerOn(allow: Boolean) {
        KvStore.putBoolean(KEY_ALLOW_POWER_ON, allow)
    }

    fun floatRestViewIsShow(): Boolean = floatRestView != null

    fun removeFloatRestView() {
        floatRestView?.let { windowManager().removeView(it) }
        floatRestView = null
    }

    /** Covers the screen in black from the given offsets on: the screen looks off while it is shared. */
    fun hideFloatSettingView(x: Int, y: Int) {
        if (floatRestView != null) return
        val view = View(this).apply { setBackgroundColor(Color.BLACK) }
        val params = overlayParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.TOP or Gravity.START
        params.x = x
        params.y = y
        windowManager().addView(view, params)
        floatRestView = view
    }

    fun addKeepAliveView() {
        if (keepAliveView != null) return
        val view = View(this)
        windowManager().addView(view, overlayParams(1, 1))
        keepAliveView = view
    }

    private fun focusedInput(): AccessibilityNodeInfo? =
        rootInActiveWindow?.findFocus(AccessibilityNodeInfo.FOCUS_INPUT)?.takeIf { it.isEditable }

    /** True when an editable field has the input focus. */
    fun checkInputFocused(focused: Boolean): Boolean = (focusedInput() != null) == focused

    /** The selected text of the focused input field, or null. */
    fun getSelectedText(): String? {
        val node = focusedInput() ?: return null
        val text = node.text ?: return null
        val start = node.textSelectionStart
        val end = node.textSelectionEnd
        if (start < 0 || end <= start || end > text.length) return null
        return text.subSequence(start, end).toString()
    }

    companion object {
        private const val KEY_ALLOW_POWER_ON = "ac_allow_power_on"
        private var instance: LdAccessibilityService? = null

        @JvmStatic
        fun getInstance(): LdAccessibilityService? = instance
    }
}
