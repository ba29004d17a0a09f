/*
 * Wraps a platform CollectionItemInfo and keeps it as a plain Object.
 */
package com.walletconnect;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemInfoWrapper {
    public final Object info;

    public CollectionItemInfoWrapper(AccessibilityNodeInfo.CollectionItemInfo collectionItemInfo) {
        this.info = collectionItemInfo;
    }

    /**
     * Forwards row index, row span, column index, column span and selected to the platform
     * factory, always passing false for heading.
     */
    public static CollectionItemInfoWrapper obtain(int i, int i2, int i3, int i4, boolean z) {
        return new CollectionItemInfoWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(i, i2, i3, i4, false, z));
    }
}
