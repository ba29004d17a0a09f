/*
 * Ignores attach. On detach it calls view.d() unless some View among androidx.core.view.a.c(view)
 * has its pooling-container tag set to true.
 */
package com.walletconnect

import android.view.View
import io.vallazo.R

class ComposeViewAttachListener(private val view: androidx.compose.ui.platform.a) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        val isInPoolingContainer = androidx.core.view.a.c(view).any { it is View && it.getTag(R.id.is_pooling_container_tag) as? Boolean == true }
        if (!isInPoolingContainer) view.d()
    }
}
