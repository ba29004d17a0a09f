/*
 * Holds a header, an int count and a payload in final fields set once by the constructor.
 */
package com.walletconnect;

public final class TripleHolder {
    public final HeaderPart header;
    public final int count;
    public final PayloadPart payload;

    public TripleHolder(HeaderPart header, int count, PayloadPart payload) {
        this.header = header;
        this.count = count;
        this.payload = payload;
    }
}
