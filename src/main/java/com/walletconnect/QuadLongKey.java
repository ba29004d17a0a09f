/*
 * Value key made of four longs. Equality compares all four fields through ColorUtils2.areEqual,
 * and the hash folds all four in order through ColorUtils2 and ViewHelpers helpers.
 */
package com.walletconnect;

public final class QuadLongKey implements ColorSet {
    public final long first;
    public final long second;
    public final long third;
    public final long fourth;

    public QuadLongKey(long first, long second, long third, long fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and objects of any other class are unequal; since the class is final, this matches
        // an instanceof test.
        if (obj == null || QuadLongKey.class != obj.getClass()) {
            return false;
        }
        QuadLongKey quadLongKey = (QuadLongKey) obj;
        // Comparison short-circuits, so later fields are compared only while earlier ones match.
        if (ColorUtils2.areEqual(this.first, quadLongKey.first) && ColorUtils2.areEqual(this.second, quadLongKey.second) && ColorUtils2.areEqual(this.third, quadLongKey.third)) {
            return ColorUtils2.areEqual(this.fourth, quadLongKey.fourth);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Builds the hash from first outward. It multiplies first's hash by 31, combines second
        // and then third with multiplier 31, and adds fourth's hash last.
        return ColorUtils2.hashOf(this.fourth) + ViewHelpers.combineLongHash(this.third, ViewHelpers.combineLongHash(this.second, ColorUtils2.hashOf(this.first) * 31, 31), 31);
    }
}
