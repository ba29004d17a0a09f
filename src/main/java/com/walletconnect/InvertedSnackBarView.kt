/*
 * ClockSticker view built with white as the first colour and black for the other two.
 */
package com.walletconnect

import android.content.Context
import android.graphics.Color

class InvertedSnackBarView(context: Context) : ClockSticker(
    context, Color.WHITE,
    Color.BLACK, Color.BLACK
) {
}
