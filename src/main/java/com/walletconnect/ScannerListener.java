/*
 * Narrows ListenerBase to a separate type without adding methods.
 */
package com.walletconnect;

public interface ScannerListener extends ListenerBase {
}
