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

    /**
     * The orientation code of a screen of this size turned by rotation degrees: 0 for a landscape
     * screen, else 1, 6, 3 or 8 for a portrait one turned 0, 90, 180 or 270 degrees.
     */
    public static int getOrientation(int width, int height, int rotation) {
        if (width > height) {
            return 0;
        }
        switch (rotation) {
            case 90:
                return 6;
            case 180:
                return 3;
            case 270:
                return 8;
            default:
                return 1;
        }
    }
}
