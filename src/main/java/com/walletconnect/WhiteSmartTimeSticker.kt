/*
 * A smart time sticker with both of its color arguments set to white.
 */
package com.walletconnect

import android.content.Context
import android.graphics.Color
import ly.img.android.pesdk.backend.sticker_smart.SmartTimeSticker

class WhiteSmartTimeSticker(context: Context) : SmartTimeSticker(context, Color.WHITE, Color.WHITE)
