package render;

import java.nio.ByteBuffer;

/** One decoded video frame: RGBA pixels, stride bytes a row. */
public class MyVideoFrame {
    public final ByteBuffer data;
    public final int width;
    public final int height;
    public final int stride;

    public MyVideoFrame(ByteBuffer data, int width, int height, int stride) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.stride = stride;
    }
}
