/*
 * Background view whose line color is white.
 */
package com.walletconnect

import android.content.Context
import android.graphics.Color

class SnapOverlayView(context: Context) : BaseBackgroundView(context, 0, whiteLineColor = Color.WHITE)
