/*
 * Half-open float range from start up to but not including endExclusive. Any range whose start is
 * not below its end is empty, and all empty ranges compare equal and hash to -1.
 */
package com.walletconnect;

public final class FloatRange {
    public final float start;
    public final float endExclusive;

    public FloatRange(float start, float endExclusive) {
        this.start = start;
        this.endExclusive = endExclusive;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FloatRange) {
            // For example, 2..<1 equals 5..<0 because both are empty.
            if (this.isEmpty() && ((FloatRange) obj).isEmpty()
                    || (this.start == ((FloatRange) obj).start && this.endExclusive == ((FloatRange) obj).endExclusive)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (!this.isEmpty()) {
            return Float.hashCode(this.start) * 31 + Float.hashCode(this.endExclusive);
        }
        return -1;
    }

    @Override
    public final String toString() {
        return start + "..<" + endExclusive;
    }

    public final boolean isEmpty() {
        // The negated less-than also makes a range with a NaN bound empty, since any comparison
        // with NaN is false.
        return !(this.start < this.endExclusive);
    }

}
