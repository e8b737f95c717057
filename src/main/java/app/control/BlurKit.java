/*
 * Blurs bitmaps with the RenderScript blur intrinsic through a process-wide singleton. init
 * creates the instance and a RenderScript context from the application context; any later call
 * returns early. getInstance throws until init has run, and blur relies on the static renderScript
 * that init sets.
 */
package app.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurKit {
    public static BlurKit instance;
    public static RenderScript renderScript;

    public static BlurKit getInstance() {
        if (instance == null) {
            throw new RuntimeException("BlurKit not initialized!");
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance != null) {
            return;
        }

        instance = new BlurKit();
        renderScript = RenderScript.create(context.getApplicationContext());
    }

    public Bitmap blur(Bitmap bitmap, int radius) {
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createTyped(renderScript, input.getType());

        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        blur.setRadius(radius);
        blur.setInput(input);
        blur.forEach(output);

        // The blurred pixels are copied back into the caller's bitmap, so the argument is changed
        // in place and also returned; the allocations and the script are destroyed on every call.
        output.copyTo(bitmap);
        input.destroy();
        output.destroy();
        blur.destroy();
        return bitmap;
    }
}
