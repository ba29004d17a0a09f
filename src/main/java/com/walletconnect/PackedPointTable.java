/*
 * Holds a table of points for one of two curve implementations, packed into one long array with 18
 * longs per point: nine for x, then nine for y. getPoint reads entry i by scanning every entry and
 * keeping only the one whose index matches, so the same memory is read for any index.
 * getPointUnchecked reads entry i directly at offset i * 18. When curveType is 0, points are built
 * through BinaryCurveFactory; any other value uses BinaryCurveFactoryAlt.
 */
package com.walletconnect;

public final class PackedPointTable extends ECFieldElement {

    public final ECCurveBase2 curve;

    public final long[] coordinates;

    /**
     * Number of packed points; coordinates must hold at least fieldSize * 18 longs.
     */
    public final int fieldSize;
    public final int curveType;

    public PackedPointTable(ECCurveBase2 curve2, int i, long[] jArr, int i2) {
        super(0);
        this.curveType = i2;
        this.curve = curve2;
        this.fieldSize = i;
        this.coordinates = jArr;
    }

    @Override
    public final int getSize() {
        return this.fieldSize;
    }

    @Override
    public final ECPointBase getPoint(int i) {
        ECPointBase createPoint;
        int i2 = this.curveType;
        long[] jArr = this.coordinates;
        int i3 = this.fieldSize;
        switch (i2) {
            case 0:
                long[] jArr2 = new long[9];
                long[] jArr3 = new long[9];
                int i4 = 0;
                for (int i5 = 0; i5 < i3; i5++) {
                    // All ones for the requested index, zero otherwise (constant-time selection)
                    long j = ((i5 ^ i) - 1) >> 31;
                    for (int i6 = 0; i6 < 9; i6++) {
                        // For i = 2, entry 2 gives (0 - 1) >> 31 = -1 and entry 3 gives (1 - 1) >>
                        // 31 = 0, so only entry 2 is XORed into the zeroed arrays. An i outside 0
                        // to fieldSize - 1 yields all-zero coordinates.
                        jArr2[i6] = jArr2[i6] ^ (jArr[i4 + i6] & j);
                        jArr3[i6] = jArr3[i6] ^ (jArr[(i4 + 9) + i6] & j);
                    }
                    // Advances past this entry's 18 longs to the next entry's x block.
                    i4 += 18;
                }
                createPoint = createPoint(jArr2, jArr3);
                break;
            default:
                long[] jArr4 = new long[9];
                long[] jArr5 = new long[9];
                int i7 = 0;
                for (int i8 = 0; i8 < i3; i8++) {
                    long j2 = ((i8 ^ i) - 1) >> 31;
                    for (int i9 = 0; i9 < 9; i9++) {
                        jArr4[i9] = jArr4[i9] ^ (jArr[i7 + i9] & j2);
                        jArr5[i9] = jArr5[i9] ^ (jArr[(i7 + 9) + i9] & j2);
                    }
                    i7 += 18;
                }
                createPoint = createPoint(jArr4, jArr5);
                break;
        }
        return createPoint;
    }

    @Override
    public final ECPointBase getPointUnchecked(int i) {
        int i2 = this.curveType;
        long[] jArr = this.coordinates;
        switch (i2) {
            case 0:
                long[] jArr2 = new long[9];
                long[] jArr3 = new long[9];
                // Reads only entry i, so the memory accessed depends on i; i * 18 + 18 must not
                // exceed coordinates.length, or the read throws.
                int i3 = i * 9 * 2;
                for (int i4 = 0; i4 < 9; i4++) {
                    jArr2[i4] = jArr[i3 + i4];
                    jArr3[i4] = jArr[(i3 + 9) + i4];
                }
                return createPoint(jArr2, jArr3);
            default:
                long[] jArr4 = new long[9];
                long[] jArr5 = new long[9];
                int i5 = i * 9 * 2;
                for (int i6 = 0; i6 < 9; i6++) {
                    jArr4[i6] = jArr[i5 + i6];
                    jArr5[i6] = jArr[(i5 + 9) + i6];
                }
                return createPoint(jArr4, jArr5);
        }
    }

    public final ECPointImpl createPoint(long[] jArr, long[] jArr2) {
        int i = this.curveType;
        ECCurveBase2 eCCurveBase2 = this.curve;
        switch (i) {
            case 0:
                // Wraps each nine-long array as a LongFieldElement and passes the factory's
                // defaultZs as the third argument.
                return (ECPointImpl) ((BinaryCurveFactory) eCCurveBase2).createRawPoint(new LongFieldElement(jArr), new LongFieldElement(jArr2), BinaryCurveFactory.defaultZs);
            default:
                return (ECPointImpl) ((BinaryCurveFactoryAlt) eCCurveBase2).createRawPoint(new LongFieldElement(jArr), new LongFieldElement(jArr2), BinaryCurveFactoryAlt.defaultZs);
        }
    }
}
