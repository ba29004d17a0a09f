package com.walletconnect

import android.content.Context
import androidx.core.content.ContextCompat

/** A colour resource read by the name the team designation list calls: ContextCompat's getColor. */
object ColorResources {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
