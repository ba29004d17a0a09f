/*
 * Color connector whose source and destination are the same color space.
 */
package com.walletconnect;

public final class FloatColorEvaluator extends ColorConnector {
    public FloatColorEvaluator(ColorSpec colorSpace) {
        super(colorSpace, colorSpace, 1);
    }

    @Override
    public final long transformToColor(float red, float green, float blue, float alpha) {
        // The four components are passed unchanged, with the destination space, to
        // androidx.compose.ui.graphics.b.b, and its result is returned.
        return androidx.compose.ui.graphics.b.b(red, green, blue, alpha, destination);
    }
}
