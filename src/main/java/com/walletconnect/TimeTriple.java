/*
 * Represents a value key of three longs, compared field by field with an exact class check, so no
 * subclass instance ever equals it. hashCode folds the fields in order using 31 as the multiplier,
 * so equal triples always hash alike.
 */
package com.walletconnect;

public final class TimeTriple implements ValueKey {

    public final long first,
            second, third;

    public TimeTriple(
            long first,
            long second,
            long third
    ) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;


        TimeTriple key3 = (TimeTriple) o;


        if (!LongValues.equalsLong(this.first, key3.first)) return false;
        if (!LongValues.equalsLong(this.second, key3.second)) return false;
        return LongValues.equalsLong(this.third, key3.third);

    }

    @Override
    public final int hashCode() {
        int result =
                LongValues.hashLong(first) * 31;
        result =
                HashUtils.combineLongHash(second, result, 31);
        result =
                LongValues.hashLong(third) + result;

        return result;
    }
}
