/*
 * Weather sticker fixed to one colour value, the white cloud drawable and a top-aligned icon.
 */
package com.walletconnect

import android.content.Context
import io.vallazo.R
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker

class SmartWeatherCloudSticker(context: Context) :
    SmartWeatherSticker(
        context,
        0xFFFFFFFF.toInt(),
        R.drawable.imgly_smart_weather_cloud_white,
        iconAlignment = SmartWeatherSticker.IconAlignment.Top
    )
