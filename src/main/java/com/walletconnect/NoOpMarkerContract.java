/*
 * Final MarkerContract implementation with no members of its own.
 */
package com.walletconnect;

public final class NoOpMarkerContract implements MarkerContract {
}
