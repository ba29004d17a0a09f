package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.k

class HorizontalImageViewHolder constructor(
    val binding: ItemUserSocialBinding,
    context: Context,
    val createHorizontalImageClickListener: HorizontalImageClickListener
) : k(binding.root) {

    companion object {
        /**
         * Uses the same value 0 as the view type constant in BindingViewHolder13.
         */
        const val viewType: Int = 0
    }
}
