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

    // login
    public interface Callback<T> {
        void invoke(T value);
    }

    public interface TriCallback<A, B, C> {
        void invoke(A a, B b, C c);
    }
}
