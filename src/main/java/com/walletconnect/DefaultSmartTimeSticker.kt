/*
 * Creates a SmartTimeSticker for the given context, with the OpenSans font and every other
 * constructor argument fixed.
 */
package com.walletconnect

import android.content.Context
import ly.img.android.pesdk.backend.sticker_smart.SmartTimeSticker

class DefaultSmartTimeSticker(context: Context) :
    SmartTimeSticker(context, -1, -1, ly.img.android.pesdk.backend.smart.SmartSticker.Font.OpenSans, 0, Int.MAX_VALUE)
