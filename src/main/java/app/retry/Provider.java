/*
 * Supplies a value on each call; the retry code uses it to fetch schedulers and retry conditions.
 */
package app.retry;

public interface Provider<T> {
    T call();
}
