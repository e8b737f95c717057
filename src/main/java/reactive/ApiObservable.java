package reactive;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

/**
 * The Observable that every cloud API call returns: RxJava's Observable, under the name the code
 * gives it. Retrofit hands it out through ServiceLocator's call adapter.
 */
public class ApiObservable<T> extends Observable<T> {

    private final ObservableSource<T> source;

    public ApiObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    public static <T> ApiObservable<T> create(ObservableOnSubscribe<T> source) {
        return new ApiObservable<>(Observable.create(source));
    }

    public static <T> ApiObservable<T> wrap(ObservableSource<T> source) {
        return new ApiObservable<>(source);
    }
}
