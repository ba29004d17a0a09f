package com.walletconnect

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder8(
    val binding: LoginScreenBinding
) : RecyclerView.ViewHolder(/* view = */ binding.root as LinearLayout) {
    companion object {
        /**
         * The only view type used for this holder.
         */
        const val VIEW_TYPE = 0
    }
}
