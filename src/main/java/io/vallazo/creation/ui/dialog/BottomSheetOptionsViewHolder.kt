/*
 * Holds an option row's binding so the adapter can reach its child views.
 */
package io.vallazo.creation.ui.dialog

import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.BottomSheetOptionsItemBinding

class BottomSheetOptionsViewHolder(val binding: BottomSheetOptionsItemBinding) :
    RecyclerView.ViewHolder(binding.root)
