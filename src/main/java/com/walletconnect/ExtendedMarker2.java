/*
 * Marker interface that declares nothing beyond what MarkerInterface9 provides.
 */
package com.walletconnect;

public interface ExtendedMarker2 extends MarkerInterface9 {
}
