/*
 * Geometry helpers that turn a touched area into a video window. mapRegionToVideo scales a touch
 * rectangle from surface coordinates into a pixel frame, widens it around its centre to a fixed
 * window size, pins it inside the frame at the edges and returns it as fractions of the frame. The
 * other methods grow or recentre a RectF with the same clamp-at-the-edge pattern, each returning a
 * new rect.
 */
package video.region;

import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.math.BigDecimal;

public class RegionCalculator {
    /**
     * 用于将屏幕上的触控区域在原始视频中进行映射以得到实际可见区域
     * @param surfaceRect 屏幕(surface)
     * @param touchRect 触控区域
     * @param videoW 视频推流的宽度，即视频的真实分辨率
     * @param videoH 视频真实高度
     * @return 归一化后的区域；区域大于视频尺寸时返回 null
     */
    public RectF mapRegionToVideo(RectF surfaceRect, RectF touchRect, int videoRealW, int videoRealH,
                                      int videoW, int videoH) {
        Rect rect = new Rect();
        // Each edge is scaled by frame size over surface size and truncated by the int cast; e.g.
        // surface width 1000, touch 250..750 and videoW 2000 give 500..1500.
        rect.left = (int) (touchRect.left / surfaceRect.width() * videoW);
        rect.right = (int) (touchRect.right / surfaceRect.width() * videoW);
        rect.top = (int) (touchRect.top / surfaceRect.height() * videoH);
        rect.bottom = (int) (touchRect.bottom / surfaceRect.height() * videoH);

        // A touch area already bigger than the fixed window cannot be widened to it, so the caller
        // gets null.
        if (rect.width() > videoRealW || rect.height() > videoRealH) {
            Log.d("VideoRegionEncoder","visibleRect is large than video size!" +
                    "realW:" + rect.width() + " realH:" + rect.height());
            return null;
        }

        // Half the spare room on each axis, by integer division; with videoRealW 1280 in the
        // example, (1280 - 1000) / 2 = 140.
        int diffW = (videoRealW - rect.width()) / 2;
        int diffH = (videoRealH - rect.height()) / 2;
        Rect calRect = new Rect();
        // In the example 500 - 140 and 1500 + 140 stay inside 0..2000, so the last branch gives
        // 360..1640; otherwise the window is pinned to the edge it would cross.
        if (rect.left - diffW < 0) {
            calRect.left = 0;
            calRect.right = videoRealW;
        } else if (rect.right + diffW > videoW) {
            calRect.left = videoW - videoRealW;
            calRect.right = videoW;
        } else {
            calRect.left = Math.max(0, rect.left - diffW);
            // An odd left edge is moved down by one, so centred windows start on an even pixel.
            if ((calRect.left % 2) != 0) {
                calRect.left -= 1;
            }
            // Right is derived from left, so the window width is exactly videoRealW whichever
            // branch runs.
            calRect.right = calRect.left + videoRealW;
        }
        if (rect.top - diffH < 0) {
            calRect.top = 0;
            calRect.bottom = videoRealH;
        } else if (rect.bottom + diffH > videoH) {
            calRect.top = videoH - videoRealH;
            calRect.bottom = videoH;
        } else {
            calRect.top = Math.max(0, rect.top - diffH);
            if ((calRect.top % 2) != 0) {
                calRect.top -= 1;
            }
            calRect.bottom = calRect.top + videoRealH;
        }

        VideoRegionEncoder.logRect("isRegionRect realRect:", new RectF(calRect));

        RectF rectF = new RectF();
        // Fractions of the frame, e.g. 360 / 2000 = 0.18 and 1640 / 2000 = 0.82.
        rectF.left = calRect.left / (float) videoW;
        rectF.top = calRect.top / (float) videoH;
        rectF.right = calRect.right / (float) videoW;
        rectF.bottom = calRect.bottom / (float) videoH;
        return rectF;
    }

    public float aspectRatio;
    public void setAspectRatio(int videoWidth, int videoHeight) {
        // Float division, so 1920 by 1080 gives about 1.778 rather than the int result 1.
        aspectRatio = videoWidth / (float) videoHeight;
    }

    /**
     * Left and top shrink by 0.7 and right and bottom grow by 1.3, each capped at 1; e.g. 0.5..0.6
     * becomes 0.35..0.78.
     */
    public RectF expandRect(RectF surfaceRect, RectF touchRect) {
        RectF resizeRect = new RectF();
        float x = 0.7f;
        float y = 1.3f;
        resizeRect.left = Math.min(1f, touchRect.left * x);
        resizeRect.top = Math.min(1f, touchRect.top * x);
        resizeRect.right = Math.min(1f, touchRect.right * y);
        resizeRect.bottom = Math.min(1f,  touchRect.bottom * y);
        return resizeRect;
    }

    public RectF padRectWithinBounds(RectF surfaceRect, RectF rect) {
        /** resize rect **/
        RectF resizeRect = new RectF();
        // Adds 30% of each dimension, half per side; e.g. 100..200 with surface right 1000 becomes
        // 85..215, while a rect 10..110 becomes 0..130.
        float w = rect.width() * 0.3f;
        float h = rect.height() * 0.3f;

        if (rect.left - w / 2 < 0) {
            resizeRect.left = 0;
            resizeRect.right = rect.width() + w;
        } else if (rect.right + w / 2 > surfaceRect.right) {
            resizeRect.right = surfaceRect.right;
            resizeRect.left = rect.left - w;
        } else {
            resizeRect.left = rect.left - w / 2;
            resizeRect.right = rect.right + w / 2;
        }

        if (rect.top - h / 2 < 0) {
            resizeRect.top = 0;
            resizeRect.bottom = rect.height() + h;
        } else if (rect.bottom + h / 2 > surfaceRect.bottom) {
            resizeRect.bottom = surfaceRect.bottom;
            resizeRect.top = rect.top - h;
        } else {
            resizeRect.top = rect.top - h / 2;
            resizeRect.bottom = rect.bottom + h / 2;
        }

        return resizeRect;
    }

    public RectF centerRect(RectF surfaceRect, RectF rect, float width, float height) {
        // Widens rect evenly to width by height in 0..1 units, pinning at 0 or 1; in the middle
        // case left is rounded half-up to two decimals, e.g. 0.4..0.5 with width 0.3 gives
        // 0.30..0.60.
        float w = (width - rect.width()) / 2;
        float h = (height - rect.height()) / 2;

        RectF newRect = new RectF();
        if (rect.left - w < 0) {
            newRect.left = 0;
            newRect.right = 0 + width;
        } else if (rect.right + w > 1) {
            newRect.right = 1;
            newRect.left = 1 - width;
        } else {
            BigDecimal bd1 = new BigDecimal(rect.left - w);
            bd1 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);
            newRect.left = bd1.floatValue();
            newRect.right = newRect.left + width;
        }

        if (rect.top - h < 0) {
            newRect.top = 0;
            newRect.bottom = 0 + height;
        } else if (rect.bottom + h > 1) {
            newRect.bottom = 1;
            newRect.top = 1 - height;
        } else {
            BigDecimal bd2 = new BigDecimal(rect.top - h);
            bd2 = bd2.setScale(2, BigDecimal.ROUND_HALF_UP);
            newRect.top = bd2.floatValue();
            newRect.bottom = newRect.top + height;
        }

        return newRect;
    }

    public RectF centerRectQuantized(RectF surfaceRect, RectF rect, float width, float height, int n, int m) {
        float w = (width - rect.width()) / 2;
        float h = (height - rect.height()) / 2;

        RectF newRect = new RectF();
        if (rect.left - w < 0) {
            newRect.left = 0;
            newRect.right = 0 + width;
        } else if (rect.right + w > 1) {
            newRect.right = 1;
            newRect.left = 1 - width;
        } else {
            // Instead of rounding, the middle case truncates left down to a multiple of 1/n (top
            // to 1/m), e.g. 0.37 with n 10 gives 0.3; the value is non-negative here, so
            // truncation equals flooring.
            newRect.left = (((int)((rect.left - w) * (float)n)) / (float)n);
            newRect.right = newRect.left + width;
        }

        if (rect.top - h < 0) {
            newRect.top = 0;
            newRect.bottom = 0 + height;
        } else if (rect.bottom + h > 1) {
            newRect.bottom = 1;
            newRect.top = 1 - height;
        } else {
            newRect.top = (((int)((rect.top - h) * (float)m)) / (float)m);
            newRect.bottom = newRect.top + height;
        }

        return newRect;
    }

}
