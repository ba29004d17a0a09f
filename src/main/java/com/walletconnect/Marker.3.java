package com.walletconnect;

/**
 * Interface with no methods; implementing it requires nothing.
 */
public interface Marker {
}
