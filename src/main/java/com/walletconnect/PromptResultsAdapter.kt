/*
 * Shows prompt results as cards in a RecyclerView: onCreateViewHolder inflates the card layout and
 * binds its image and prompt views, and onBindViewHolder loads the result's image, shows its
 * prompt and reports clicks to callback together with sourcePrompt and the position.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.data.PromptResults

class PromptResultsAdapter(
    list: ArrayList<PromptResults>,
    @JvmField val creationUtils: CreationUtils,
    @JvmField val callback: (PromptResults, String?, Int) -> Unit,
    @JvmField val sourcePrompt: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val promptResults: List<PromptResults> = list

    override fun getItemCount(): Int = promptResults.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BindingViewHolder14
        val results = promptResults[position]
        val binding = viewHolder.binding
        val context = binding.root.context
        val imageView = binding.imageView as ImageView
        val asset = results.asset
        // A null asset is requested as an empty path rather than skipped.
        val path = asset ?: ""
        val utils = creationUtils as AppSettingsStore
        // The image address is buildApiUrl(path) followed directly by getCardImageUrl(), with
        // nothing between them.
        ImageLoader.loadImage(
            context, imageView,
            StringBuilder().append(utils.buildApiUrl(path)).append(utils.getCardImageUrl()).toString(),
            null, R.drawable.img_placeholder_square
        )
        (binding.textView as TextView).text = results.prompt
        // The position is the one captured at bind time, so it can be stale if items move without
        // a rebind.
        binding.root.setOnClickListener { callback(results, sourcePrompt, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.creation_module_layout_explore_card_recyclerview_item, parent, false
        )
        // Tracks which lookup is in progress so the exception names the first view that is
        // missing.
        var missingId = R.id.image_view
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view) as ImageView?
        if (imageView != null) {
            missingId = R.id.prompt
            val promptView = ViewBindings.findChildViewById<TextView>(view, R.id.prompt) as TextView?
            if (promptView != null) {
                val binding = CardViewBinding(view as FrameLayout, imageView, promptView, 3)
                return BindingViewHolder14(binding)
            }
        }
        // The layout lacks a required child, so creation fails with the resource name of that id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
