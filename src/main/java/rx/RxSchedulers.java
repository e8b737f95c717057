package rx;

import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * The schedulers of background work: io() and background() to run it, and the transformers that
 * run it on io and deliver on the main thread.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return Schedulers.io();
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return Schedulers.ioToMain();
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return Schedulers.ioToMain();
    }
}
