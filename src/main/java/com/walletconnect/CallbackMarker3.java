/*
 * Declares an empty interface that adds no methods to implementers.
 */
package com.walletconnect;

public interface CallbackMarker3 {
}
