/*
 * RecyclerView adapter over an untyped layers list. The item count is the list size. View holders
 * come from inflating the layer item layout and binding its checkbox and rounded image view.
 * Binding checks the item and sets the image's corner radius.
 */
package com.walletconnect

import com.bumptech.glide.Glide

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.base.customview.RoundedImageView
import kotlin.jvm.functions.Function2

class LayerAdapter(val callback: Function2<*, *, *>, var layers: List<*>) : ListAdapterBase() {
    override fun a(): Int = layers.size
    override fun i(holder: RecyclerView.ViewHolder, position: Int) {
        val layerHolder = holder as LayerViewHolder
        ItemChecks.verify(layers[position])
        val binding = layerHolder.binding
        val imageView = binding.imageView as RoundedImageView
        // The corner radius is 16 scaled by xdpi/160, so a 320 xdpi screen gives 32 px.
        imageView.setRadius(binding.getRoot().getContext().getResources().getDisplayMetrics().xdpi / 160 * 16.0f)
        Glide.with(binding.getRoot().getContext())
        throw NullPointerException()
    }

    override fun k(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
        val inflate = ViewBinder.inflate(parent, "parent", R.layout.creation_module_layout_variation_layer_item, parent, false)
        // missingId follows each lookup, checkbox first and then image view, so the exception
        // below names whichever view was not found.
        var missingId = com.appsflyer.R.id.checkbox
        val checkbox = ChildViewFinder.find(inflate, com.appsflyer.R.id.checkbox) as AppCompatImageView?
        if (checkbox != null) {
            missingId = R.id.image_view
            val imageView = ChildViewFinder.find(inflate, R.id.image_view) as RoundedImageView?
            if (imageView != null) {
                return LayerViewHolder(CardViewBinding(inflate as LinearLayout, checkbox, imageView, 4))
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(missingId)))
    }
}
