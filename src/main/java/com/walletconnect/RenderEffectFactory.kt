/*
 * Builds platform RenderEffect blur and offset effects, chaining each onto a given BlurSource's
 * effect when one is passed and otherwise creating a standalone effect.
 */
package com.walletconnect

import android.graphics.RenderEffect

object RenderEffectFactory {
    fun createBlur(source: BlurSource?, radiusX: Float, radiusY: Float, tileMode: Int): RenderEffect {
        return if (source == null) {
            RenderEffect.createBlurEffect(radiusX, radiusY, androidx.compose.ui.graphics.b.r(tileMode))
        } else {
            RenderEffect.createBlurEffect(radiusX, radiusY, source.asRenderEffect(), androidx.compose.ui.graphics.b.r(tileMode))
        }
    }

    fun createOffset(source: BlurSource?, offset: Long): RenderEffect {
        return if (source == null) {
            // The offset arrives as one packed Long, and Offset.getX and Offset.getY read its two
            // coordinates back out.
            RenderEffect.createOffsetEffect(Offset.getX(offset), Offset.getY(offset))
        } else {
            RenderEffect.createOffsetEffect(Offset.getX(offset), Offset.getY(offset), source.asRenderEffect())
        }
    }
}
