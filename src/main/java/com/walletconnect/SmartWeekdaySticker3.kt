/*
 * DayOfWeekSticker built with a fixed color; the unsigned value converts to the Int -1.
 */
package com.walletconnect

import android.content.Context

class SmartWeekdaySticker3(context: Context) : DayOfWeekSticker(
    context,
    color = 4294967295u.toInt()
) {
}
