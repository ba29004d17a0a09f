/*
 * Wraps a byte array, passing its first 25 bytes to the parent and keeping the whole array for
 * getBytes.
 */
package com.walletconnect;

import java.util.Arrays;

public final class ByteArrayParcelable extends ParcelableBase {
    public final byte[] bytes;

    /**
     * Arrays.copyOfRange pads with zeros when the input holds fewer than 25 bytes and throws
     * NullPointerException on null; the field keeps the caller's own array, not a copy.
     */
    public ByteArrayParcelable(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return this.bytes;
    }

}
