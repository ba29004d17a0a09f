/*
 * Background view preset with white and a fixed opaque label color.
 */
package com.walletconnect

import android.content.Context

class WhiteTextSticker(context: Context) : BaseBackgroundView(context, android.graphics.Color.WHITE, labelColor = 0xFF0057FF.toInt())
