package com.walletconnect

import android.content.Context
import android.graphics.Color
import io.vallazo.R
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker

/**
 * Weather sticker drawn on a white cloud background.
 */
class CloudWeatherSticker(
    context: Context,
) : SmartWeatherSticker(
    context,
    Color.WHITE,
    R.drawable.imgly_smart_weather_cloud_white,
    Int.MAX_VALUE,
    SmartWeatherSticker.IconAlignment.Top,
)
