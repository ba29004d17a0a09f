/*
 * Holds the generated binding for one team player selection list item as a RecyclerView holder,
 * plus a constant view type and a shared, mutable id.
 */
package com.walletconnect

import io.vallazo.databinding.TeamPlayerSelectionItemBinding

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder8(
    val binding: TeamPlayerSelectionItemBinding
) : RecyclerView.ViewHolder(/* view = */ binding.root as LinearLayout) {
    companion object {
        const val VIEW_TYPE = 0

        /** Read by NavigationClickListener's kind 14. */
        @JvmField
        var id: Int = 0
    }
}
