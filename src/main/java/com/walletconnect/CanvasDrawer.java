package com.walletconnect;

import android.graphics.Canvas;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;

/**
 * Single-method callback that draws the given multiRect into a canvas.
 */
public interface CanvasDrawer {
    default void drawRect(Canvas canvas, SizeValue renderContext, MultiRect multiRect, int i, RenderTicket renderConfig) {
        a(canvas, renderContext, multiRect, i, renderConfig);
    }

    /** The name the backgrounds implement: draws into [multiRect] of a canvas of the given size, tinted with [i]. */
    void a(Canvas canvas, SizeValue size, MultiRect relativeInsets, int tintColor, RenderTicket pseudoRandom);
}
