package app.retry;

import io.reactivex.rxjava3.annotations.NonNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.functions.Function;

/**
 * retryWhen handler for {@link Observable}: each error asks the provider for a {@link RetryConfig} and,
 * while attempts remain and the retry condition agrees, re-subscribes after the configured delay.
 */
public class ObservableRetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    /**
     * Shared by every error this handler sees and not reset here, so attempts add up across
     * resubscriptions.
     */
    public final AtomicInteger attemptCount = new AtomicInteger(0);
    public final Function<Throwable, RetryConfig> configProvider;

    public ObservableRetryWithDelay(@NonNull Function<Throwable, RetryConfig> provider) {
        if (provider == null) throw new NullPointerException("The parameter provider can't be null!");
        this.configProvider = provider;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(this::handleError);
    }

    public final ObservableSource handleError(Throwable error) throws Throwable {
        RetryConfig retryConfig = configProvider.apply(error);
        final long retryDelay = retryConfig.getIntervalMillis();
        // Counting starts at 1, so times = 1 allows exactly one retry and times = 0 none. The
        // Flowable handler allows one more for the same value.
        int currentAttemptCount = attemptCount.incrementAndGet();
        if (currentAttemptCount <= retryConfig.getTimes()) {
            // The condition is asked only while attempts remain. A false answer passes the error
            // on without waiting.
            return retryConfig.getRetryCondition().call().flatMapObservable(retry -> retryAfterDelay(retryDelay, error, retry));
        } else {
            return Observable.error(error);
        }
    }

    // Emits after the delay to trigger a resubscription, or passes the error on when no retry is wanted.
    public static ObservableSource retryAfterDelay(long retryDelay, Throwable error, Boolean retry) throws Throwable {
        if (retry) {
            return Observable.timer(retryDelay, TimeUnit.MILLISECONDS);
        } else {
            return Observable.error(error);
        }
    }
}
