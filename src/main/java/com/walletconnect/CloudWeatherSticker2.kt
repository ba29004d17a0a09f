/*
 * Configures a weather sticker with one fixed color, the black cloud drawable and icons aligned to
 * the top.
 */
package com.walletconnect

import android.content.Context
import io.vallazo.R
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker

class CloudWeatherSticker2(context: Context) : SmartWeatherSticker(context, 0xff000000.toInt(), R.drawable.imgly_smart_weather_cloud_black, iconAlignment = SmartWeatherSticker.IconAlignment.Top)
