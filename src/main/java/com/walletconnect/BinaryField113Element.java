/*
 * Represents an element of the binary field of size 2^113 as two 64-bit words, words[0] holding
 * the low bits and words[1] the high bits. Addition and subtraction are word-wise XOR. Products
 * and squares are formed at four-word width and folded back to two words by BinaryFieldOps.reduce,
 * with BitPermutation.interleaveBits giving the unreduced square. Inversion, half-trace and
 * repeated squaring chain these primitives. Methods that compute a value allocate new arrays, and
 * no method writes to words after construction.
 */
package com.walletconnect;

import java.math.BigInteger;

public final class BinaryField113Element extends AbstractFieldElement {
    public final long[] words;

    /**
     * Accepts only values 0 through 2^113 - 1; a null, negative or longer value throws.
     */
    public BinaryField113Element(BigInteger bigInteger) {
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.bitLength() > 113) {
            throw new IllegalArgumentException("x value invalid for SecT113FieldElement");
        }
        this.words = BinaryFieldUtils.fromBigInteger(113, bigInteger);
    }

    /**
     * Keeps the caller's array without copying and expects at least two words, since every method
     * indexes words[0] and words[1].
     */
    public BinaryField113Element(long[] jArr) {
        this.words = jArr;
    }

    @Override
    public final int lowestBit() {
        return ((int) this.words[0]) & 1;
    }

    @Override
    public final ECFieldElement add(ECFieldElement eCFieldElement) {
        long[] jArr = new long[2];
        long[] jArr2 = ((BinaryField113Element) eCFieldElement).words;
        long[] jArr3 = this.words;
        jArr[0] = jArr3[0] ^ jArr2[0];
        jArr[1] = jArr3[1] ^ jArr2[1];
        return new BinaryField113Element(jArr);
    }

    @Override
    public final ECFieldElement flipLowestBit() {
        long[] jArr = new long[2];
        long[] jArr2 = this.words;
        jArr[0] = jArr2[0] ^ 1;
        jArr[1] = jArr2[1];
        return new BinaryField113Element(jArr);
    }

    @Override
    public final ECFieldElement divide(ECFieldElement eCFieldElement) {
        return multiply(eCFieldElement.invert());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BinaryField113Element)) {
            return false;
        }
        long[] jArr = ((BinaryField113Element) obj).words;
        for (int i = 1; i >= 0; i--) {
            if (this.words[i] != jArr[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int getFieldSize() {
        return 113;
    }

    @Override
    public final ECFieldElement invert() {
        long[] jArr = new long[2];
        int i = 0;
        long[] jArr2 = this.words;
        // Zero has no inverse.
        while (true) {
            if (i < 2) {
                if (jArr2[i] != 0) {
                    break;
                }
                i++;
            } else {
                throw new IllegalStateException();
            }
        }
        // Computes this^(2^113 - 2), the inverse, by tracking runs of ones in the exponent.
        // Square-and-multiply gives x^3, then x^7. squareN(3) plus a multiply gives 6 ones, and
        // one more step gives 7. squareN 7, 14, 28 and 56 each double the run to reach 112 ones,
        // x^(2^112 - 1). The final square yields x^(2^113 - 2).
        long[] jArr3 = new long[2];
        long[] jArr4 = new long[2];
        long[] jArr5 = new long[4];
        BitPermutation.interleaveBits(2, jArr2, jArr5);
        BinaryFieldOps.reduce(jArr5, jArr3);
        BinaryFieldOps.multiply(jArr3, jArr2, jArr3);
        long[] jArr6 = new long[4];
        BitPermutation.interleaveBits(2, jArr3, jArr6);
        BinaryFieldOps.reduce(jArr6, jArr3);
        BinaryFieldOps.multiply(jArr3, jArr2, jArr3);
        BinaryFieldOps.squareN(3, jArr3, jArr4);
        BinaryFieldOps.multiply(jArr4, jArr3, jArr4);
        long[] jArr7 = new long[4];
        BitPermutation.interleaveBits(2, jArr4, jArr7);
        BinaryFieldOps.reduce(jArr7, jArr4);
        BinaryFieldOps.multiply(jArr4, jArr2, jArr4);
        BinaryFieldOps.squareN(7, jArr4, jArr3);
        BinaryFieldOps.multiply(jArr3, jArr4, jArr3);
        BinaryFieldOps.squareN(14, jArr3, jArr4);
        BinaryFieldOps.multiply(jArr4, jArr3, jArr4);
        BinaryFieldOps.squareN(28, jArr4, jArr3);
        BinaryFieldOps.multiply(jArr3, jArr4, jArr3);
        BinaryFieldOps.squareN(56, jArr3, jArr4);
        BinaryFieldOps.multiply(jArr4, jArr3, jArr4);
        long[] jArr8 = new long[4];
        BitPermutation.interleaveBits(2, jArr4, jArr8);
        BinaryFieldOps.reduce(jArr8, jArr);
        return new BinaryField113Element(jArr);
    }

    @Override
    public final int hashCode() {
        return HelperUtils.hashLongArrayRange(this.words, 2) ^ 113009;
    }

    @Override
    public final boolean isOne() {
        long[] jArr = this.words;
        return jArr[0] == 1 && jArr[1] == 0;
    }

    @Override
    public final boolean isZero() {
        for (int i = 0; i < 2; i++) {
            if (this.words[i] != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final ECFieldElement multiply(ECFieldElement eCFieldElement) {
        long[] jArr = new long[2];
        BinaryFieldOps.multiply(this.words, ((BinaryField113Element) eCFieldElement).words, jArr);
        return new BinaryField113Element(jArr);
    }

    @Override
    public final ECFieldElement multiplyAdd(ECFieldElement eCFieldElement, ECFieldElement eCFieldElement2, ECFieldElement eCFieldElement3) {
        return multiplyAddImpl(eCFieldElement, eCFieldElement2, eCFieldElement3);
    }

    @Override
    public final ECFieldElement multiplyAddImpl(ECFieldElement eCFieldElement, ECFieldElement eCFieldElement2, ECFieldElement eCFieldElement3) {
        long[] jArr = ((BinaryField113Element) eCFieldElement).words;
        long[] jArr2 = ((BinaryField113Element) eCFieldElement2).words;
        long[] jArr3 = ((BinaryField113Element) eCFieldElement3).words;
        long[] jArr4 = new long[4];
        long[] jArr5 = new long[8];
        BinaryFieldOps.implMultiply(this.words, jArr, jArr5);
        BinaryFieldOps.addExt(jArr4, jArr5, jArr4);
        long[] jArr6 = new long[8];
        BinaryFieldOps.implMultiply(jArr2, jArr3, jArr6);
        BinaryFieldOps.addExt(jArr4, jArr6, jArr4);
        long[] jArr7 = new long[2];
        BinaryFieldOps.reduce(jArr4, jArr7);
        return new BinaryField113Element(jArr7);
    }

    @Override
    public final ECFieldElement self() {
        return this;
    }

    @Override
    public final ECFieldElement sqrt() {
        long[] jArr = new long[2];
        long[] jArr2 = this.words;
        long reverseBits = BitPermutation.reverseBits(jArr2[0]);
        long reverseBits2 = BitPermutation.reverseBits(jArr2[1]);
        long j = (reverseBits >>> 32) | (-4294967296L & reverseBits2);
        jArr[0] = ((j << 57) ^ ((reverseBits & 0xffffffffL) | (reverseBits2 << 32))) ^ (j << 5);
        jArr[1] = (j >>> 7) ^ (j >>> 59);
        return new BinaryField113Element(jArr);
    }

    @Override
    public final ECFieldElement square() {
        long[] jArr = new long[2];
        long[] jArr2 = new long[4];
        BitPermutation.interleaveBits(2, this.words, jArr2);
        BinaryFieldOps.reduce(jArr2, jArr);
        return new BinaryField113Element(jArr);
    }

    @Override
    public final ECFieldElement squareMultiplyAdd(ECFieldElement eCFieldElement, ECFieldElement eCFieldElement2) {
        long[] jArr = ((BinaryField113Element) eCFieldElement).words;
        long[] jArr2 = ((BinaryField113Element) eCFieldElement2).words;
        long[] jArr3 = new long[4];
        long[] jArr4 = new long[4];
        BitPermutation.interleaveBits(2, this.words, jArr4);
        BinaryFieldOps.addExt(jArr3, jArr4, jArr3);
        long[] jArr5 = new long[8];
        BinaryFieldOps.implMultiply(jArr, jArr2, jArr5);
        BinaryFieldOps.addExt(jArr3, jArr5, jArr3);
        long[] jArr6 = new long[2];
        BinaryFieldOps.reduce(jArr3, jArr6);
        return new BinaryField113Element(jArr6);
    }

    @Override
    public final ECFieldElement squareN(int i) {
        if (i < 1) {
            return this;
        }
        long[] jArr = new long[2];
        BinaryFieldOps.squareN(i, this.words, jArr);
        return new BinaryField113Element(jArr);
    }

    @Override
    public final ECFieldElement subtract(ECFieldElement eCFieldElement) {
        return add(eCFieldElement);
    }

    @Override
    public final boolean isLowestBitSet() {
        return (this.words[0] & 1) != 0;
    }

    @Override
    public final BigInteger toBigInteger() {
        byte[] bArr = new byte[16];
        for (int i = 0; i < 2; i++) {
            long j = this.words[i];
            if (j != 0) {
                ByteUtils.putLong(1 - i << 3, j, bArr);
            }
        }
        return new BigInteger(1, bArr);
    }

    @Override
    public final ECFieldElement halfTrace() {
        long[] jArr = new long[2];
        long[] jArr2 = new long[4];
        long[] jArr3 = this.words;
        long j = jArr3[0];
        jArr[0] = j;
        long j2 = jArr3[1];
        jArr[1] = j2;
        for (int i = 1; i < 113; i += 2) {
            BinaryFieldOps.implSquare(jArr, jArr2);
            BinaryFieldOps.reduce(jArr2, jArr);
            BinaryFieldOps.implSquare(jArr, jArr2);
            BinaryFieldOps.reduce(jArr2, jArr);
            jArr[0] = jArr[0] ^ j;
            jArr[1] = jArr[1] ^ j2;
        }
        return new BinaryField113Element(jArr);
    }
}
