/*
 * Plain stand-in for the ad SDK's utility class (com.ld.smile.util.LDUtil): the top activity, as
 * utilcode tracks it.
 */
package com.ld.smile.util;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

public class LDUtil {
    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }
}
