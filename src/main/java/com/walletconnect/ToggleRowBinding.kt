/*
 * Holds typed references to the rewards card's views so callers need no repeated lookups; inflate
 * builds it and checks that each of the five children exists.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.vallazo.R

/**
 * View binding of layout/layout_dg_add_rewards_card, the benefits card of the seller's item
 * preview: its headers, the benefits list and the add icon (actionButton).
 */
class ToggleRowBinding(
    private val rootView: LinearLayout,
    val actionButton: ImageView,
    val cardHeader: TextView,
    val secondaryHeader: TextView,
    val recyclerViewLayout: LinearLayout,
    val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ToggleRowBinding {
            // Inflated with no parent and not attached, so the root gets no container layout
            // params here.
            val view = inflater.inflate(R.layout.layout_dg_add_rewards_card, null, false)
            // A missing id fails at once with a NullPointerException that names the resource, not
            // with a null view later.
            fun <T : View> child(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments follow the constructor's order, so add_icon fills actionButton; the cast
            // fails if the layout's top view is not a LinearLayout.
            return ToggleRowBinding(
                view as LinearLayout, child(R.id.add_icon), child(R.id.card_header), child(R.id.secondary_header),
                child(R.id.recycler_view_layout), child(R.id.recycler_view)
            )
        }
    }
}
