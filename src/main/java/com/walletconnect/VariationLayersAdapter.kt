/*
 * Lists the variation screen's layers: the row count follows layerArray, and each row inflates the
 * layer item layout.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R

/** The template's layers on the variation input screen; onLayerChanged gets an edited layer and its index. */
class VariationLayersAdapter(
    val onLayerChanged: (LayerItem, Int) -> Unit,
    var layerArray: List<LayerItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replacing layerArray changes the count, but the adapter posts no change notice of its own.
     */
    override fun getItemCount(): Int = layerArray.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.creation_module_layout_variation_layer_item, parent, false)
        // An anonymous holder with no fields; rows keep no view references.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
