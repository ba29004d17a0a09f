/*
 * Throws IndexOutOfBoundsException when toIndex exceeds size; equal values pass.
 */
package com.walletconnect;

public class IndexChecks {
    public static final void checkToIndex(int i, int i2) {
        if (i > i2) {
            throw new IndexOutOfBoundsException(StringParts.build("toIndex (", i, ") is greater than size (", i2, ")."));
        }
    }
}
