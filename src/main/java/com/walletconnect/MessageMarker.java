/*
 * Marker interface adding nothing to what MarkerBase declares.
 */
package com.walletconnect;

public interface MessageMarker extends MarkerBase {
}
