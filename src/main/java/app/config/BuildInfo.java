package app.config;

/**
 * Build flags of this build. IS_DEBUG_FLAG forces debug-only entries visible and stays false.
 */
public final class BuildInfo {
    public static final boolean IS_DEBUG_FLAG = false;
    public static final boolean IS_DEBUG_FLAG_REF = false;
    public static final boolean IS_TRUE_FLAG = true;
    public static final boolean airControlEnabled = true;

    private BuildInfo() {
    }
}
