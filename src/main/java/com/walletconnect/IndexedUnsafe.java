/*
 * Pairs an Unsafe handle, passed to UnsafeAccess, with a fixed integer index.
 */
package com.walletconnect;

import sun.misc.Unsafe;

public final class IndexedUnsafe extends UnsafeAccess {
    public final int index;

    public IndexedUnsafe(Unsafe unsafe, int index) {
        super(unsafe);
        this.index = index;
    }
}
