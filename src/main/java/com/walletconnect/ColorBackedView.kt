/*
 * A background view whose base class is given a fixed white color.
 */
package com.walletconnect

import android.content.Context
import android.graphics.Color

internal class ColorBackedView @JvmOverloads constructor(
  context: Context
) : BaseBackgroundView(context, Color.WHITE)
