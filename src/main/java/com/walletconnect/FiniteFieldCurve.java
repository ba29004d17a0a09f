/*
 * Works with a curve over a field selected by its characteristic. The constructor resolves that
 * field and hands it to ECCurveBase. decompressPoint rebuilds a point from x and one bit of y.
 * createRandomPoint multiplies two random field elements drawn from 1 to characteristic minus 1.
 */
package com.walletconnect;

import java.math.BigInteger;
import java.security.SecureRandom;

public abstract class FiniteFieldCurve extends ECCurveBase {
    @Override
    public final ECPointBase decompressPoint(int yTilde, BigInteger xValue) {
        ECFieldElement x = fromBigInteger(xValue);
        // Computes the curve equation's right side as (x² + a)·x + b, which equals x³ + ax + b.
        ECFieldElement rhs = x.square().add(coefficientA).multiply(x).add(coefficientB);
        ECFieldElement y = rhs.sqrt();
        // Without a square root, no point on the curve has this x.
        if(y == null) {
            throw new IllegalArgumentException("Invalid point compression");
        }
        // The root and its negation differ in their lowest bit, so the one whose bit 0 matches
        // yTilde is kept.
        if(y.testBitZero() != (yTilde == 1)) {
            y = y.negate();
        }
        return this.createPoint(x, y);
    }

    // Uses the shared field instances for characteristic 2 and 3, otherwise creates a new field.
    private static BinaryField characteristicField(BigInteger characteristic) {
        BinaryField defaultField = FieldConstants.GF_2;
        int value;
        BinaryField field;
        int bitLength = characteristic.bitLength();
        // Rejects zero, negative values and 1, since 1 is the only positive number with a bit
        // length below 2.
        if(characteristic.signum() <= 0 || bitLength < 2) {
            throw new IllegalArgumentException("\'characteristic\' must be >= 2");
        }
        // A bit length of 2 covers only 2 and 3, so both are served by the shared fields.
        if(bitLength < 3) {
            value = characteristic.intValue();
            if(value != 2) {
                if(value == 3) {
                    return FieldConstants.GF_3;
                }
            }
            else {
                return FieldConstants.GF_2;
            }
        }
        field = new BinaryField(characteristic);
        return field;
    }

    @Override
    public ECFieldElement createRandomPoint(SecureRandom random) {
        BigInteger characteristic = this.field.getCharacteristic();
        BigInteger first;
        // Rejection sampling: any draw that is not positive or not below the characteristic is
        // drawn again. With characteristic 7, for example, the draws 0 and 7 are discarded.
        do {
            first = RandomUtils.createRandomBigInteger(characteristic.bitLength(), random);
            if(first.signum() <= 0) {
                continue;
            }
            if(first.compareTo(characteristic) < 0) {
                break;
            }
        }
        while(true);
        ECFieldElement element = this.fromBigInteger(first);
        // The second factor uses the same rejection rule and is multiplied into the first element.
        do {
            BigInteger second = RandomUtils.createRandomBigInteger(characteristic.bitLength(), random);
            if(second.signum() <= 0) {
                continue;
            }
            if(second.compareTo(characteristic) >= 0) {
                continue;
            }
            return element.multiply(this.fromBigInteger(second));
        }
        while(true);
    }

    public FiniteFieldCurve(BigInteger characteristic) {
        super(FiniteFieldCurve.characteristicField(characteristic));
    }
}
