/*
 * A ClockSticker given opaque black for its first and third arguments.
 */
package com.walletconnect

import android.content.Context

class BlackOverlayView constructor(context: Context) : ClockSticker(context, 0xff000000.toInt(), 0, 0xff000000.toInt())
