/*
 * Empty marker interface that declares no members for implementers to provide.
 */
package com.walletconnect;

public interface ReservedMarkerB {
}
