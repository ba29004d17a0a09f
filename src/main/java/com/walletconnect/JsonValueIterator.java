/*
 * The result of next depends on which constructor ran: built from a c, it returns what a()
 * returns; built from a d, it returns the k field of that result.
 */
package com.walletconnect;

public final class JsonValueIterator extends com.airbnb.lottie.parser.moshi.e {
    public final int kind;

    public JsonValueIterator(com.airbnb.lottie.parser.moshi.c source) {
        super(source.a);
        this.kind = 0;
    }

    public JsonValueIterator(com.airbnb.lottie.parser.moshi.d source) {
        super(source.a);
        this.kind = 1;
    }

    @Override
    public final Object next() {
        // kind is 0 from the c constructor and 1 from the d constructor, and no other value is
        // ever set.
        switch (kind) {
            case 0:
                return a();
            default:
                return a().k;
        }
    }
}
