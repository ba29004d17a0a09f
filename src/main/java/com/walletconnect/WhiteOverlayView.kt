/*
 * A DayOfWeekSticker given opaque white, 0xffffffff, as its only extra argument.
 */
package com.walletconnect

import android.content.Context

class WhiteOverlayView constructor(context: Context) : DayOfWeekSticker(context, 0xffffffff.toInt())
