/*
 * Empty interface: it declares no methods, so implementers take on no obligations.
 */
package com.walletconnect;

public interface SignalListener {
}
