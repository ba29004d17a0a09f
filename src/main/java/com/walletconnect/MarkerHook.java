/*
 * Empty marker interface with no members; types are tagged by implementing it.
 */
package com.walletconnect;

public interface MarkerHook {
}
