/*
 * Wraps an int as a value key: two IntKeys are equal exactly when their values match, and the hash
 * is the value itself, so new IntKey(5).hashCode() is 5.
 */
package com.walletconnect;

public final class IntKey {
    public final int value;

    public IntKey(int n) {
        this.value = n;
    }

    public final boolean equals(Object object) {
        if (!(object instanceof IntKey) || ((IntKey)object).value != this.value) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.value;
    }
}
