/*
 * Builds the views of one draft card: inflate creates the layout and finds its image, two texts
 * and delete button by id, and DraftViewHolder keeps the binding with the root row as its item
 * view.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.vallazo.R

/** View binding of one draft card (layout creation_module_draft_list_item). */
class DraftListItemBinding(
    @JvmField val ll: LinearLayout,
    @JvmField val image: ImageView,
    @JvmField val textViewAspectRatio: TextView,
    @JvmField val textViewDraftDate: TextView,
    @JvmField val deleteBtn: ImageView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): DraftListItemBinding {
            // attachToRoot is false because the RecyclerView adds the row itself; parent still
            // supplies the layout params.
            val root = inflater.inflate(R.layout.creation_module_draft_list_item, parent, false) as LinearLayout
            // Each lookup is cast to its widget type, so a missing id or a different view type in
            // the layout throws here.
            return DraftListItemBinding(
                root, root.findViewById<View>(R.id.image) as ImageView, root.findViewById<View>(R.id.text_view_aspect_ratio) as TextView,
                root.findViewById<View>(R.id.text_view_draft_date) as TextView, root.findViewById<View>(R.id.delete_btn) as ImageView
            )
        }
    }
}

/** Holds one draft card of [DraftListAdapter]. */
class DraftViewHolder(val binding: DraftListItemBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.ll)
