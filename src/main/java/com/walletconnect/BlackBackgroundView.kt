/*
 * Supplies a background view fixed to black by passing Color.BLACK to BaseBackgroundView.
 */
package com.walletconnect

import android.content.Context
import android.graphics.Color

class BlackBackgroundView(context: Context) :
    BaseBackgroundView(context, Color.BLACK)
