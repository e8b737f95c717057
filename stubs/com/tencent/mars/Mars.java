package com.tencent.mars;

import android.content.Context;
import android.os.Handler;

/**
 * Plain stand-in for Tencent Mars (a native networking SDK that is not served): it starts nothing.
 */
public class Mars {

    public static void init(Context context, Handler handler) {
    }

    public static void onCreate(boolean firstStart) {
    }
}
