package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.WindowManager;

import device.DeviceUtils;

/**
 * Screen and system-bar sizes in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Size getScreenSize(Context context) {
        return new Size(getScreenWidth(context), getScreenHeight(context));
    }

    /**
     * Height including the system bars.
     */
    public static int getRealScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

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
