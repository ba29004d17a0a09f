/*
 * Fetches the modal's colors and theme from ModalThemeProvider for a given Composer. Each method
 * casts the composer, calls c0 with its own fixed key, reads one value through l, then calls
 * t(false) before returning that value.
 */
package com.walletconnect;

public abstract class ComposeLocalAccess {

    public static final Web3ModalColors currentWindowInfo(Composer composer) {
        androidx.compose.runtime.d impl = (androidx.compose.runtime.d) composer;
        impl.c0(-1626564122);
        ComposeFunction composeFunction = androidx.compose.runtime.e.a;
        Web3ModalColors web3ModalColors = (Web3ModalColors) impl.l(ModalThemeProvider.LocalColors);
        impl.t(false);
        return web3ModalColors;
    }

    public static final ModalTheme currentLayoutDirection(Composer composer) {
        androidx.compose.runtime.d impl = (androidx.compose.runtime.d) composer;
        impl.c0(1339129381);
        ComposeFunction composeFunction = androidx.compose.runtime.e.a;
        // Same sequence as currentWindowInfo, but keyed 1339129381 and reading LocalTheme, with
        // the result cast to ModalTheme.
        ModalTheme modalTheme = (ModalTheme) impl.l(ModalThemeProvider.LocalTheme);
        impl.t(false);
        return modalTheme;
    }
}
