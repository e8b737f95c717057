/*
 * Walks i1 to its end and then i2 as one sequence. currentIterator switches from i1 to i2 once,
 * inside hasNext() or next(), and never switches back. lastIterator records which source produced
 * the latest element so remove() reaches it.
 */
package net.talletra.group;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the first iterator, then over the second one.
 */
public final class ChainedIterator<E> implements Iterator<E> {

    public final Iterator<E> i1;

    public final Iterator<E> i2;

    public Iterator<E> currentIterator;

    private Iterator<E> lastIterator;

    public ChainedIterator(Iterator<E> i1, Iterator<E> i2) {
        if (i1 == null) {
            throw new NullPointerException("i1");
        }
        if (i2 == null) {
            throw new NullPointerException("i2");
        }

        this.i1 = i1;
        this.i2 = i2;
        currentIterator = this.i1;
        lastIterator = this.i1;
    }

    @Override
    public boolean hasNext() {
        for (;;) {
            if (currentIterator.hasNext()) {
                return true;
            }
            if (currentIterator == i1) {
                currentIterator = i2;
                continue;
            }
            break;
        }
        return false;
    }

    @Override
    public E next() {
        for (;;) {
            try {
                // No hasNext() call is needed first, because an exhausted i1 is detected by its
                // NoSuchElementException. With i1=[a] and i2=[b], next() gives a, then b after
                // switching, and then i2's exception propagates.
                E next = currentIterator.next();
                lastIterator = currentIterator;
                return next;
            } catch (NoSuchElementException e) {
                if (currentIterator == i1) {
                    currentIterator = i2;
                    continue;
                }
                throw e;
            }
        }
    }

    @Override
    public void remove() {
        // Delegated to the iterator that returned the last element.
        lastIterator.remove();
    }
}
