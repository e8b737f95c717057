/*
 * Defines two int mode constants, primary as 0 and secondary as 1.
 */
package app.wheel;

public final class WheelConstants {
    public static final int MODE_PRIMARY = 0;

    public static final int MODE_SECONDARY = 1;
}
