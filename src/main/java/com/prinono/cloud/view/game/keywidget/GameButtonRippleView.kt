/*
 * Draws growing, fading copies of a ripple bitmap centred in the view, one copy per call to play,
 * so several presses can overlap. Each ripple is a RippleInfo driven by its own ValueAnimator. The
 * animator's updates write the ripple's alpha and scale, and its last frame removes the ripple
 * from drawInfoList and puts it in a small reuse queue. onDraw paints every entry of drawInfoList
 * in list order. Call setBtnWidth and setScaleValue before play, because they are read only when a
 * new RippleInfo is built.
 */
package com.prinono.cloud.view.game.keywidget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.ld.playstream.R
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.abs

class GameButtonRippleView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : View(context, attributeSet) {

    /**
     * Mutable per-ripple state that its animator's update listener writes and onDraw reads.
     */
    data class RippleInfo(
        var alpha: Int = 0,
        var scale: Float = 0f,
        var valueAnimator: ValueAnimator? = null
    )

    private val rippleBitmap = BitmapFactory.decodeResource(resources, R.mipmap.game_ripple)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val matrix = Matrix()

    private val drawInfoList = mutableListOf<RippleInfo>()
    /**
     * Holds finished ripples waiting for reuse, up to maxCacheCount. A reused entry keeps the
     * scale range that was computed when it was first built.
     */
    private val cacheQueue = ConcurrentLinkedQueue<RippleInfo>()
    private val maxCacheCount = 6
    private var btnWidth = 0
    private var scaleValue = 1.3f

    fun setBtnWidth(width: Int) {
        btnWidth = width
    }

    fun setScaleValue(scale: Float) {
        scaleValue = scale
    }

    fun play() {
        val rippleInfo = cacheQueue.poll() ?: run {
            val pressSatusInfo = RippleInfo()
            // The base scale fits the bitmap to the button width. For example, btnWidth 100 and a
            // 200 px bitmap give 0.5, and with scaleValue 1.3 the target scale is 0.65.
            val scale = btnWidth.toFloat() / rippleBitmap.width
            val targetScale = scale * scaleValue
            val endAlpha = 255
            val playTime = 260L
            pressSatusInfo.valueAnimator = ValueAnimator.ofInt(0, endAlpha).also {
                it.interpolator = DecelerateInterpolator()
                it.duration = playTime
                // Each frame maps the animated value, from 0 to 255, to an alpha of 255 minus that
                // value and to a scale that moves linearly from base to target. With the numbers
                // above, a value of 128 gives alpha 127 and scale about 0.575.
                it.addUpdateListener { a ->
                    pressSatusInfo.alpha = endAlpha - a.animatedValue as Int
                    pressSatusInfo.scale =
                        scale + abs(
                            targetScale - scale
                        ) / endAlpha * (a.animatedValue as Int)
                    // Only the newest ripple requests a redraw, so overlapping ripples cause one
                    // invalidate per frame, while onDraw still paints all of them.
                    if (drawInfoList.last() == pressSatusInfo)
                        invalidate()
                    // On the final value the ripple leaves the draw list. It returns to the queue
                    // unless six ripples are already cached.
                    if (a.animatedValue == endAlpha) {
                        drawInfoList.remove(pressSatusInfo)
                        if (cacheQueue.size < maxCacheCount)
                            cacheQueue.offer(pressSatusInfo)
                    }
                }
            }
            pressSatusInfo
        }
        drawInfoList.add(rippleInfo)
        rippleInfo.valueAnimator?.start()
    }

    /**
     * Cancels every running animator and empties both collections when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cacheQueue.clear()
        drawInfoList.forEach {
            it.valueAnimator?.cancel()
        }
        drawInfoList.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in drawInfoList.indices) {
            val info = drawInfoList[i]
            val size = measuredWidth
            // The bitmap is first centred in a square as wide as the view's measured width, then
            // scaled about that square's centre. For example, a width of 300 and a 200 px bitmap
            // give offset 50 and pivot 150.
            val offset = ((size - rippleBitmap.width) / 2)
            matrix.reset()
            paint.reset()
            paint.alpha = info.alpha
            matrix.postTranslate(offset.toFloat(), offset.toFloat())
            matrix.postScale(info.scale, info.scale, (size shr 1).toFloat(), (size shr 1).toFloat())
            canvas.drawBitmap(rippleBitmap, matrix, paint)

        }
    }
}
