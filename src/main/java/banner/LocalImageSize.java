package banner;

/**
 * Bounds for decoding the banner's local images: decoded no larger than max, no smaller than min.
 */
public class LocalImageSize {
    public final int maxWidth;
    public final int maxHeight;
    public final int minWidth;
    public final int minHeight;

    public LocalImageSize(int maxWidth, int maxHeight, int minWidth, int minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }
}
