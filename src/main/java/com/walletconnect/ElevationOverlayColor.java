/*
 * Returns the color to draw for a given elevation. The palette is read from the composition. In a
 * dark palette, a positive elevation blends a translucent color derived from the base color over
 * that base. Otherwise the base color comes back unchanged.
 */
package com.walletconnect;

public final class ElevationOverlayColor implements ColorProvider {
    public static final ElevationOverlayColor INSTANCE = new ElevationOverlayColor();

    public final long elevatedColor(long l, float f, Composer composer, int n) {
        Object object = androidx.compose.runtime.e.a;
        CompositionLocalKey localColors = androidx.compose.material.p.a;
        MaterialColors colors = (MaterialColors) ((androidx.compose.runtime.d) composer).l(localColors);
        // Only a positive elevation in a dark palette gets an overlay.
        if (Float.compare(f, 0) > 0 && !colors.isLight()) {
            CompositionLocalKey materialLocal = androidx.compose.material.c0.a;
            // Alpha grows with the natural log of elevation plus one. For f near 1.718, the log is
            // 1, so alpha is (4.5 + 2) / 100 = 0.065.
            float alpha = ((float) Math.log(f + 1) * 4.5F + 2.0F) / 100.0F;
            l = androidx.compose.ui.graphics.b.j(ColorValues.withAlpha(androidx.compose.material.p.b(l, composer), alpha), l);
        }
        return l;
    }
}
