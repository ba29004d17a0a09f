package com.walletconnect;

import android.view.MotionEvent;
import android.view.View;

import io.vallazo.base.customview.CustomZoomImageVIew;

/**
 * Touch listener of the views that register it with their own kind; kind 5 is the pan and pinch
 * of a {@link CustomZoomImageVIew} (target): one finger drags the zoomed content (mode 1), two
 * pinch (mode 2, set by its ScaleListener); lifting the fingers ends either (mode 0).
 */
public final class IndexedTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public IndexedTouchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CustomZoomImageVIew view = (CustomZoomImageVIew) target;
        view.scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.lastPoint.set(x, y);
                view.midPoint.set(x, y);
                view.mode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (view.mode == 1) {
                    view.matrix.postTranslate(x - view.lastPoint.x, y - view.lastPoint.y);
                    view.constrainTranslation();
                    view.lastPoint.set(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                view.mode = 0;
                break;
        }
        view.setImageMatrix(view.matrix);
        view.invalidate();
        return true;
    }
}
