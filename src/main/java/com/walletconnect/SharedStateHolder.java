/*
 * Holds one SharedState instance, created when the holder is constructed.
 */
package com.walletconnect;

public class SharedStateHolder {
    public final SharedState viewModel = new SharedState();
}
