/*
 * A MutableLiveData that hands each setValue to at most one observer callback. setValue raises
 * pending, and each wrapped observer delivers only if it can flip pending from true back to false.
 * A second observer, or a lifecycle re-delivery of the same value, finds false and is skipped.
 */
package com.prinono.cloud.core.utils;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    public static final String TAG = "SingleLiveEvent";
    public final AtomicBoolean pending = new AtomicBoolean(false);

    public final void dispatch(Observer observer, Object t) {
        if (pending.compareAndSet(true, false)) {
            // 事件被处理后置为false
            observer.onChanged(t);
        }
    }

    @MainThread
    @Override
    public void observe(@androidx.annotation.NonNull LifecycleOwner owner, @androidx.annotation.NonNull Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Observe the internal MutableLiveData
        super.observe(owner, t -> dispatch(observer, t));
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // Raised before super.setValue, because that call delivers to active observers at once and
        // would otherwise find the flag still false.
        pending.set(true);
        super.setValue(t);
    }

    // 以 null 值发出一次事件
    @MainThread
    public void clear() {
        setValue(null);
    }
}
