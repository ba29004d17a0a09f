/*
 * Exposes x and y coordinates as floats together with a validity flag.
 */
package com.walletconnect;

public interface PointSource {
    float getX();

    float getY();

    boolean isValid();
}
