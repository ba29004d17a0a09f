/*
 * Turns a Drawable into a Bitmap sized from a Size2 and a Scale. A BitmapDrawable whose bitmap
 * already has the wanted config is returned unchanged when it needs no rescale or when an inexact
 * size is allowed. Every other case draws the drawable onto a new bitmap of the computed size.
 * Target dimensions come from ScaleMath.scaleFor unless CommonUtils3.isDefaultState reports the
 * size as default, in which case the source dimensions are kept.
 */
package com.walletconnect

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.size.Scale
import kotlin.math.roundToInt

object DrawableBitmapConverter {
    fun drawableToBitmap(
        drawable: Drawable,
        config: Bitmap.Config?,
        size: Size2,
        scale: Scale,
        allowInexactSize: Boolean,
    ): Bitmap {
        if (drawable is BitmapDrawable) {
            val target = drawable.bitmap
            // A null or HARDWARE request is compared as ARGB_8888, the same mapping that outConfig
            // uses below.
            val targetConfig: Bitmap.Config? =
                if ((config != null && config !== Bitmap.Config.HARDWARE)) config
                else Bitmap.Config.ARGB_8888

            // Reuse the drawable's own bitmap when its config matches and it needs
            // no scaling, or when an inexact size is allowed.
            val dstWidth = if (CommonUtils3.isDefaultState(size)) target.width else ScaleMath.scaleFor(size.width, scale)
            val dstHeight = if (CommonUtils3.isDefaultState(size)) target.height else ScaleMath.scaleFor(size.height, scale)
            if (target.getConfig() === targetConfig){
                val scaleRest = ScaleCalculator.calculate(target.width, target.height, dstWidth, dstHeight, scale)
                // A factor of exactly 1.0 means the source already has the destination size.
                if (allowInexactSize || scaleRest == 1 * 1.0)
                    return target
            }
        }

        val newDrawable = drawable.mutate()

        val configs = ScaleMath.configs

        var srcWidth = (newDrawable as? BitmapDrawable)?.bitmap?.width ?: newDrawable.intrinsicWidth
        // A drawable without an intrinsic size reports a non-positive value such as -1, so 512 is
        // used instead.
        if (srcWidth <= 0) srcWidth = 512

        var srcHeight = (newDrawable as? BitmapDrawable)?.bitmap?.height ?: newDrawable.intrinsicHeight
        if (srcHeight <= 0) srcHeight = 512

        val dstWidth = if (CommonUtils3.isDefaultState(size)) srcWidth else ScaleMath.scaleFor(size.width, scale)
        val dstHeight = if (CommonUtils3.isDefaultState(size)) srcHeight else ScaleMath.scaleFor(size.height, scale)
        // This local shadows the Scale parameter, so from here on scale is the numeric factor.
        val scale = ScaleCalculator.calculate(srcWidth, srcHeight, dstWidth, dstHeight, scale)

        // With a 200 by 100 source and a factor of 0.5, the output is 100 by 50, rounded to the
        // nearest pixel.
        val outWidth = (scale * srcWidth).roundToInt()
        val outHeight = (scale * srcHeight).roundToInt()

        val outConfig = when {
            config == null || config == Bitmap.Config.HARDWARE -> Bitmap.Config.ARGB_8888
            else -> config
        }

        val outBitmap = Bitmap.createBitmap(outWidth, outHeight, outConfig)

        // Temporarily update the bounds of the drawable so we can draw it on the target bitmap.
        val oldLeft = newDrawable.bounds.left
        val oldTop = newDrawable.bounds.top
        val oldRight = newDrawable.bounds.right
        val oldBottom = newDrawable.bounds.bottom
        newDrawable.setBounds(0, 0, outWidth, outHeight)
        newDrawable.draw(Canvas(outBitmap))

        // Restore the drawable's original bounds.
        newDrawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)

        return outBitmap
    }
}
