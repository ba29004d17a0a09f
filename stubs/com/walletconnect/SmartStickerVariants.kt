// Stands in for part of img.ly's editor SDK, written from its caller (AssetConfigurator): the
// drawables of the smart sticker variants, which the asset configuration names by class
// (ImageSource.create(Class)). ImageSource's stand-in draws no drawable class, so these hold and
// draw nothing; each takes the context a drawable is made with. SmartWeekdaySticker3 is in the
// tree (a DayOfWeekSticker).
package com.walletconnect

import android.content.Context

/** Variant 0 of the weekday smart sticker. */
class SmartWeekdaySticker0(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 1 of the weekday smart sticker. */
class SmartWeekdaySticker1(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 2 of the weekday smart sticker. */
class SmartWeekdaySticker2(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 4 of the weekday smart sticker. */
class SmartWeekdaySticker4(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 5 of the weekday smart sticker. */
class SmartWeekdaySticker5(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 6 of the weekday smart sticker. */
class SmartWeekdaySticker6(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 0 of the date smart sticker. */
class SmartDateSticker0(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 1 of the date smart sticker. */
class SmartDateSticker1(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 2 of the date smart sticker. */
class SmartDateSticker2(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 3 of the date smart sticker. */
class SmartDateSticker3(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 4 of the date smart sticker. */
class SmartDateSticker4(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 5 of the date smart sticker. */
class SmartDateSticker5(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 6 of the date smart sticker. */
class SmartDateSticker6(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 0 of the time smart sticker. */
class SmartTimeSticker0(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 1 of the time smart sticker. */
class SmartTimeSticker1(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 2 of the time smart sticker. */
class SmartTimeSticker2(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 3 of the time smart sticker. */
class SmartTimeSticker3(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 4 of the time smart sticker. */
class SmartTimeSticker4(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 5 of the time smart sticker. */
class SmartTimeSticker5(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 6 of the time smart sticker. */
class SmartTimeSticker6(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 7 of the time smart sticker. */
class SmartTimeSticker7(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 0 of the timeclock smart sticker. */
class SmartTimeClockSticker0(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 1 of the timeclock smart sticker. */
class SmartTimeClockSticker1(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 2 of the timeclock smart sticker. */
class SmartTimeClockSticker2(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 3 of the timeclock smart sticker. */
class SmartTimeClockSticker3(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 0 of the weathercloud smart sticker. */
class SmartWeatherCloudSticker0(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 1 of the weathercloud smart sticker. */
class SmartWeatherCloudSticker1(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 2 of the weathercloud smart sticker. */
class SmartWeatherCloudSticker2(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 0 of the weatherthermostat smart sticker. */
class SmartWeatherThermostatSticker0(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 1 of the weatherthermostat smart sticker. */
class SmartWeatherThermostatSticker1(@Suppress("UNUSED_PARAMETER") context: Context)

/** Variant 2 of the weatherthermostat smart sticker. */
class SmartWeatherThermostatSticker2(@Suppress("UNUSED_PARAMETER") context: Context)
