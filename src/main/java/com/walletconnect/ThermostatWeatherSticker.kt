/*
 * Smart weather sticker preset with black color, the black thermostat drawable and left icon
 * alignment.
 */
package com.walletconnect

import android.content.Context
import android.graphics.Color
import io.vallazo.R
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker

class ThermostatWeatherSticker(context: Context) : SmartWeatherSticker(
	context,
	Color.BLACK,
	R.drawable.imgly_smart_weather_thermostat_black,
	0,
	SmartWeatherSticker.IconAlignment.Left
)
