package com.walletconnect

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

/** Colours of the app's resources, for code that builds drawables, shimmers and image URLs. */
object ColorHelper {

    fun getColorCompat(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

    /** The colour as six hex digits (RRGGBB), as image URL parameters take it. */
    fun getHexString(context: Context, resId: Int): String = Integer.toHexString(getColorCompat(context, resId)).substring(2)

    fun colorStateList(resId: Int, context: Context): ColorStateList = ColorStateList.valueOf(getColorCompat(context, resId))
}
