package reactive;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * retryWhen handler: retries a failed call up to maxRetries times, the n-th time after
 * min(initialDelayMs + (n - 1) * stepMs, maxDelayMs) ms, telling onRetry (may be null) each time.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private final long initialDelayMs;
    private final long stepMs;
    private final long maxDelayMs;
    private final BiConsumer<Integer, Throwable> onRetry;
    private int retryCount;

    public RetryWithDelay(int maxRetries, long initialDelayMs, long stepMs, long maxDelayMs, BiConsumer<Integer, Throwable> onRetry) {
        this.maxRetries = maxRetries;
        this.initialDelayMs = initialDelayMs;
        this.stepMs = stepMs;
        this.maxDelayMs = maxDelayMs;
        this.onRetry = onRetry;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(error -> {
            if (retryCount >= maxRetries) {
                return Observable.error(error);
            }
            retryCount++;
            if (onRetry != null) {
                onRetry.accept(retryCount, error);
            }
            return Observable.timer(Math.min(initialDelayMs + (retryCount - 1) * stepMs, maxDelayMs), TimeUnit.MILLISECONDS);
        });
    }
}
