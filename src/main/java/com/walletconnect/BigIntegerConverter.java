/*
 * Holds a MAC engine over the given digest, with input and output buffers of the engine's MAC
 * size. It also turns byte strings into non-negative BigIntegers cut to the bit length of modulus.
 */
package com.walletconnect;

import java.math.BigInteger;

public final class BigIntegerConverter implements NonceCalculator {
    public static final BigInteger ZERO = BigInteger.valueOf(0);
    public BigInteger modulus;
    public final MacEngine engine;
    public final byte[] inputBuffer;
    public final byte[] outputBuffer;

    public BigIntegerConverter(DigestEngine digest) {
        this.engine = new MacEngine(digest);
        int size = this.engine.macSize;
        this.inputBuffer = new byte[size];
        this.outputBuffer = new byte[size];
    }

    public final BigInteger bytesToBigInteger(byte[] buf) {
        BigInteger bigInteger = new BigInteger(1, buf);
        // Excess low bits are shifted off when the input is longer than modulus: a 32-byte buffer
        // (256 bits) against a 255-bit modulus is shifted right by 1. modulus must be set first.
        return buf.length * 8 > this.modulus.bitLength() ? bigInteger.shiftRight((buf.length * 8) - this.modulus.bitLength()) : bigInteger;
    }
}
