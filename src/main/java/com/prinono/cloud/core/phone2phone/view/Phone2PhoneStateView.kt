/*
 * Shows the overlay for a phone-to-phone remote session: a top bar, the remote device name, and
 * connecting, disconnected or lock panels. Each constructor inflates the layout through initView,
 * so binding and the bind getter are ready as soon as the view exists. Callers fill the text with
 * setData and switch panels with setState; showPowerOnBtn picks the unlock hint. setTextColory
 * colours the device name inside the longer instruction and lock messages.
 */
package com.prinono.cloud.core.phone2phone.view

import app.util.ResourceUtils as ResourceHelper
import com.blankj.utilcode.util.BarUtils
import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import com.ld.playstream.R
import com.ld.playstream.databinding.ViewPhone2phoneStateBinding
import app.util.LocaleUtils
import app.config.ServerMode

class Phone2PhoneStateView : FrameLayout {


    companion object {

        /**
         * connected and unLock both hide the whole overlay; the other three each show the top bar
         * with one panel.
         */
        enum class ViewState {
            connected, connecting, disConnected, lock, unLock
        }

        private fun onPowerOnClick(view: View) {
        }

        /**
         * The view's context must be an AppCompatActivity, or this cast throws; finishing it
         * closes the session screen.
         */
        private fun onBackClick(view: Phone2PhoneStateView, v: View) {
            (view.context as AppCompatActivity).finish()
        }

    }

    private lateinit var binding: ViewPhone2phoneStateBinding

    /**
     * Exposes the binding so callers can reach child views that have no dedicated setter here.
     */
    val bind get() = binding

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView()
    }


    //初始化界面
    private fun initView() {
        val inflater = LayoutInflater.from(context)
        // Inflating with a null root ignores the root's layout_ attributes, and addView then gives
        // it FrameLayout's default match_parent parameters.
        val view = inflater.inflate(R.layout.view_phone2phone_state, null)

        addView(view)
        binding = ViewPhone2phoneStateBinding.bind(view)

        binding.apply {
            stateContainer.setOnClickListener { onPowerOnClick(it) }
            backButton.setOnClickListener { onBackClick(this@Phone2PhoneStateView, it) }
        }


        if (ServerMode.isDebugBuild()){
            binding.ivPhoneOpen.setImageResource(R.drawable.phone_open_global)
            binding.ivPhoneOpenAlt.setImageResource(R.drawable.phone_open_global)
        }else{
            binding.ivPhoneOpen.setImageResource(R.drawable.phone_open)
            binding.ivPhoneOpenAlt.setImageResource(R.drawable.phone_open)
        }

    }


    //是否显示开屏按钮，并切换解锁提示文字
    fun showPowerOnBtn(show: Boolean) {

        // GONE removes the open-screen button from layout entirely, unlike the INVISIBLE values
        // used in setState.
        binding.tvOpenScreen.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            binding.tvUnlockTip.text = ResourceHelper.getString(R.string.ac_unlock_manually)
        } else {
            binding.tvUnlockTip.text = ResourceHelper.getString(R.string.ac_unlock_manually_phone)
        }

    }

    //设置顶部信息
    fun setData(
        playerName: String
    ) {


        //适配全局状态栏的高度
        val statusBarHeight = BarUtils.getStatusBarHeight()
        // Top padding clears the status bar and bottom padding is half of it; for a 48px bar that
        // is 48 on top and 24 below.
        binding.topBar.setPadding(0, statusBarHeight, 0, statusBarHeight / 2)


        // A 20-character name becomes its first 15 characters plus "...", 18 in all. Only the two
        // coloured messages use this short form, while tvDeviceName gets the full name.
        val playerNameLast = if (playerName.length > 15) {
            playerName.substring(0, 15) + "..."
        } else {
            playerName
        }


        //远程设备：
        val currentLocale = LocaleUtils.getCurrentLocale()
        // For KR or US locales the name is shown bare; every other locale, including a null
        // locale, gets the ac_remote_active prefix.
        if (currentLocale != null && (currentLocale.country == "KR" || currentLocale.country == "US")) {
            binding.tvDeviceName.text = playerName
        } else {
            binding.tvDeviceName.text = ResourceHelper.getString(R.string.ac_remote_active) + playerName
        }

        //"使用说明" 里面标注远程设备名称
        setTextColory(
            binding.tvInstruction,
            ResourceHelper.getString(R.string.ac_remote_control_instruction, playerNameLast),
            playerNameLast,
            resources.getColor(R.color.color_0068FF)
        )

        //"锁屏 " 状态下提示信息
        setTextColory(
            binding.tvLockedScreen,
            ResourceHelper.getString(R.string.ac_locked_screen, playerNameLast),
            playerNameLast,
            resources.getColor(R.color.color_0068FF)
        )
    }


    //设置不同状态下的UI信息
    fun setState(state: ViewState) {

        // Every branch sets all five views, so the result does not depend on the previous state.
        when (state) {
            ViewState.connecting -> {
                binding.topBar.visibility = View.VISIBLE
                binding.stateContainer.visibility = View.VISIBLE
                binding.connectingLayout.visibility = View.VISIBLE
                binding.disconnectedLayout.visibility = View.INVISIBLE
                binding.lockLayout.visibility = View.INVISIBLE
            }
            ViewState.connected -> {
                // INVISIBLE hides these views but keeps their space, so the layout does not shift
                // when the state changes back.
                binding.topBar.visibility = View.INVISIBLE
                binding.stateContainer.visibility = View.INVISIBLE
                binding.disconnectedLayout.visibility = View.INVISIBLE
                binding.connectingLayout.visibility = View.INVISIBLE
                binding.lockLayout.visibility = View.INVISIBLE
            }
            ViewState.disConnected -> {
                binding.topBar.visibility = View.VISIBLE
                binding.stateContainer.visibility = View.VISIBLE
                binding.disconnectedLayout.visibility = View.VISIBLE
                binding.connectingLayout.visibility = View.INVISIBLE
                binding.lockLayout.visibility = View.INVISIBLE

            }
            ViewState.lock -> {
                binding.topBar.visibility = View.VISIBLE
                binding.stateContainer.visibility = View.VISIBLE
                binding.lockLayout.visibility = View.VISIBLE
                binding.disconnectedLayout.visibility = View.INVISIBLE
                binding.connectingLayout.visibility = View.INVISIBLE
            }
            ViewState.unLock -> {
                binding.topBar.visibility = View.INVISIBLE
                binding.stateContainer.visibility = View.INVISIBLE
                binding.connectingLayout.visibility = View.INVISIBLE
                binding.disconnectedLayout.visibility = View.INVISIBLE
                binding.lockLayout.visibility = View.INVISIBLE
            }
        }

    }


    //工具方法，用来设置textview的某一段文字颜色
    private fun setTextColory(
        textView: TextView,
        srcString: String,
        highString: String,
        @ColorInt color: Int
    ) {
        val string = textView
        val spannableString = SpannableString(srcString)
        //关键词(你希望关键词呈现的颜色)
        val start = srcString.indexOf(highString, 0, false)
        // indexOf returns -1 when highString is absent, giving start < 0. For "Use Pad-1 now" and
        // "Pad-1", start is 4 and end is 9.
        val end = start + highString.length

        // On this early return the TextView is never assigned, so it keeps whatever text it showed
        // before.
        if (start < 0 || end < 0 || start > end) {
            return
        }

        //设置颜色
        spannableString.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            0
        )
        // An empty highString matches at 0, giving a zero-length span, so the plain text is still
        // set.
        string.text = spannableString
    }
}
