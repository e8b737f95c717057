package app.retry;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Flowable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.functions.Function;

import org.reactivestreams.Publisher;

/**
 * retryWhen handler: each error asks the provider for a {@link RetryConfig} and, while attempts remain
 * and the retry condition agrees, re-subscribes after the configured delay.
 */
public class FlowableRetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    /**
     * Shared by every error this handler sees and not reset here, so attempts add up across
     * resubscriptions.
     */
    public final AtomicInteger attemptCount = new AtomicInteger(0);
    public final Function<Throwable, RetryConfig> configProvider;

    public FlowableRetryWithDelay(Function<Throwable, RetryConfig> provider) {
        if (provider == null) throw new NullPointerException("The parameter provider can't be null!");
        this.configProvider = provider;
    }

    @Override
    public Publisher<?> apply(@NonNull Flowable<Throwable> flowableError) throws Exception {
        return flowableError.flatMap(this::handleError);
    }

    public final Publisher handleError(Throwable error) throws Throwable {
        // The config is looked up per error, so limit and delay can differ by error type while the
        // count is shared.
        RetryConfig retryConfig = configProvider.apply(error);
        final long retryDelay = retryConfig.getIntervalMillis();
        // Counting starts at 0, so with times = 1 the errors seen at counts 0 and 1 both reach the
        // retry condition and the third is passed on. Even times = 0 still allows one.
        int currentAttemptCount = attemptCount.getAndIncrement();
        if (currentAttemptCount <= retryConfig.getTimes()) {
            return retryConfig.getRetryCondition().call().flatMapPublisher(retry -> retryAfterDelay(retryDelay, error, retry));
        } else {
            return Flowable.error(error);
        }
    }

    // Emits after the delay to trigger a resubscription, or passes the error on when no retry is wanted.
    public static Publisher retryAfterDelay(long retryDelay, Throwable error, Boolean retry) throws Throwable {
        if (retry) {
            return Flowable.timer(retryDelay, TimeUnit.MILLISECONDS);
        } else {
            return Flowable.error(error);
        }
    }
}
