/*
 * Parses a colour string into an ARGB int: a nine-character string is read as #RRGGBB plus a hex
 * alpha pair, and any other length goes straight to Color.parseColor.
 */
package app.control;

import android.graphics.Color;

public class ColorUtils {

    // 辅助方法用于解析包含透明度的颜色
    public static int parseColorWithAlpha(String colorString) {
        if (colorString.length() == 9) { // #RRGGBBAA 格式
            int color = Color.parseColor(colorString.substring(0, 7)); // 获取 #RRGGBB 部分
            int alpha = Integer.parseInt(colorString.substring(7, 9), 16); // 获取 AA 部分
            return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        } else { // 不包含透明度的颜色字符串
            return Color.parseColor(colorString);
        }
    }

}
