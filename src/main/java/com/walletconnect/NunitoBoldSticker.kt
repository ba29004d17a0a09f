/*
 * Sets up a background sticker with white, the Nunito Bold font and two further fixed colors.
 */
package com.walletconnect

import android.content.Context
import android.graphics.Color
import ly.img.android.pesdk.backend.smart.`SmartSticker$Font`

class NunitoBoldSticker(context: Context) : BaseBackgroundView(context, Color.WHITE, `SmartSticker$Font`.NunitoBold, 0xff8600ef.toInt(), 0xff27ffb1.toInt())
