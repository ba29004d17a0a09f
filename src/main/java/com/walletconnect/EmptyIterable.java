/*
 * Iterable whose iterator method returns the shared EmptyIterator instance on every call.
 */
package com.walletconnect;

import java.util.Iterator;

public final class EmptyIterable implements Iterable {
    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
