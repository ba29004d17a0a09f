package com.walletconnect

import android.view.View
import androidx.viewbinding.ViewBindings

/** The child view lookup that screens call by this name: ViewBindings' findChildViewById. */
object ViewBindingUtils {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
