/*
 * Iterates a MappedSequence's source lazily, passing each element through the transformer only
 * when next is called; hasNext just checks the source, and remove always throws.
 */
package com.walletconnect;

import java.util.Iterator;

public final class MappingIterator implements Iterator, MarkerInterface9 {

    public final MappedSequence transform;
    public final Iterator sourceIterator;

    public MappingIterator(MappedSequence transform) {

        this.transform = transform;
        // The source iterator is taken once here, so each MappingIterator makes a single pass.
        this.sourceIterator = transform.source.iterator();
    }

    @Override
    public final boolean hasNext() {

        return sourceIterator.hasNext();
    }

    @Override
    public final Object next() {

        return transform.transformer.invoke(sourceIterator.next());
    }

    @Override
    public final void remove() {

        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
