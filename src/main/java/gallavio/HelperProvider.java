package gallavio;

import rf.ShapeHelper;

/**
 * T is bounded by ShapeHelper, so callers get the concrete helper type without casting.
 */
public interface HelperProvider<T extends ShapeHelper> {
    T getHelper();
}
