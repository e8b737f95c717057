package app.util;

import android.content.Context;
import android.util.Size;

import device.DeviceUtils;

public class ScreenUtils2 {
    public static final float ASPECT_THRESHOLD = 0.25f;

    // 判断屏幕是否接近方形
    public static boolean isNearlySquare(Context context) {
        if (context == null) {
            return false;
        }

        Size size = ScreenUtils.getScreenSize(context);
        int width = size.getWidth();
        int height = size.getHeight();

        // 确保width >= height
        if (width < height) {
            int temp = width;
            width = height;
            height = temp;
        }

        // After the swap this ratio lies in [0, 1). For 2000x1600 it is 0.2, which is nearly
        // square, and for 1920x1080 it is 0.4375, which is not. A 0x0 size gives NaN and returns
        // false.
        float heightF = 1f * (width - height) / width;

        return heightF < ASPECT_THRESHOLD;
    }


    /**
     * 判断是否为平板设备
     *
     * @param context 上下文
     * @return context 为空时返回 false
     */
    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }

        return DeviceUtils.isTablet(context);
    }

}
