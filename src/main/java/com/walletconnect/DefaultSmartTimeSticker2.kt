package com.walletconnect

import android.content.Context
import ly.img.android.pesdk.backend.sticker_smart.SmartTimeSticker

/**
 * Smart sticker for the current time.
 */
class DefaultSmartTimeSticker2(context: Context) : SmartTimeSticker(context, 0xFF0057FF.toInt(), 0xFFFFFFFF.toInt(), null, 0, 0xFF0057FF.toInt())
