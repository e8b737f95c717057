/*
 * Builds a full-screen pairing panel that inflates its own layout, plays a looping asset animation
 * while shown, and fills a title and an instruction line from the player name. Every constructor
 * runs initView, so the binding exists before setTitle or the visibility hooks use it. Showing the
 * view starts a fresh decode and playback of the animation, and hiding it stops playback. The back
 * button finishes the host activity, so the view must sit in an AppCompatActivity, or the cast
 * throws.
 */
package com.prinono.cloud.core.phone2phone.view

import app.util.ResourceUtils as ResourceHelper
import com.blankj.utilcode.util.BarUtils as StatusBarHelper
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.opensource.svgaplayer.SVGADrawable
import com.ld.playstream.R
import com.ld.playstream.databinding.ViewAcAudioPairBinding
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import app.util.LocaleUtils

class AcAudioPairView : FrameLayout {

    private lateinit var binding: ViewAcAudioPairBinding

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        var lf = LayoutInflater.from(context)
        // Inflating with a null parent drops the layout root's own layout params, and addView then
        // gives it default FrameLayout params.
        var rootView = lf.inflate(R.layout.view_ac_audio_pair, null)
        addView(rootView)
        binding = ViewAcAudioPairBinding.bind(rootView)
        binding.ivBack.setOnClickListener {
            (context as AppCompatActivity).finish()
        }
        // Swallows clicks so they don't reach views underneath
        binding.clContent.setOnClickListener { }
    }

    private fun playSvga() {
        val parser = SVGAParser(context)
        // Decoding is asynchronous, and the drawable is set and started only in onComplete.
        // onError does nothing, so on a failed decode the image stays as it was.
        parser.decodeFromAssets("svga/audio_pair_recive.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                binding.svgaImage.apply {
                    setImageDrawable(drawable)
                    startAnimation()
                }
            }

            override fun onError() {
            }
        })
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Each VISIBLE change decodes the asset again. INVISIBLE and GONE both only stop playback.
        when (visibility) {
            View.VISIBLE -> {
                playSvga()
            }
            View.INVISIBLE -> {
                binding.svgaImage.stopAnimation()
            }
            View.GONE -> {
                binding.svgaImage.stopAnimation()
            }
        }
    }

    fun setTitle(playerName: String) {
        var nameTemp = playerName
        val statusH = StatusBarHelper.getStatusBarHeight()
        // Top padding equals the status bar height and bottom padding is half of it, so a 48px bar
        // gives 48 on top and 24 below.
        binding.titleBar.setPadding(0, statusH, 0, statusH / 2)
        val locale = LocaleUtils.getCurrentLocale()
        // The title gets the ac_remote_active prefix unless the locale country is KR or US. A null
        // locale also gets the prefix.
        if (locale == null || (locale.getCountry() != "KR" && locale.getCountry() != "US")) {
            binding.tvTitle.text =
                ResourceHelper.getString(R.string.ac_remote_active) + playerName
        } else {
            binding.tvTitle.text = playerName
        }
        // Only the description uses the shortened name, while the title keeps the full one. A
        // 20-character name becomes its first 15 characters plus "...", 18 in all.
        if (nameTemp.length > 15) {
            nameTemp = nameTemp.substring(0, 15) + "..."
        }
        var decributionBean = "请将手机靠近被控手机：" + nameTemp + "\n且被控端已打开验证界面"
        var decrib = SpannableString(decributionBean);
        // indexOf finds the first match, so the colour covers the first place the shortened name
        // appears in the sentence.
        val startIndex = decributionBean.indexOf(nameTemp)
        val endIndex = startIndex + nameTemp.length
        if (startIndex != -1 && endIndex != -1) {
            decrib.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context, R.color.color_0068FF
                    )
                ), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            binding.tvDescription.text = decrib
        }
    }
}
