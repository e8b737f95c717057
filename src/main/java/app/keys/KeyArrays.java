package app.keys;

import java.util.Arrays;

/**
 * Compares key code arrays.
 */
public final class KeyArrays {

    private KeyArrays() {
    }

    /** True when both hold the same keys in the same order. */
    public static boolean matches(int[] keys, int[] other) {
        return Arrays.equals(keys, other);
    }
}
