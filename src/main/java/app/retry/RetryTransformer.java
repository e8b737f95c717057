package app.retry;

import org.reactivestreams.Publisher;

import gk.b_2;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.MaybeTransformer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;

import io.reactivex.rxjava3.core.BackpressureStrategy;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * Applies the same scheduling, result mapping, error mapping, delayed retry and error callback
 * to every reactive type.
 */
public class RetryTransformer<T> implements FlowableTransformer<T, T>, ObservableTransformer<T, T>,
        SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

    /**
     * Resolved at each apply, not at construction.
     */
    public static final Provider<Scheduler> DEFAULT_SCHEDULER = new Provider<Scheduler>() {
        @Override
        public Scheduler call() {
            return b_2.g();
        }
    };
    /**
     * Providers are called inside apply, so each chain gets the scheduler the provider returns at
     * assembly time.
     */
    public final Provider<Scheduler> subscribeScheduler;
    public final Provider<Scheduler> observeScheduler;
    public final Function<T, Observable<T>> nextMapper;
    public final Function<Throwable, Observable<T>> errorMapper;
    public final Function<Throwable, RetryConfig> retryConfigProvider;
    public final Consumer<Throwable> errorConsumer;


    /**
     * Uses the same default provider for both subscribing and observing.
     */
    public RetryTransformer(Function<T, Observable<T>> nextMapper, Function<Throwable, Observable<T>> errorMapper,
                            Function<Throwable, RetryConfig> retryConfigProvider, Consumer<Throwable> errorConsumer) {
        this(DEFAULT_SCHEDULER, DEFAULT_SCHEDULER, nextMapper, errorMapper, retryConfigProvider, errorConsumer);
    }


    public RetryTransformer(Provider<Scheduler> subscribeScheduler, Provider<Scheduler> observeScheduler,
                            Function<T, Observable<T>> nextMapper,
                            Function<Throwable, Observable<T>> errorMapper,
                            Function<Throwable, RetryConfig> retryConfigProvider, Consumer<Throwable> errorConsumer) {
        // No argument is checked here; a null scheduler provider fails as soon as apply runs.
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.nextMapper = nextMapper;
        this.errorMapper = errorMapper;
        this.retryConfigProvider = retryConfigProvider;
        this.errorConsumer = errorConsumer;
    }


    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // Each apply builds a new retry handler, so chains built by one transformer keep separate
        // attempt counts. Resubscriptions of one chain share a count.
        return upstream.I4(subscribeScheduler.call())
                .C2(new Function<T, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(T response) throws Throwable {
                        // nextMapper returns an Observable, which has no backpressure. BUFFER
                        // queues its items without bound until downstream requests them.
                        return nextMapper.apply(response).F7(BackpressureStrategy.BUFFER);
                    }
                })
                .e5(new Function<Throwable, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(Throwable throwable) throws Throwable {
                        // Same BUFFER conversion for the fallback stream returned for an error.
                        return errorMapper.apply(throwable).F7(BackpressureStrategy.BUFFER);
                    }
                })
                .Y5(new FlowableRetryWithDelay(retryConfigProvider))
                .k2(errorConsumer)
                .I4(observeScheduler.call());
    }


    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Only this path uses ObservableRetryWithDelay, whose count starts at 1. The same times
        // value therefore allows one retry fewer here than on the Flowable, Single, Maybe and
        // Completable paths.
        return upstream.x4(subscribeScheduler.call())
                .w2(new Function<T, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(T response) throws Throwable {
                        return nextMapper.apply(response);
                    }
                })
                .D4(new Function<Throwable, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(Throwable throwable) throws Throwable {
                        return errorMapper.apply(throwable);
                    }
                })
                .r5(new ObservableRetryWithDelay(retryConfigProvider))
                .f2(errorConsumer)
                .x4(observeScheduler.call());
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // Single, Maybe and Completable reuse FlowableRetryWithDelay, so they follow its counting
        // from 0.
        return upstream.h1(subscribeScheduler.call())
                .r0(new Function<T, SingleSource<T>>() {
                    @Override
                    public SingleSource<T> apply(T response) throws Throwable {
                        return nextMapper.apply(response).t2();
                    }
                })
                .l1(new Function<Throwable, SingleSource<T>>() {
                    @Override
                    public SingleSource<T> apply(Throwable throwable) throws Throwable {
                        return errorMapper.apply(throwable).t2();
                    }
                })
                .A1(new FlowableRetryWithDelay(retryConfigProvider))
                .i0(errorConsumer)
                .h1(observeScheduler.call());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream.o1(subscribeScheduler.call())
                .s0(new Function<T, MaybeSource<T>>() {
                    @Override
                    public MaybeSource<T> apply(T response) throws Throwable {
                        return nextMapper.apply(response).s2();
                    }
                })
                .s1(new Function<Throwable, MaybeSource<T>>() {
                    @Override
                    public MaybeSource<T> apply(Throwable throwable) throws Throwable {
                        return errorMapper.apply(throwable).s2();
                    }
                })
                .H1(new FlowableRetryWithDelay(retryConfigProvider))
                .i0(errorConsumer)
                .o1(observeScheduler.call());
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        // A Completable has no items, so nextMapper is not used and only errorMapper shapes the
        // result.
        return upstream.v0(subscribeScheduler.call())
                .y0(new Function<Throwable, CompletableSource>() {
                    @Override
                    public CompletableSource apply(Throwable error) throws Throwable {
                        return errorMapper.apply(error).w3();
                    }
                })
                .N0(new FlowableRetryWithDelay(retryConfigProvider))
                .P(errorConsumer)
                .v0(observeScheduler.call());
    }
}
