/*
 * Interface with a parent link, rounding of long values down, up and to nearest, offsets and
 * differences against another TimeCalc, a minimum and a leniency flag.
 */
package com.walletconnect;

public interface TimeCalc {
    TimeCalc getParent();

    long roundDown(long j);

    long roundUp(long j);

    Rect2 getDifference(TimeCalc timeCalc, boolean z);

    long getOffset(TimeCalc timeCalc, long j);

    boolean isLenient();

    long getMinimum();

    long roundNearest(long j);
}
