/*
 * Marker interface with no methods.
 */
package com.walletconnect;

public interface TagMarker {
}
