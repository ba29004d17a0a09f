/*
 * Binds an indexed iterator, sized from a collection's size, to that collection and a kind code.
 */
package com.walletconnect;

public final class ParserWrapper extends IndexedIteratorBase {
    public final int kind;
    public final Object source;

    public ParserWrapper(ArraySetBase exception) {
        super(exception.size);
        // Array sets always take kind 2, while array maps take the kind the caller passes.
        this.kind = 2;
        this.source = exception;
    }

    public ParserWrapper(ArrayMapBase callHandler, int kind) {
        super(callHandler.size);
        this.kind = kind;
        this.source = callHandler;
    }
}
