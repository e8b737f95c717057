/*
 * Small working stand-in for ModularEventBus (com.pengxr.modular.eventbus, served by no registry):
 * one event of the app's generated EventDefineOf* classes, with only the members the app calls.
 * Values reach observers on the main thread. An observer bound to a LifecycleOwner gets them while
 * the owner is started and is dropped when it is destroyed (LiveData does that work). A sticky event
 * hands its last value to each new observer until clearStickyEvent; any other event reaches only
 * observers registered before the value was posted.
 */
package com.pengxr.modular.eventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public class Event<T> {

    private final MutableLiveData<T> data = new MutableLiveData<>();
    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final boolean sticky;
    // Values posted so far, and that count when the sticky value was last cleared.
    private int version;
    private int clearedVersion;

    public Event(boolean sticky) {
        this.sticky = sticky;
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        Observer<T> wrapper = wrap(observer);
        if (wrapper == null) {
            return;
        }
        data.observe(owner, wrapper);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                wrappers.remove(observer, wrapper);
            }
        });
    }

    public void observeForever(Observer<? super T> observer) {
        Observer<T> wrapper = wrap(observer);
        if (wrapper != null) {
            data.observeForever(wrapper);
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        if (wrapper != null) {
            data.removeObserver(wrapper);
        }
    }

    /** Delivers at once on the main thread; from any other thread, in order on the main thread. */
    public void post(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            set(value);
        } else {
            mainHandler.post(() -> set(value));
        }
    }

    public void clearStickyEvent() {
        clearedVersion = version;
    }

    private void set(T value) {
        version++;
        data.setValue(value);
    }

    // Null when the observer is already registered. The wrapper passes on only values this observer
    // has not seen: those posted after it was added, and for a sticky event the last one not cleared.
    private Observer<T> wrap(Observer<? super T> observer) {
        if (wrappers.containsKey(observer)) {
            return null;
        }
        int[] seen = {sticky ? clearedVersion : version};
        Observer<T> wrapper = value -> {
            if (seen[0] < version) {
                seen[0] = version;
                observer.onChanged(value);
            }
        };
        wrappers.put(observer, wrapper);
        return wrapper;
    }
}
