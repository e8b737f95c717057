package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.TextureView;

/**
 * Draws the decoded RGBA frames of a stream into a TextureView, the part of the frame the mapper
 * names stretched over the view.
 */
public class RendererHandle {
    private OrientationMapper mapper = new OrientationMapper(0, 0, 0f, 0f, 1f, 1f);
    private Bitmap bitmap;

    public void setup(TextureView view, OrientationMapper mapper, int flags) {
        this.mapper = mapper;
    }

    public void render(TextureView view, MyVideoFrame frame) {
        if (!view.isAvailable() || frame.width <= 0 || frame.height <= 0
                || frame.data.capacity() < frame.width * frame.height * 4) {
            return;
        }
        if (bitmap == null || bitmap.getWidth() != frame.width || bitmap.getHeight() != frame.height) {
            bitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888);
        }
        frame.data.rewind();
        bitmap.copyPixelsFromBuffer(frame.data);
        Canvas canvas = view.lockCanvas();
        if (canvas == null) {
            return;
        }
        Rect src = new Rect((int) (mapper.left * frame.width), (int) (mapper.top * frame.height),
                (int) (mapper.right * frame.width), (int) (mapper.bottom * frame.height));
        canvas.drawBitmap(bitmap, src, new Rect(0, 0, view.getWidth(), view.getHeight()), null);
        view.unlockCanvasAndPost(canvas);
    }

    public void release(TextureView view) {
        bitmap = null;
    }
}
