/*
 * Declares an indexed, iterable sequence whose subclasses supply positional reads and writes, a
 * size and their own iterator.
 */
package com.walletconnect;

import java.util.Iterator;

public abstract class AbstractIndexedList2<E> implements Iterable<E>, MarkerInterface9 {
    public abstract E get(int index);

    @Override
    public abstract Iterator<E> iterator();

    public abstract void set(int index, E element);

    public abstract int size();
}
