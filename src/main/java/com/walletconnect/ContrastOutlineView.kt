/*
 * Fixes ClockSticker's three colour arguments to black, white and white.
 */
package com.walletconnect

import android.content.Context
import android.graphics.Color

class ContrastOutlineView(context: Context) :
  ClockSticker(context, Color.BLACK, Color.WHITE, Color.WHITE)
