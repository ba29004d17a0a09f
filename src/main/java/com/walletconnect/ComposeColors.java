/*
 * Returns the overlayBase color of the MaterialColors that the composer's l lookup yields, passed
 * through withAlpha with 0.32. The lookup sits between a c0 call with a fixed key and t(false).
 */
package com.walletconnect;

public abstract class ComposeColors {
    public static final float DEFAULT_SIZE = 16;

    public static long getOverlayColor(cb1 composer) {
        androidx.compose.runtime.d composerImpl = (androidx.compose.runtime.d) composer;
        composerImpl.c0(-112572414);
        CompositionMarker marker = androidx.compose.runtime.e.a;
        long overlay = ColorAlpha.withAlpha(((MaterialColors)composerImpl.l(androidx.compose.material.p.a)).overlayBase(), 0.32F);
        composerImpl.t(false);
        return overlay;
    }
}
