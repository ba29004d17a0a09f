// Stands in for part of img.ly's editor SDK, written from its callers (BlackBackgroundView, ColorBackedView, NunitoBoldSticker, SnapOverlayView, WhiteTextSticker): the base of a smart sticker variant's drawable, with its colours and font.
package com.walletconnect

import android.content.Context
import android.graphics.Color
import ly.img.android.pesdk.backend.smart.SmartSticker

/**
 * A smart sticker variant's style: its [backgroundColor], the [font] of its text, the
 * [labelColor] of the text and the colour of its [whiteLineColor] line. Like the other smart
 * sticker variants here, it holds the style and draws nothing.
 */
open class BaseBackgroundView(
    val context: Context,
    val backgroundColor: Int,
    val font: SmartSticker.Font = SmartSticker.Font.OpenSans,
    val labelColor: Int = Color.BLACK,
    val whiteLineColor: Int = Color.TRANSPARENT,
)
