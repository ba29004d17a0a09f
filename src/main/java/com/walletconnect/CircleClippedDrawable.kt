/*
 * Wraps another drawable and draws it clipped to a circle of the given diameter, centred on the
 * current bounds. Bounds, alpha and colour filter go to the wrapped drawable. The clip path is
 * rebuilt on each bounds change, so drawing before any bounds are set clips to a circle centred at
 * the origin.
 */
package com.walletconnect

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable

class CircleClippedDrawable(
    val drawable: Drawable,
    private val diameter: Float,
) : Drawable() {
    val circlePath: Path = Path().apply {
        addCircle(0f, 0f, diameter / 2f, Path.Direction.CW)
    }

    override fun draw(canvas: Canvas) {
        // Saving and restoring around the clip keeps it from affecting later drawing on the same
        // canvas.
        val saveCount = canvas.save()
        canvas.clipPath(circlePath)
        drawable.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        drawable.bounds = bounds
        // Centre the clip circle on the new bounds.
        circlePath.reset()
        circlePath.addCircle(bounds.exactCenterX(), bounds.exactCenterY(), diameter / 2f, Path.Direction.CW)
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = drawable.opacity
}
