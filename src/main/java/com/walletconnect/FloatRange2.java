/*
 * Represents a closed float range whose start and end are both inclusive. Values are compared
 * through Number.floatValue, so any numeric Comparable can be tested. A range is empty when start
 * is not at most end. Equality and hashing treat every empty range as one value.
 */
package com.walletconnect;

public final class FloatRange2 implements RangeBase {
    public final float start;
    public final float end;

    public FloatRange2(float f, float f2) {
        this.start = f;
        this.end = f2;
    }

    @Override
    public final boolean lessThanOrEqual(Comparable a, Comparable b) {
        return ((Number) a).floatValue() <= ((Number) b).floatValue();
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof FloatRange2)) {
            return false;
        }
        FloatRange2 other = (FloatRange2) o;
        // All empty ranges are equal to each other
        if (isEmpty() && other.isEmpty()) {
            return true;
        }
        // Non-empty ranges compare bounds with float ==, so 0.0 and -0.0 bounds count as equal
        // here.
        return this.start == other.start && this.end == other.end;
    }

    @Override
    public final Comparable getStart() {
        return this.start;
    }

    @Override
    public final boolean contains(Comparable value) {
        float floatValue = ((Number) value).floatValue();
        // Both ends are inclusive: 1..3 contains 1 and 3, and a NaN value is never contained.
        return floatValue >= this.start && floatValue <= this.end;
    }

    @Override
    public final int hashCode() {
        // Every empty range hashes to -1, matching equals; for example, 5..1 and 3..2 are equal
        // and share that hash.
        return isEmpty() ? -1 : (Float.hashCode(this.start) * 31) + Float.hashCode(this.end);
    }

    @Override
    public final Comparable getEndInclusive() {
        return this.end;
    }

    @Override
    public final boolean isEmpty() {
        // Written as a negated <=, so a NaN bound also makes the range empty, because every
        // comparison with NaN is false.
        return !(this.start <= this.end);
    }

    @Override
    public final String toString() {
        return this.start + ".." + this.end;
    }
}
