/*
 * Marker interface that adds nothing to ProtoMarker apart from a distinct type.
 */
package com.walletconnect;

public interface ExtendedMarker extends ProtoMarker {
}
