/*
 * Payload that keeps a byte array and passes a string to PayloadBase together with the fixed
 * values 1 and false. The array goes through HelperUtils.cloneBytes on the way in and on each
 * read.
 */
package com.walletconnect;

public final class ByteArrayPayload extends PayloadBase {
    public final byte[] payload;

    public ByteArrayPayload(byte[] bArr, String str) {
        super(1, false, str);
        this.payload = HelperUtils.cloneBytes(bArr);
    }

    public final byte[] getPayload() {
        return HelperUtils.cloneBytes(this.payload);
    }
}
