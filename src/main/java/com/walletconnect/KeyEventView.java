/*
 * TimedFloatBase subclass whose constructor takes three values and stores none.
 */
package com.walletconnect;

public final class KeyEventView extends TimedFloatBase {
    public KeyEventView(float f, long j, float f2) {
    }
}
