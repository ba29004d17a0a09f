/*
 * Holds one shared zero-length int array that holds no elements to change.
 */
package com.walletconnect;

public abstract class IntArrays {
    public static final int[] EMPTY = {};
}
