/*
 * Holds compile-time constants: a debug flag, two package strings with the same value, a build
 * type, a flavor and fallback version and name values.
 */
package breakpoint;

public final class BreakpointConfig {
    public static final boolean DEBUG = false;

    public static final String SQLITE_PACKAGE = "com.liulishuo.okdownload.breakpoint.sqlite";
    @Deprecated
    public static final String LEGACY_SQLITE_PACKAGE = "com.liulishuo.okdownload.breakpoint.sqlite";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int NO_VERSION = -1;
    public static final String DEFAULT_NAME = "";
}
