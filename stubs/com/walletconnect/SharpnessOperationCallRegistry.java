// Stands in for part of img.ly's editor SDK, written from its caller DirtyCallHandler: the sharpness operation's event table, which is ColorAdjustmentCallRegistry.
package com.walletconnect;

import java.util.HashMap;

public final class SharpnessOperationCallRegistry {
    public static final HashMap synchronyCalls = ColorAdjustmentCallRegistry.synchronyCalls;
    private SharpnessOperationCallRegistry() {
    }
}
