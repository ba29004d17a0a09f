/*
 * Holds four byte-array constants that are decoded from hex once, when the class loads, and shared
 * by every reader.
 */
package com.walletconnect;

public abstract class KeyEncodingPrefixes extends EncodingSupport {
    public static final byte[] X448_PREFIX = HexCodec.decode("3042300506032b656f033900");
    public static final byte[] X25519_PREFIX = HexCodec.decode("302a300506032b656e032100");
    public static final byte[] ED448_PREFIX = HexCodec.decode("3043300506032b6571033a00");
    public static final byte[] ED25519_PREFIX = HexCodec.decode("302a300506032b6570032100");
}
