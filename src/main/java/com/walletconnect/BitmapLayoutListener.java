package com.walletconnect;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import io.vallazo.creation.customviews.DrawView;

/**
 * DrawView's deferred fit: once the view has been laid out with a size, it fits the view to the
 * bitmap and stops listening.
 */
public final class BitmapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DrawView drawView;
    public final View view;
    public final Bitmap bitmap;

    public BitmapLayoutListener(DrawView drawView, View view, Bitmap bitmap) {
        this.drawView = drawView;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void onGlobalLayout() {
        // A layout pass can still report zero; the next one is waited for then.
        if (drawView.getWidth() == 0 || drawView.getHeight() == 0) {
            return;
        }
        drawView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        drawView.fitViewToBitmap(view, bitmap);
    }
}
