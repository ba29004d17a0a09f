/*
 * Wraps one packed long holding a width and a height as float bits, with the width in the high
 * half and the height in the low half; both getters refuse the UNSPECIFIED value.
 */
package com.walletconnect;

public final class DpSize {

    /**
     * Built from two NaN floats. The getters and describe compare raw longs, so only this exact
     * bit pattern counts as unspecified.
     */
    public static final long UNSPECIFIED = fvb.b(Float.NaN, Float.NaN);
    public final long packedValue;
    public static final long ZERO = fvb.b(0, 0);
    public static final int NO_FLAGS = 0;

    public DpSize(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final float getHeight(long packed) {
        if (!(packed != UNSPECIFIED)) {
            throw new IllegalStateException("DpSize is unspecified".toString());
        }
        // Height is stored in the low 32 bits.
        return Float.intBitsToFloat((int) (packed & 4294967295L));
    }

    /**
     * For example, packed 0x3F80000040000000 gives width 1.0 and height 2.0.
     */
    public static final float getWidth(long packed) {
        if (!(packed != UNSPECIFIED)) {
            throw new IllegalStateException("DpSize is unspecified".toString());
        }
        // Width is stored in the high 32 bits.
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static String describe(long packed) {
        return packed != UNSPECIFIED ? ie2.b(getWidth(packed)) + " x " + ie2.b(getHeight(packed)) : "DpSize.Unspecified";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof DpSize) {
            // Equality compares the packed long, not the float values.
            return this.packedValue == ((DpSize) obj).packedValue;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return describe(this.packedValue);
    }

}
