// Stands in for Web3Modal's theme file under the short name its restart lambda calls (pv8.a): the tree's ModalThemeProvider composable, called in its compiled form.
package com.walletconnect;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class pv8 {
    private pv8() {
    }

    /** ModalThemeProvider(content), with the composer and changed bits of the calling composable. */
    public static void a(Function2<? super Composer, ? super Integer, Unit> content, Composer composer, int changed) {
        ModalThemeProviderKt.ModalThemeProvider(content, composer, changed);
    }
}
