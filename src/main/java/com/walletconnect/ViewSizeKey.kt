package com.walletconnect

import android.view.View
import coil.size.a

/** Pairs a [view] with a padding flag; equality and hash use both. */
class ViewSizeKey(
    val view: View,

    val subtractPadding: Boolean
) : a {

    override fun equals(other: Any?) =  this === other || other is ViewSizeKey &&
            view == other.view && subtractPadding == other.subtractPadding

    override fun hashCode(): kotlin.Int {
        var result = view.hashCode()
        // Combines both fields used by equals, so equal keys always share a hash.
        result = 31 * result + subtractPadding.hashCode()
        return result
    }
}
