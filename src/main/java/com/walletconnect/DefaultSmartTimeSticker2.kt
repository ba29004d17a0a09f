package com.walletconnect

import android.content.Context
import ly.img.android.pesdk.backend.sticker_smart.SmartTimeSticker

/**
 * Smart sticker for the current time.
 */
class DefaultSmartTimeSticker2(context: Context) : SmartTimeSticker(context, 0xFF0057FF.toInt(), 0xFFFFFFFF.toInt(), ly.img.android.pesdk.backend.smart.SmartSticker.Font.OpenSans, 0, 0xFF0057FF.toInt())
