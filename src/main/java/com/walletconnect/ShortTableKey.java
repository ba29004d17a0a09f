/*
 * Key built from two byte bounds, read as unsigned, a length derived from them, and four groups of
 * short arrays. equals compares the scalars first. It then compares firstTables, secondTables,
 * offsets and values in that order and stops at the first group that differs. hashCode folds the
 * same parts using multipliers 37 and 257.
 */
package com.walletconnect;

public final class ShortTableKey {
    public final int start;
    public final int end;
    public final int length;

    public final short[][][] firstTables;
    public final short[][][] secondTables;
    public final short[][] offsets;
    public final short[] values;

    public ShortTableKey(
            byte start,
            byte end,
            short[][][] firstTables,
            short[][][] secondTables,
            short[][] offsets,
            short[] values) {
        // Masking with 0xff reads the byte as 0 to 255, so (byte)-1 becomes 255 instead of -1.
        this.start = 0xff & start;
        this.end = 0xff & end;
        // Negative when end is below start; for example, start 200 and end 10 give -190.
        this.length = this.end - this.start;
        this.firstTables = firstTables;
        this.secondTables = secondTables;
        this.offsets = offsets;
        this.values = values;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean ret = false;
        if (null == o || !(o instanceof ShortTableKey)) { // null check !
            return false;
        }
        final ShortTableKey b = (ShortTableKey) o;

        // length follows from start and end, so once those match it never changes the outcome.
        if (start == b.start && end == b.end && length == b.length) {
            // Tables first comparison ...
            boolean firstTablesEquals = true;
            // Both keys' firstTables must be non-null here, because .length is read directly.
            if (firstTables.length != b.firstTables.length) {
                firstTablesEquals = false;
            } else {
                // &= still calls the helper for every index after a mismatch; the result only
                // turns false.
                for (int i = firstTables.length-1; 0 <= i; i--) {
                    firstTablesEquals &= ModularArithmetic.shortMatrixEquals(firstTables[i], b.firstTables[i]);
                }
            }
            if (firstTablesEquals) {
                // Tables second comparison ...
                boolean secondTablesEquals = true;
                if (secondTables.length != b.secondTables.length) {
                    secondTablesEquals = false;
                } else {
                    for (int i = secondTables.length-1; 0 <= i; i--) {
                        secondTablesEquals &= ModularArithmetic.shortMatrixEquals(secondTables[i], b.secondTables[i]);
                    }
                }
                if (secondTablesEquals) {
                    // Offsets & Values comparison
                    ret = ModularArithmetic.shortMatrixEquals(offsets, b.offsets) && ModularArithmetic.shortArrayEquals(values, b.values);
                }
            }
        }
        return ret;
    }

    @Override
    public final int hashCode() {
        int ret = 0;
        // Example: start 1, end 3 and length 2 give ((1)*37+3)*37+2 = 1482 before the tables are
        // folded in.
        ret = 37*ret + start;
        ret = 37*ret + end;
        ret = 37*ret + length;
        ret = 37*ret;
        int one = 0;
        for (int i = 0; i < firstTables.length; i++) {
            // Multiplying by 257 per step makes the hash depend on sub-table order as well as
            // content.
            one = 257*one + HelperUtils.hashShortArray2D(firstTables[i]);
        }
        ret += one;
        ret = 37*ret;
        int two = 0;
        for (int i = 0; i < secondTables.length; i++) {
            two = 257*two + HelperUtils.hashShortArray2D(secondTables[i]);
        }
        ret = 37*(ret+two);
        ret = 37*(ret+HelperUtils.hashShortArray2D(offsets));
        ret = ret+HelperUtils.hashShortArray(values);
        return ret;
    }
}
