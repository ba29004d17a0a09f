/*
 * Shows option items as cards, each with an icon and a text, and passes a tapped item to the
 * callback. onCreateViewHolder inflates the item layout and builds the binding by hand, failing at
 * once if a child view is missing. onBindViewHolder then fills that binding from moreOptionsList
 * at the given position. The list can be replaced directly or through d, which keeps only the
 * MoreOptionsItem elements.
 */
package com.walletconnect

import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import io.vallazo.R

class MoreOptionsAdapter(
    var moreOptionsList: List<MoreOptionsItem>,
    private val callback: (MoreOptionsItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return moreOptionsList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only for holders made by onCreateViewHolder below; any other holder type
        // throws ClassCastException.
        val binding = (holder as MoreOptionsViewHolder).binding

        val item = moreOptionsList[position]

        binding.apply {
            val callback = callback

            (textView2 as TextView).text = item.text

            val card = root as MaterialCardView

            ImageLoader.loadResourceWithDefaultPlaceholder(
                card.context,
                imageView as ImageView,
                item.icon
            )

            // Each bind sets a new listener that captures this position's item, so a recycled card
            // reports the item it now shows.
            card.setOnClickListener {
                callback(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed only
        // so the layout params resolve.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.creation_module_creation_tab_fragment_more_options_recycler_view_item,
            parent,
            false
        )
        // Tracks which child view was not found, for the error message.
        var missingId = R.id.image_view
        val imageView = ViewBindings.findChildViewById(view, R.id.image_view) as ImageView?
        if (imageView != null) {
            missingId = R.id.textView2
            val textView = ViewBindings.findChildViewById(view, R.id.textView2) as TextView?
            if (textView != null) {
                // The layout root must be a MaterialCardView, or this cast throws.
                val binding = MoreOptionsItemBinding(view as MaterialCardView, imageView, textView)
                return MoreOptionsViewHolder(binding)
            }
        }
        // Example: if image_view exists but textView2 does not, missingId is textView2 and the
        // message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /** The shown list as first-commit callers set it (d), from a list of any element type: the options among it. */
    var d: List<*>
        get() = moreOptionsList
        set(value) { moreOptionsList = value.filterIsInstance<MoreOptionsItem>() }
}
