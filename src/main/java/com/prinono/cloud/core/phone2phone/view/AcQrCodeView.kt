/*
 * Builds a full-screen panel that shows a QR code for a given string, with a title and a
 * highlighted description built from the player name. Construction inflates the layout and wires
 * the back button to finish the host AppCompatActivity. setQrCodeImgData and setTitle are
 * independent, and either can be called after construction. A failed QR encode only prints the
 * error and leaves the previous image.
 */
package com.prinono.cloud.core.phone2phone.view

import app.util.DpUtils
import app.util.ResourceUtils
import app.util.ScreenUtils
import android.content.Context
import android.graphics.BitmapFactory
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import barcode.QrCodeEncoder
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.ld.playstream.R
import com.ld.playstream.databinding.ViewAcQrCodeBinding
import app.util.LocaleUtils

class AcQrCodeView : FrameLayout {

    private lateinit var binding: ViewAcQrCodeBinding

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
        var rootView = lf.inflate(R.layout.view_ac_qr_code, null)
        addView(rootView)
        binding = ViewAcQrCodeBinding.bind(rootView)
        binding.ivBack.setOnClickListener {
            (context as AppCompatActivity).finish()
        }
        // Swallows clicks so they don't reach views underneath
        binding.clContent.setOnClickListener { }
    }

    /**
     * 方法实现说明: 生成二维码
     */
    fun setQrCodeImgData(qrcode: String) {
        try {
            BitmapFactory.decodeResource(resources, R.drawable.qr_wj_logo)
            val matrix = MultiFormatWriter()
            val hst = HashMap<EncodeHintType, Any>()
            // Sets a one-module quiet zone around the code.
            hst[EncodeHintType.MARGIN] = 1
            // Width and height are both 188dp in pixels, so at density 3 the matrix is 564 by 564.
            val bitmap: BitMatrix = matrix.encode(
                qrcode,
                BarcodeFormat.QR_CODE,
                DpUtils.dpToPx(188f).toInt(),
                DpUtils.dpToPx(188f).toInt(),
                hst
            )
            // QrCodeEncoder turns the bit matrix into the bitmap that is shown.
            val qrBitmap = QrCodeEncoder().createBitmap(bitmap)
            binding.ivQrCode.setImageBitmap(qrBitmap)
        } catch (e: Exception) {
            // Any encoding or bitmap error is printed here and not rethrown, so the caller never
            // learns of the failure.
            e.printStackTrace()
        }
    }

    fun setTitle(playerName: String) {
        var nameTemp = playerName
        // Top padding is the status bar height and bottom padding is half of it.
        val statusH = ScreenUtils.getStatusBarHeight(context)
        binding.titleBar.setPadding(0, statusH, 0, statusH / 2)
        val locale = LocaleUtils.getCurrentLocale()
        if (locale == null || (locale.getCountry() != "KR" && locale.getCountry() != "US")) {
            binding.tvTitle.text =
                ResourceUtils.getString(R.string.ac_remote_active) + playerName
        } else {
            binding.tvTitle.text = playerName
        }
        // Names over 15 characters are cut to 15 plus "..." for the description only. The title
        // above keeps the full name.
        if (nameTemp.length > 15) {
            nameTemp = nameTemp.substring(0, 15) + "..."
        }
        // The shortened name is substituted into the ac_remote_qrcode_dec format string, and the
        // first match is located for colouring.
        val allTxt = ResourceUtils.getString(R.string.ac_remote_qrcode_dec, nameTemp)
        val start = allTxt.indexOf(nameTemp)
        val end = start + nameTemp.length
        val spannableString = SpannableString(allTxt)
        val ONE_COLOR = resources.getColor(R.color.color_0068FF)
        // The description is set only when the name is found in the formatted text. Otherwise the
        // text view keeps its earlier content.
        if (start >= 0 && end >= 0 && start <= end) {
            spannableString.setSpan(
                ForegroundColorSpan(ONE_COLOR),
                start,
                end,
                0
            )
            binding.tvDescription.text = spannableString
        }
    }

}
