/*
 * Passes a j1b context to its parent unchanged and makes H always return false.
 */
package com.walletconnect;

public final class NonCompressedBuffer extends x4b {
    public NonCompressedBuffer(j1b context) {
        super(context);
    }

    @Override
    public final boolean H() {
        return false;
    }
}
