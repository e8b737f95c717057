package app.util;

/**
 * Callback types the code hands results to.
 */
public final class Callbacks {

    private Callbacks() {
    }

    public interface BiCallback<A, B> {
        void invoke(A a, B b);
    }

    // device
    public interface Callback<T> {
        void invoke(T value);
    }
}
