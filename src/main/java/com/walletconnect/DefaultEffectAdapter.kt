/*
 * Shows a list of UiEffect items in a RecyclerView and reports a tap on a row through callback
 * with that row's item and position. onCreateViewHolder inflates the row layout and checks that
 * its four child views exist before wrapping them in a binding held by EffectViewHolder.
 * onBindViewHolder fills that binding from effects, using creationUtils to build the icon URL.
 */
package com.walletconnect

import android.view.ViewGroup
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import io.vallazo.R

class DefaultEffectAdapter(
    list: ArrayList<UiEffect>,
    iCreationUtils: CreationUtils,
    val callback: (effect: UiEffect, position: Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the constructor's list object itself, not a copy, and it is read again on every
     * count and bind.
     */
    val effects: List<UiEffect> = list
    val creationUtils: CreationUtils = iCreationUtils

    override fun getItemCount(): Int = effects.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.creation_module_ai_default_effect_adapter_item, parent, false)
        // Look up the item views; the id of the first missing one is reported
        var missingId = R.id.effect_image
        val effectImage = ViewBindings.findChildViewById(root, R.id.effect_image) as AppCompatImageView?
        if (effectImage != null) {
            // missingId is moved forward before each lookup, so after a failed lookup it names the
            // view that was not found; for example, a layout without effect_name throws with
            // effect_name's resource name.
            missingId = R.id.effect_name
            val effectName = ViewBindings.findChildViewById(root, R.id.effect_name) as TextView?
            if (effectName != null) {
                missingId = R.id.parent
                val parentLayout = ViewBindings.findChildViewById(root, R.id.parent) as LinearLayout?
                if (parentLayout != null) {
                    missingId = R.id.selection_icon
                    val selectionIcon: View? = ViewBindings.findChildViewById(root, R.id.selection_icon)
                    if (selectionIcon != null) {
                        // This is reached only when all four views are found, and the cast
                        // requires the inflated root to be a FrameLayout.
                        val binding = CreationModuleAiDefaultEffectAdapterItemBinding(
                            root as FrameLayout,
                            effectImage,
                            effectName,
                            parentLayout,
                            selectionIcon
                        )
                        return EffectViewHolder(binding)
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = effects[position]
        val callback = callback
        val binding = (holder as EffectViewHolder).binding
        val creationUtils = creationUtils
        // The listener keeps the item and position from this bind; a recycled row gets a new
        // listener on its next bind.
        binding.root.setOnClickListener { callback(item, position) }
        val effect = item.effect
        // A label of "none" in any letter case, such as "None", shows a local drawable instead of
        // loading a remote icon.
        if (effect.label.equals(other = "none", ignoreCase = true)) {
            binding.effectImage.setImageResource(R.drawable.baseline_empty_effect)
        } else {
            ImageLoader.loadImage(
                context = binding.root.context,
                imageView = binding.effectImage,
                url = with(creationUtils) {
                    // A null icon is treated as an empty path, and the result of
                    // getProfileImageUrl is appended to the built API URL.
                    buildApiUrl(effect.icon.orEmpty()).plus(getProfileImageUrl())
                },
                placeholder = R.drawable.img_placeholder_square
            )
        }
        binding.effectName.text = effect.label
        // Both branches are needed because rows are reused; without hide, an icon shown for an
        // earlier selected item would stay visible.
        with(binding.selectionIcon) {
            if (item.selected) {
                ViewUtils.show(this)
            } else {
                ViewUtils.hide(this)
            }
        }
    }
}
