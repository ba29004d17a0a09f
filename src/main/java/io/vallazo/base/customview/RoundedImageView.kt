/*
 * An image view that draws its background and drawable itself, inside a rounded-rectangle clip.
 * The corner radius comes from the RoundedImageView styleable at construction and defaults to 24.
 * setRadius changes it and requests a redraw. onDraw rebuilds the clip from the current width and
 * height on every pass, so size changes need no extra handling.
 */
package io.vallazo.base.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView


import io.vallazo.R

/**
 * ImageView that clips its background and image to rounded corners.
 */
class RoundedImageView : AppCompatImageView {

    /**
     * The corner radius in pixels, used for both the x and y radii of the clip.
     */
    private var _xRoundedBy: Float

    fun setRadius(
            radius: Float
    ) {
        _xRoundedBy = radius
        invalidate()
    }

    /**
     * Reused on every draw and reset at the start of onDraw, so earlier rectangles do not pile up
     * in the path.
     */
    val clipPath: Path = Path()
    private val bounds: RectF
    private val borderPaint: Paint

    constructor(
            context: Context,
            attrs: AttributeSet?
    ) : super(context, attrs, 0) {
        val xAttributes = context.theme
                .obtainStyledAttributes(attrs, R.styleable.RoundedImageView, 0, 0)
        _xRoundedBy = 24f
        try {
            // Index 2 of R.styleable.RoundedImageView is read as the radius in pixels, defaulting to 24.
            _xRoundedBy = xAttributes.getDimensionPixelSize(2, 24).toFloat()
            xAttributes.getColor(1, 0)
        } catch (e: Exception) {

        } finally {
            // The finally block recycles the TypedArray even if a read throws; a failed radius
            // read keeps the 24f assigned just before.
            xAttributes.recycle()
        }

        bounds = RectF()
        borderPaint = Paint()
        borderPaint.strokeWidth = context.resources.getDimension(R.dimen.dp_1)
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas != null) {
            // save and restore bracket the clip so it does not carry over to later drawing on the
            // same canvas.
            canvas.save()
            clipPath.reset()
            // The RectF set operator: left 0, top 0, right width, bottom height, which is the
            // view's full size.
            bounds[0f, 0f, width.toFloat()] = height.toFloat()

            clipPath.addRoundRect(bounds, _xRoundedBy, _xRoundedBy, Path.Direction.CW)
            canvas.clipPath(clipPath)

            //setup the background:
            if (background != null) {
                // The background is stretched to the full view bounds and drawn inside the rounded
                // clip.
                background?.setBounds(
                        Rect(
                                bounds.left.toInt(),
                                bounds.top.toInt(),
                                bounds.right.toInt(),
                                bounds.bottom.toInt()
                        )
                )
                background?.draw(canvas)
            }

            //setup the child:
            if (drawable != null) {
                // The drawable is stretched to the full view bounds and drawn directly, so the
                // ImageView's scale type and image matrix are not applied here.
                drawable?.setBounds(
                        Rect(
                                bounds.left.toInt(),
                                bounds.top.toInt(),
                                bounds.right.toInt(),
                                bounds.bottom.toInt()
                        )
                )
                drawable?.draw(canvas)
            }
            canvas.restore()
        } else {
            super.onDraw(canvas)
        }
    }
}
