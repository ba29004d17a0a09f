/*
 * Marker interface with no methods, used only to tag types.
 */
package com.walletconnect;

public interface MarkerInterface8 {
}
