/*
 * Shows image variations, each with a rounded thumbnail and a checkbox. items can be replaced, but
 * nothing notifies the adapter, so callers must. Each bind rounds the image, loads item.thumb with
 * Glide using automatic disk caching, and mirrors item.selected on the checkbox. Taps go to
 * onItemSelected through PositionClickListener. onCreateViewHolder looks up both child views and
 * throws, naming the first missing one.
 */
package com.walletconnect

import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.base.customview.RoundedImageView
import java.io.File

class VariationSelectionAdapter(
    list: List<VariationSelectionItem>,
    imageCacheDir: File?,
    val onItemSelected: (Int, VariationSelectionItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<VariationSelectionItem> = list

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as VariationSelectionViewHolder
        val item = items[position]
        val callback = onItemSelected
        val binding = viewHolder.binding
        val imageView = binding.secondChild as RoundedImageView
        val context = binding.root.context
        // 16dp corner radius
        imageView.setRadius(context.resources.displayMetrics.xdpi / 160 * 16.0f)
        Glide.with(binding.root.context).load(item.thumb).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(binding.secondChild as RoundedImageView)
        (binding.firstChild as AppCompatImageView).isSelected = item.selected
        binding.root.setOnClickListener(PositionClickListener(callback, item, position, 7))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.creation_module_layout_variation_selection_recyclerview_item, parent, false)
        // missingId tracks the lookup in progress, so the exception reports the checkbox if it is
        // absent and otherwise the image view.
        var missingId = R.id.checkbox
        val checkbox = ViewBindings.findChildViewById(itemView, R.id.checkbox) as AppCompatImageView?
        if (checkbox != null) {
            missingId = R.id.image_view
            val imageView = ViewBindings.findChildViewById(itemView, R.id.image_view) as RoundedImageView?
            if (imageView != null) {
                val binding = VariationSelectionItemBinding(itemView as FrameLayout, checkbox, imageView)
                return VariationSelectionViewHolder(binding)
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
