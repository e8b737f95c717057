package video;

/**
 * The tile orientation a play request carries: 1 landscape, 0 portrait.
 */
public final class OrientationMapper {
    public static final int PORTRAIT = 0;
    public static final int LANDSCAPE = 1;

    private OrientationMapper() {
    }

    public static int toSizeType(boolean isLandscape) {
        return isLandscape ? LANDSCAPE : PORTRAIT;
    }

    public static int fromLandscape(boolean isLandscape) {
        return toSizeType(isLandscape);
    }
}
