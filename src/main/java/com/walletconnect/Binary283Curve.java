/*
 * Defines a 283-bit binary-field elliptic curve with a = 0, b = 1, cofactor 4 and a fixed group
 * order, and reports it as a Koblitz curve. The constructor fills these parameters and builds one
 * point at infinity that the curve keeps and reuses. The remaining methods are factories for field
 * elements, points and a packed table of point coordinates. Only coordinate system 6, the one set
 * in the constructor, is accepted.
 */
package com.walletconnect;

import java.math.BigInteger;

public final class Binary283Curve extends ECCurveBase2
{
    public static final CurveElement[] AFFINE_ZS = {new BinaryFieldElement(CurveConstants.ONE)};
    public final ECPointImpl infinity;

    public Binary283Curve() {
        super(283, 5, 7, 12);
        // The point at infinity has null coordinates; it is built once per curve and returned by
        // getInfinity.
        this.infinity = new ECPointImpl(this, null, null, 13);
        coefficientA = fromBigInteger(BigInteger.valueOf(0L));
        coefficientB = fromBigInteger(BigInteger.valueOf(1L));
        // Signum 1 makes BigInteger read the decoded bytes as a positive number, whatever the top
        // bit of the first byte is.
        order = new BigInteger(1, HexCodec.decode("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE9AE2ED07577265DFF7F94451E061E163C61"));
        cofactor = BigInteger.valueOf(4L);
        coordinateSystem = 6;
    }

    @Override
    public final ECCurveBase newCurve() {
        return new Binary283Curve();
    }

    @Override
    public final CurveElement createPoints(final ECPointBase[] array, final int n) {
        // Each point contributes 5 words for x followed by 5 words for y
        final long[] computeResult = new long[n * 5 * 2];
        int n2 = 0;
        for (int i = 0; i < n; ++i, n2 += 5) {
            final ECPointBase ecPointBase = array[0 + i];
            FieldElementEncoder.copy(((BinaryFieldElement)ecPointBase.x).value, computeResult, n2);
            n2 += 5;
            FieldElementEncoder.copy(((BinaryFieldElement)ecPointBase.y).value, computeResult, n2);
        }
        return new BinaryPointTable(this, n, computeResult, 26);
    }

    @Override
    public final CurveElement createDefaultElement() {
        return new BinaryFieldElementRaw(2);
    }

    @Override
    public final ECPointBase createPoint(final CurveElement ecFieldElement, final CurveElement ecFieldElement2) {
        return new ECPointImpl(this, ecFieldElement, ecFieldElement2, 13);
    }

    @Override
    public final ECPointBase createPointWithZs(final CurveElement ecFieldElement, final CurveElement ecFieldElement2, final CurveElement[] array) {
        return new ECPointImpl(this, ecFieldElement, ecFieldElement2, array, 13);
    }

    @Override
    public final CurveElement fromBigInteger(final BigInteger bigInteger) {
        return new BinaryFieldElement(bigInteger);
    }

    @Override
    public final boolean isKoblitz() {
        return true;
    }

    @Override
    public final int getFieldSize() {
        return 283;
    }

    @Override
    public final ECPointBase getInfinity() {
        return this.infinity;
    }

    @Override
    public final boolean isValidCoordinateSystem(final int n) {
        // Accepts only 6, the coordinate system set in the constructor.
        return n == 6;
    }
}
