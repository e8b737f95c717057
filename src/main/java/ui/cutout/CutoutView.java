/*
 * Masks a ViewGroup's drawing to a shape from CutoutPath by painting with a Porter-Duff mode.
 * attach() must come first: it stores the view, chooses the mode and layer type by API level, and
 * installs the shape provider. invalidate() and changed layouts mark the path stale, and the next
 * draw() rebuilds it at the canvas size before painting.
 */
package ui.cutout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class CutoutView implements CutoutLayer {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    public PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public final Path clipPath = new Path();
    public final Path outlinePath = new Path();


    public CutoutPath cutoutPath = new CutoutPath();
    /**
     * Starts true so the first draw builds the path.
     */
    public boolean needsUpdate = true;

    public View view;
    public boolean enabled;

    public CutoutView() {
        // The colour does not affect the result, because DST_IN and DST_OUT use only the source
        // alpha, which is opaque for blue.
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
    }

    public final void updatePath(int width, int height) {
        outlinePath.reset();
        // The outline uses the view's own size, not the arguments, and is rebuilt even when the
        // size check below returns early.
        outlinePath.addRect(0, 0, getView().getWidth() * 1.0f, getView().getHeight() * 1.0f, Path.Direction.CW);
        // For an empty canvas the cutout is not rebuilt and clipPath keeps its previous shape.
        // draw() still clears needsUpdate, so the next rebuild waits for invalidate().
        if (width <= 0 || height <= 0) {
            getView().postInvalidate();
            return;
        }
        cutoutPath.rebuild(width, height);
        clipPath.reset();
        clipPath.set(cutoutPath.getPath());
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            // Only these versions draw outlinePath, so only they need the shape subtracted,
            // leaving the view rectangle outside the cutout.
            outlinePath.op(clipPath, Path.Op.DIFFERENCE);
        }
        // Reassign the outline provider so the elevated view refreshes its outline.
        if (ViewCompat.getElevation(getView()) > 0) {
            try {
                getView().setOutlineProvider(getView().getOutlineProvider());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getView().postInvalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!shouldClip()) return;
        // Unchanged layouts keep the current path; only a bounds change marks it stale.
        if (changed) invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!shouldClip()) {
            return;
        }
        if (needsUpdate) {
            // The size passed is the canvas's, not the view's.
            updatePath(canvas.getWidth(), canvas.getHeight());
            needsUpdate = false;
        }
        int sdkVer = Build.VERSION.SDK_INT;
        if (sdkVer > Build.VERSION_CODES.O_MR1) {
            canvas.drawPath(outlinePath, paint);
        } else {
            canvas.drawPath(clipPath, paint);
        }

        if (sdkVer <= Build.VERSION_CODES.O_MR1) {
            getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public boolean shouldClip() {
        return getView() != null && (getView() instanceof ViewGroup) && enabled;
    }

    public View getView() {
        return view;
    }

    public void attach(View view, boolean enabled, CutoutPath.PathProvider pathProvider) {
        this.view = view;
        // Stored before the check so shouldClip() sees the new view and flag even when attach
        // returns early.
        this.enabled = enabled;
        if (!shouldClip()) {
            return;
        }
        getView().setDrawingCacheEnabled(true);
        getView().setWillNotDraw(false);
        int sdkVer = Build.VERSION.SDK_INT;
        if (sdkVer <= Build.VERSION_CODES.O_MR1) {
            // Up to API 27 the cutout path itself is drawn with DST_IN.
            paint.setXfermode(srcInXfermode);
            getView().setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        } else {
            // Later versions clear everything outside the cutout with DST_OUT.
            paint.setXfermode(clearXfermode);
            getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        cutoutPath.setProvider(pathProvider);
        invalidate();
    }

    public void invalidate() {
        needsUpdate = true;
        getView().postInvalidate();
    }
}
