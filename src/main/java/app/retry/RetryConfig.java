/*
 * Holds one retry decision: the attempt limit, the delay in milliseconds before re-subscribing,
 * and a provider whose Single says whether to retry. The retry handlers request one per error. The
 * shorter constructors fill in 1 attempt, 1000 ms and a condition emitting false, so a config
 * built without a condition never retries.
 */
package app.retry;

import io.reactivex.rxjava3.annotations.NonNull;

import io.reactivex.rxjava3.core.Single;

public class RetryConfig {
    public static final int DEFAULT_TIMES = 1;
    public static final int DEFAULT_INTERVAL_MILLIS = 1000;
    /**
     * Calls defaultRetryCondition on every use, so each check gets a fresh Single emitting false.
     */
    public static final Provider<Single<Boolean>> DEFAULT_RETRY_CONDITION = () -> defaultRetryCondition();
    public final int times;
    public final int intervalMillis;
    public final Provider<Single<Boolean>> retryCondition;

    // By default the condition declines to retry.
    public static Single defaultRetryCondition() {
        return Single.just(false);
    }

    public RetryConfig() {
        this(DEFAULT_TIMES, DEFAULT_INTERVAL_MILLIS, DEFAULT_RETRY_CONDITION);
    }

    public int getIntervalMillis() {
        return intervalMillis;
    }

    public int getTimes() {
        return times;
    }

    public Provider<Single<Boolean>> getRetryCondition() {
        return retryCondition;
    }

    public RetryConfig(int times) {
        this(times, DEFAULT_INTERVAL_MILLIS, DEFAULT_RETRY_CONDITION);
    }

    public RetryConfig(int times, int intervalMillis) {
        this(times, intervalMillis, DEFAULT_RETRY_CONDITION);
    }

    public RetryConfig(Provider<Single<Boolean>> retryCondition) {
        this(DEFAULT_TIMES, DEFAULT_INTERVAL_MILLIS, retryCondition);
    }

    /**
     * Only the condition is checked for null; times and intervalMillis are stored as given,
     * including zero or negative values.
     */
    public RetryConfig(int times, int intervalMillis, @NonNull Provider<Single<Boolean>> retryCondition) {
        if (retryCondition == null) throw new NullPointerException("the parameter retryCondition can't be null.");
        this.times = times;
        this.intervalMillis = intervalMillis;
        this.retryCondition = retryCondition;
    }
}
