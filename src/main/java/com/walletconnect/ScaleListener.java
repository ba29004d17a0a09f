package com.walletconnect;

import android.view.ScaleGestureDetector;

import io.vallazo.base.customview.CustomZoomImageVIew;

/**
 * Pinch zoom of a {@link CustomZoomImageVIew}: the scale stays between its minScale and maxZoom,
 * the content scales about the pinch focus, and the pan is clamped again after each step.
 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final CustomZoomImageVIew view;

    public ScaleListener(CustomZoomImageVIew view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.mode = 2;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float original = view.currentScale;
        view.currentScale = Math.max(view.minScale, Math.min(view.maxZoom, original * detector.getScaleFactor()));
        float factor = view.currentScale / original;
        view.matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        view.constrainTranslation();
        return true;
    }
}
