package render;

/**
 * How a frame is placed in its view: the rotation and mirroring, and the part of the frame shown
 * (left, top, right, bottom as fractions of its size).
 */
public class OrientationMapper {
    public final int rotation;
    public final int mirror;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public OrientationMapper(int rotation, int mirror, float left, float top, float right, float bottom) {
        this.rotation = rotation;
        this.mirror = mirror;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
