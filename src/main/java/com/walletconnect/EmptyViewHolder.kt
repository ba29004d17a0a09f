package com.walletconnect

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The binding of a row that shows nothing: a view type that has no binder.
 */
class EmptyViewHolder(private val view: View, val kind: Int) : ViewBinding {
    override fun getRoot(): View = view

    /** The root under the short name the screens of app/ui read (je0 is this class, AppScreenAliases.kt). */
    val b: View get() = view
}
