package render;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.prinono.cloud.view.preview.MyVideoView;

/**
 * Draws the decoded RGBA frames of a stream into a video view, the part of the frame the mapper
 * names stretched over the view.
 */
public class RendererHandle {
    private OrientationMapper mapper = new OrientationMapper(0, 0, 0f, 0f, 1f, 1f);
    private Bitmap bitmap;

    public void setup(MyVideoView view, OrientationMapper mapper, int flags) {
        this.mapper = mapper;
    }

    public void render(MyVideoView view, MyVideoFrame frame) {
        if (frame.width <= 0 || frame.height <= 0 || frame.data.capacity() < frame.stride * frame.height) {
            return;
        }
        // A row holds stride bytes, padding included; the rect below shows only its first width pixels.
        if (bitmap == null || bitmap.getWidth() != frame.stride / 4 || bitmap.getHeight() != frame.height) {
            bitmap = Bitmap.createBitmap(frame.stride / 4, frame.height, Bitmap.Config.ARGB_8888);
        }
        frame.data.rewind();
        bitmap.copyPixelsFromBuffer(frame.data);
        view.showFrame(bitmap, new Rect((int) (mapper.left * frame.width), (int) (mapper.top * frame.height),
                (int) (mapper.right * frame.width), (int) (mapper.bottom * frame.height)));
    }

    public void release(MyVideoView view) {
        bitmap = null;
    }
}
