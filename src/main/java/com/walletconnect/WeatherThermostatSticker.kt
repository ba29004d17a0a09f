/*
 * A smart weather sticker drawn in white using the white thermostat drawable, with its icon
 * aligned left.
 */
package com.walletconnect

import android.content.Context
import android.graphics.Color
import io.vallazo.R
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker

class WeatherThermostatSticker(context: Context) : SmartWeatherSticker(
    context, Color.WHITE, R.drawable.imgly_smart_weather_thermostat_white,
    iconAlignment = SmartWeatherSticker.IconAlignment.Left
)
