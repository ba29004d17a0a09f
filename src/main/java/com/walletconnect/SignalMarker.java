/*
 * Declares an empty interface that carries no methods or constants.
 */
package com.walletconnect;

public abstract interface SignalMarker {
}
