/*
 * Wraps a FrameBinding in a RecyclerView holder whose item view is the binding's root FrameLayout.
 */
package com.walletconnect

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder5(
    val binding: FrameBinding
) : RecyclerView.ViewHolder(binding.rootView as FrameLayout) {
    companion object {
        val viewType = 0
    }
}
