/*
 * RecyclerView holder for a card binding whose root must cast to MaterialCardView; its view type
 * is 0.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView

class CardViewHolder(val binding: CardViewBinding) : RecyclerView.ViewHolder(binding.root as MaterialCardView) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
