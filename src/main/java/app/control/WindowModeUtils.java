package app.control;

import android.app.Activity;

/**
 * 窗口模式检查工具：判断当前界面是否处于分屏模式或画中画模式
 */
public class WindowModeUtils {

    /**
     * 判断界面是否处于分屏或画中画模式。
     * @param activity 要检查的界面
     * @return 处于分屏或画中画模式时为 true；activity 为 null 时为 false
     */
    public static boolean isInSpecialMode(Activity activity) {
        if (activity == null) {
            return false;
        }
        // 检测分屏模式 或是 画中画模式
        return isInMultiWindow(activity) || isInPictureInPicture(activity);
    }

    /**
     * 判断是否处于分屏模式。
     * @param activity 要检查的界面
     * @return 处于分屏模式时为 true
     */
    public static boolean isInMultiWindow(Activity activity) {
        // Activity.isInMultiWindowMode exists from API level 24. Unlike isInSpecialMode, this
        // method and isInPictureInPicture do not accept null.
        return activity.isInMultiWindowMode();
    }

    /**
     * 判断是否处于画中画模式。
     * @param activity 要检查的界面
     * @return 处于画中画模式时为 true
     */
    public static boolean isInPictureInPicture(Activity activity) {
        return activity.isInPictureInPictureMode();
    }
}
