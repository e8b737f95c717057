package functions;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Consumes the result (or the error) of an API call.
 */
public interface ResultConsumer<T> extends Consumer<T> {
}
