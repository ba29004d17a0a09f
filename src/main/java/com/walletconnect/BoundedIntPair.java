/*
 * Holds two ints that must each lie in 0 to 10 inclusive. For example, (r, 3, 11) throws
 * FormatException before either field is set, after passing rotation to the parent.
 */
package com.walletconnect;

import com.google.zxing.FormatException;

public final class BoundedIntPair extends DatabaseCallback2 {

    public final int left;

    public final int right;

    public BoundedIntPair(int rotation, int left, int right) throws FormatException {
        super(rotation);

        if (left < 0 || left > 10 || right < 0 || right > 10) {
            throw FormatException.getFormatInstance();
        }

        this.left = left;
        this.right = right;
    }

}
