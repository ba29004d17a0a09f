package com.walletconnect

import android.content.Context
import androidx.core.content.ContextCompat

/** A colour resource read by the name the adapters call: ContextCompat's getColor. */
object ColorCompat {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
