/*
 * Holds an ItemUserSocialBinding for one RecyclerView row and keeps the given
 * HorizontalImageClickListener. Its view type constant is 0.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView
import android.content.Context

class HorizontalImageViewHolder constructor(
    val binding: ItemUserSocialBinding,
    context: Context,
    val createHorizontalImageClickListener: HorizontalImageClickListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType: Int = 0
    }
}
