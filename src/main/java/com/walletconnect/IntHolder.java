/*
 * Immutable IndexedSource that carries a single int fixed at construction.
 */
package com.walletconnect;

public final class IntHolder implements IndexedSource {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
