package com.pengxr.modular.eventbus.generated.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * PROVISIONAL: one event of the bus; c posts a value to the observers.
 */
public final class Event<T> {
    private final List<Consumer<T>> observers = new CopyOnWriteArrayList<>();

    public void observe(Consumer<T> observer) {
        observers.add(observer);
    }

    public void c(T value) {
        for (Consumer<T> observer : observers) {
            observer.accept(value);
        }
    }
}
