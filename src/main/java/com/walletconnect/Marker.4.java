package com.walletconnect;

/**
 * Empty marker interface. Implementers gain no methods through it.
 */
public interface Marker {
}
