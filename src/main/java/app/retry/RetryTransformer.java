/*
 * Wraps any RxJava stream in one pipeline: subscribe on one scheduler, map each item through
 * nextMapper, replace any error with errorMapper's stream, retry through a delay handler, report
 * the final error to errorConsumer, then deliver on the observe scheduler. Each apply builds that
 * chain for its own type and turns the mappers' Observable into the shape that type needs. Retries
 * only happen when errorMapper's stream itself fails, because a stream that completes normally
 * ends the chain without an error.
 */
package app.retry;

import org.reactivestreams.Publisher;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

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
     * Both schedulers default to the Android main thread, so the four-argument constructor
     * subscribes and observes there.
     */
    public static final Provider<Scheduler> DEFAULT_SCHEDULER = new Provider<Scheduler>() {
        @Override
        public Scheduler call() {
            return AndroidSchedulers.mainThread();
        }
    };
    public final Provider<Scheduler> subscribeScheduler;
    public final Provider<Scheduler> observeScheduler;
    /**
     * nextMapper turns each upstream item into a stream of replacement items; errorMapper turns a
     * failure into the stream that takes over.
     */
    public final Function<T, Observable<T>> nextMapper;
    public final Function<Throwable, Observable<T>> errorMapper;
    public final Function<Throwable, RetryConfig> retryConfigProvider;
    public final Consumer<Throwable> errorConsumer;


    public RetryTransformer(Function<T, Observable<T>> nextMapper, Function<Throwable, Observable<T>> errorMapper,
                            Function<Throwable, RetryConfig> retryConfigProvider, Consumer<Throwable> errorConsumer) {
        this(DEFAULT_SCHEDULER, DEFAULT_SCHEDULER, nextMapper, errorMapper, retryConfigProvider, errorConsumer);
    }


    /**
     * Stores the six arguments as given, without null checks; the scheduler providers are called
     * each time apply runs, not here.
     */
    public RetryTransformer(Provider<Scheduler> subscribeScheduler, Provider<Scheduler> observeScheduler,
                            Function<T, Observable<T>> nextMapper,
                            Function<Throwable, Observable<T>> errorMapper,
                            Function<Throwable, RetryConfig> retryConfigProvider, Consumer<Throwable> errorConsumer) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.nextMapper = nextMapper;
        this.errorMapper = errorMapper;
        this.retryConfigProvider = retryConfigProvider;
        this.errorConsumer = errorConsumer;
    }


    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // Order matters: onErrorResumeNext follows flatMap, so it catches both upstream errors and
        // exceptions thrown by nextMapper, and retryWhen sees only errors from errorMapper's
        // stream. A retry re-subscribes the whole chain, upstream included. The retry handler is
        // created once per apply call, so its attempt count is shared by every subscription to the
        // returned stream and never resets after a success.
        return upstream.subscribeOn(subscribeScheduler.call())
                .flatMap(new Function<T, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(T response) throws Throwable {
                        // BUFFER holds items without bound when downstream requests fewer than the
                        // mapper's Observable emits.
                        return nextMapper.apply(response).toFlowable(BackpressureStrategy.BUFFER);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(Throwable throwable) throws Throwable {
                        return errorMapper.apply(throwable).toFlowable(BackpressureStrategy.BUFFER);
                    }
                })
                .retryWhen(new FlowableRetryWithDelay(retryConfigProvider))
                .doOnError(errorConsumer)
                .observeOn(observeScheduler.call());
    }


    /**
     * Same chain without backpressure conversion; Observable.retryWhen needs an Observable-based
     * handler, so ObservableRetryWithDelay is used here.
     */
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(subscribeScheduler.call())
                .flatMap(new Function<T, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(T response) throws Throwable {
                        return nextMapper.apply(response);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(Throwable throwable) throws Throwable {
                        return errorMapper.apply(throwable);
                    }
                })
                .retryWhen(new ObservableRetryWithDelay(retryConfigProvider))
                .doOnError(errorConsumer)
                .observeOn(observeScheduler.call());
    }

    /**
     * Single, Maybe and Completable retryWhen take a Flowable of errors, which is why these paths
     * use FlowableRetryWithDelay.
     */
    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.subscribeOn(subscribeScheduler.call())
                .flatMap(new Function<T, SingleSource<T>>() {
                    @Override
                    public SingleSource<T> apply(T response) throws Throwable {
                        // singleOrError needs exactly one item: an empty mapper stream fails with
                        // NoSuchElementException and more than one item fails with
                        // IllegalArgumentException, and these failures go on to errorMapper.
                        return nextMapper.apply(response).singleOrError();
                    }
                })
                .onErrorResumeNext(new Function<Throwable, SingleSource<T>>() {
                    @Override
                    public SingleSource<T> apply(Throwable throwable) throws Throwable {
                        // A failure here, including a wrong item count from errorMapper's stream,
                        // reaches the retry handler.
                        return errorMapper.apply(throwable).singleOrError();
                    }
                })
                .retryWhen(new FlowableRetryWithDelay(retryConfigProvider))
                .doOnError(errorConsumer)
                .observeOn(observeScheduler.call());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> upstream) {
        return upstream.subscribeOn(subscribeScheduler.call())
                .flatMap(new Function<T, MaybeSource<T>>() {
                    @Override
                    public MaybeSource<T> apply(T response) throws Throwable {
                        // singleElement turns an empty stream into an empty Maybe and fails with
                        // IllegalArgumentException on more than one item.
                        return nextMapper.apply(response).singleElement();
                    }
                })
                .onErrorResumeNext(new Function<Throwable, MaybeSource<T>>() {
                    @Override
                    public MaybeSource<T> apply(Throwable throwable) throws Throwable {
                        return errorMapper.apply(throwable).singleElement();
                    }
                })
                .retryWhen(new FlowableRetryWithDelay(retryConfigProvider))
                .doOnError(errorConsumer)
                .observeOn(observeScheduler.call());
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream.subscribeOn(subscribeScheduler.call())
                .onErrorResumeNext(new Function<Throwable, CompletableSource>() {
                    @Override
                    public CompletableSource apply(Throwable error) throws Throwable {
                        // A Completable has no items, so nextMapper is never used; errorMapper's
                        // stream only signals completion or error, and its items are dropped.
                        return errorMapper.apply(error).ignoreElements();
                    }
                })
                .retryWhen(new FlowableRetryWithDelay(retryConfigProvider))
                .doOnError(errorConsumer)
                .observeOn(observeScheduler.call());
    }
}
