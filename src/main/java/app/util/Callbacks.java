package app.util;

/** Plain callbacks of one, two or three values. */
public final class Callbacks {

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
