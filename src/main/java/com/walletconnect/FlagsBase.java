/*
 * Stores two flags, where bits 1 and 2 of the mask force isEnabled and isVisible to false.
 */
package com.walletconnect;

public abstract class FlagsBase {
    public final boolean isEnabled;
    public final boolean isVisible;

    public FlagsBase(boolean z, boolean z2, int i) {
        // For example, mask 3 clears both flags and mask 0 keeps both arguments.
        z = (i & 1) != 0 ? false : z;
        z2 = (i & 2) != 0 ? false : z2;
        this.isEnabled = z;
        this.isVisible = z2;
    }
}
