/*
 * Computes the flag value once, at class load. It is 33554432 on SDK 31 and above, and on SDK 30
 * builds whose codename is one letter from S to Z; otherwise it is 0.
 */
package com.walletconnect;

import android.os.Build;

public abstract class MutabilityFlags {

    public static final int pendingIntentFlags;

    static {
        pendingIntentFlags = Build.VERSION.SDK_INT < 31 ? (Build.VERSION.SDK_INT >= 30 ? (Build.VERSION.CODENAME.length() == 1 && (Build.VERSION.CODENAME.charAt(0) >= 'S' && Build.VERSION.CODENAME.charAt(0) <= 'Z') ? 33554432 : 0) : 0) : 33554432;
    }
}
