package app.util;

/**
 * Callback types the code hands results to: one, two or three values.
 */
public final class Callbacks {

    private Callbacks() {
    }

    public interface Callback<T> {
        void invoke(T value);
    }

    public interface BiCallback<A, B> {
        void invoke(A first, B second);
    }

    public interface TriCallback<A, B, C> {
        void invoke(A first, B second, C third);
    }
}
