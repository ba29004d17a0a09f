/*
 * Returns the value type of the attribute at index i, taken from TypedArray.getType.
 */
package com.walletconnect;

import android.content.res.TypedArray;

public abstract class TypedArrayUtils {
    public static int getAttributeType(TypedArray typedArray, int i) {
        return typedArray.getType(i);
    }
}
