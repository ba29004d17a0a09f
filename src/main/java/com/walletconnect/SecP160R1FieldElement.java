/*
 * Field element modulo the secp160r1 prime P, held as five 32-bit limbs with limbs[0] least
 * significant. Each arithmetic method writes its result into a new five-limb array wrapped in a
 * new element, and results are kept below P.
 */
package com.walletconnect;

import java.math.BigInteger;

public final class SecP160R1FieldElement extends FieldElementBase {
    public static final BigInteger Q = SecP160R1Constants.Q;
    public final int[] limbs;

    public SecP160R1FieldElement(BigInteger x) {
        super(1);
        // Rejects null, negatives and values at or above Q, so callers get an exception rather
        // than a silently reduced value.
        if (x == null || x.signum() < 0 || x.compareTo(Q) >= 0) {
            throw new IllegalArgumentException("x value invalid for SecP160R1FieldElement");
        }
        int[] z = AnnotationUtils.fromBigInteger(x);
        // Values in [P, 2^160) are reduced into the field
        if (z[4] == -1) {
            int[] p = SecP160R1Field.P;
            if (AnnotationUtils.isGreaterOrEqual(z, p)) {
                AnnotationUtils.subtractFrom(p, z);
            }
        }
        this.limbs = z;
    }

    public SecP160R1FieldElement(int[] limbs) {
        super(1);
        // Stores the array as given, with no range check; callers must pass five limbs already
        // below P.
        this.limbs = limbs;
    }

    @Override
    public final boolean isZero() {
        return AnnotationUtils.isZero(this.limbs);
    }

    @Override
    public final boolean isOne() {
        return AnnotationUtils.isOne(this.limbs);
    }

    @Override
    public final boolean testBitZero() {
        // limbs[0] is the lowest word, so its low bit is the value's parity.
        return (this.limbs[0] & 1) == 1;
    }

    @Override
    public final BigInteger toBigInteger() {
        return AnnotationUtils.toBigInteger(this.limbs);
    }

    @Override
    public final int getFieldSize() {
        return Q.bitLength();
    }

    @Override
    public final FieldElementBase add(FieldElementBase b) {
        int[] z = new int[5];
        int[] other = ((SecP160R1FieldElement) b).limbs;
        // Reduce once when the sum carried out of 160 bits or landed in [P, 2^160); both inputs
        // are below P, so the sum is below 2P and a single reduction suffices.
        if (AnnotationUtils.add(this.limbs, other, z) != 0 || z[4] == -1 && AnnotationUtils.isGreaterOrEqual(z, SecP160R1Field.P)) {
            ViewUtils.addWordTo(5, -2147483647, z);
        }
        return new SecP160R1FieldElement(z);
    }

    @Override
    public final FieldElementBase addOne() {
        int[] z = new int[5];
        // Same single reduction as add, since x + 1 is at most P.
        if (ViewUtils.increment(5, this.limbs, z) != 0 || z[4] == -1 && AnnotationUtils.isGreaterOrEqual(z, SecP160R1Field.P)) {
            ViewUtils.addWordTo(5, -2147483647, z);
        }
        return new SecP160R1FieldElement(z);
    }

    @Override
    public final FieldElementBase subtract(FieldElementBase b) {
        int[] z = new int[5];
        SecP160R1Field.subtract(this.limbs, ((SecP160R1FieldElement) b).limbs, z);
        return new SecP160R1FieldElement(z);
    }

    @Override
    public final FieldElementBase multiply(FieldElementBase b) {
        int[] z = new int[5];
        SecP160R1Field.multiply(this.limbs, ((SecP160R1FieldElement) b).limbs, z);
        return new SecP160R1FieldElement(z);
    }

    @Override
    public final FieldElementBase divide(FieldElementBase b) {
        int[] z = new int[5];
        // Computes b's inverse modulo P into z, then multiplies it by this element.
        ModularArithmetic.invert(SecP160R1Field.P, ((SecP160R1FieldElement) b).limbs, z);
        SecP160R1Field.multiply(z, this.limbs, z);
        return new SecP160R1FieldElement(z);
    }

    @Override
    public final FieldElementBase negate() {
        int[] z = new int[5];
        int[] iArr = this.limbs;
        // Zero stays zero instead of becoming P, which would break the below-P rule.
        if (AnnotationUtils.isZero(iArr)) {
            z[0] = 0;
            z[1] = 0;
            z[2] = 0;
            z[3] = 0;
            z[4] = 0;
        } else {
            AnnotationUtils.subtract(SecP160R1Field.P, iArr, z);
        }
        return new SecP160R1FieldElement(z);
    }

    @Override
    public final FieldElementBase square() {
        int[] z = new int[5];
        SecP160R1Field.square(this.limbs, z);
        return new SecP160R1FieldElement(z);
    }

    @Override
    public final FieldElementBase invert() {
        int[] z = new int[5];
        ModularArithmetic.invert(SecP160R1Field.P, this.limbs, z);
        return new SecP160R1FieldElement(z);
    }

    @Override
    public final FieldElementBase sqrt() {
        int[] x1 = this.limbs;
        // Zero and one are their own square roots.
        if (AnnotationUtils.isZero(x1) || AnnotationUtils.isOne(x1)) {
            return this;
        }
        // Since P ≡ 3 mod 4, a root candidate is x^((P+1)/4) = x^(2^158 − 2^29); the chain builds
        // x^(2^k − 1) for k = 2, 4, 8, 16, 32, 64, 128, then 129, and 29 squarings shift that to
        // the target exponent.
        int[] t1 = new int[5];
        SecP160R1Field.square(x1, t1);
        SecP160R1Field.multiply(t1, x1, t1);
        int[] t2 = new int[5];
        SecP160R1Field.squareN(2, t1, t2);
        SecP160R1Field.multiply(t2, t1, t2);
        SecP160R1Field.squareN(4, t2, t1);
        SecP160R1Field.multiply(t1, t2, t1);
        SecP160R1Field.squareN(8, t1, t2);
        SecP160R1Field.multiply(t2, t1, t2);
        SecP160R1Field.squareN(16, t2, t1);
        SecP160R1Field.multiply(t1, t2, t1);
        SecP160R1Field.squareN(32, t1, t2);
        SecP160R1Field.multiply(t2, t1, t2);
        SecP160R1Field.squareN(64, t2, t1);
        SecP160R1Field.multiply(t1, t2, t1);
        SecP160R1Field.square(t1, t2);
        SecP160R1Field.multiply(t2, x1, t2);
        SecP160R1Field.squareN(29, t2, t2);
        SecP160R1Field.square(t2, t1);
        // The candidate is a root only if its square gives x back; otherwise x has no square root
        // and null is returned.
        if (AnnotationUtils.equal(x1, t1)) {
            return new SecP160R1FieldElement(t2);
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SecP160R1FieldElement)) {
            return false;
        }
        return AnnotationUtils.equal(this.limbs, ((SecP160R1FieldElement) other).limbs);
    }

    @Override
    public final int hashCode() {
        // Mixes Q's hash with the five limbs' hash, so equal elements hash alike.
        return Q.hashCode() ^ AnnotationUtils.hashWords(5, this.limbs);
    }
}
