package analytics;

import java.util.List;

import java.util.Arrays;

public final class ObjectLists {
    /**
     * Wraps a single element in a list.
     */
    public static List asList(Object element) {
        // Returning a raw List lets callers assign it to any element type, unchecked.
        return Arrays.asList(new Object[]{element});
    }

}
