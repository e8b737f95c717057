package callback;

/**
 * Receives the item a user acted on.
 */
public interface ActionCallback<T> {
    void invoke(T item);
}
