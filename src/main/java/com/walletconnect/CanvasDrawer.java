package com.walletconnect;

import android.graphics.Canvas;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;

/**
 * Single-method callback that draws the given multiRect into a canvas.
 */
public interface CanvasDrawer {
    void drawRect(Canvas canvas, RenderContext renderContext, MultiRect multiRect, int i, RenderConfig renderConfig);
}
