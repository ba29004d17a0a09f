/*
 * Static wrapper around Window.setDecorFitsSystemWindows, a platform method that exists only from
 * API level 30.
 */
package com.walletconnect;

import android.view.Window;

import androidx.annotation.NonNull;

public abstract class WindowDecorHelper {
    public static void setFitsSystemWindows(@NonNull Window window, boolean z) {
        window.setDecorFitsSystemWindows(z);
    }
}
