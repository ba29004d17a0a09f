/*
 * Shows a list of AiSizeUiData items in a RecyclerView, one row per item with an icon and a label,
 * and sends each tap back through the callback with the row's position and data.
 * onCreateViewHolder inflates the item layout, checks that both child views exist and wraps them
 * in an AiSizeViewHolder. onBindViewHolder casts every holder back to AiSizeViewHolder, so holders
 * must come from this adapter. Each row is styled from its item's selected flag, and the adapter
 * never changes that flag itself.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R

class AiSizeAdapter(
    private val callback: (index: Int, aiSize: AiSizeUiData) -> Unit,
    list: ArrayList<AiSizeUiData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val list: List<AiSizeUiData> = list

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.creation_module_ai_size_recyclerview_item, parent, false)
        // Id of the child view that is looked up next, reported if it is missing
        var missingId = R.id.size_icon
        val icon = ViewBindings.findChildViewById(view, R.id.size_icon) as ImageView?
        if (icon != null) {
            missingId = R.id.size_label
            val label = ViewBindings.findChildViewById(view, R.id.size_label) as TextView?
            if (label != null) {
                val binding = AiSizeItemBinding(view as LinearLayout, icon, label)
                return AiSizeViewHolder(binding)
            }
        }
        // Reached only when a lookup returned null, and missingId still holds the id of the first
        // view that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AiSizeViewHolder
        val sizeUiData = list[position]
        val callback = callback
        val isSelected = sizeUiData.selected
        with(viewHolder.binding) {
            if (isSelected) {
                root.setBackgroundResource(R.drawable.ic_curved_card_full_rounded)
                textView.setTextColor(root.context.getColor(R.color.backgroundPrimary))
            } else {
                root.setBackgroundResource(R.drawable.ic_curved_card_only_stroke_full_rounded)
                textView.setTextColor(root.context.getColor(R.color.textPrimary))
            }
            textView.text = sizeUiData.aiSize.label
            Glide.with(root.context).load(sizeUiData.aiSize.icon).into(image)
            // The listener keeps the position and item from bind time, and the callback gets those
            // values rather than the holder's current position.
            root.setOnClickListener { callback(position, sizeUiData) }
        }

    }
}
