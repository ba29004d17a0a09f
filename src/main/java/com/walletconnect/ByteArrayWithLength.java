/*
 * Mutable holder pairing a byte array with a separate length count.
 */
package com.walletconnect;

public final class ByteArrayWithLength {
    public byte[] data;
    public int length;
}
