/*
 * Orders RankedEntry objects by the rank the shared RankedSorter gives each entry's key. Mode 0
 * compares the ranks in argument order, and any other mode swaps the arguments, reversing the
 * order.
 */
package com.walletconnect;

import java.util.Comparator;

public final class RankComparator implements Comparator {
    /**
     * Zero keeps argument order; every other value, negatives included, reverses it.
     */
    public final int mode;
    public final RankedSorter sorter;

    public RankComparator(RankedSorter sorter, int mode) {
        this.mode = mode;
        this.sorter = sorter;
    }

    @Override
    public final int compare(Object o, Object o2) {
        int i = this.mode;
        RankedSorter sorter = this.sorter;
        switch (i) {
            case 0:
                RankedEntry lhs = (RankedEntry) o;
                // Ranks are looked up on every comparison rather than cached, so the sorter's
                // current ranks decide the result. For keys ranked 1 and 3, mode 0 compares 1 with
                // 3 while mode 1 compares 3 with 1.
                Integer num = sorter.ranks.rankOf(lhs.key);
                RankedEntry rhs = (RankedEntry) o2;
                return ComparisonUtils.compareValues(num, sorter.ranks.rankOf(rhs.key));
            default:
                // Reversed order: the second argument is ranked first.
                RankedEntry lhs2 = (RankedEntry) o2;
                Integer num2 = sorter.ranks.rankOf(lhs2.key);
                RankedEntry rhs2 = (RankedEntry) o;
                return ComparisonUtils.compareValues(num2, sorter.ranks.rankOf(rhs2.key));
        }
    }
}
