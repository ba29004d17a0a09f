/*
 * Lists templates, each with an image, a title and a selection outline. Selection lives on each
 * Templates object's selected flag. selectTemplate moves that flag and notifies the affected rows,
 * which then rebind and show or hide selectionView. A tap forwards the template and its position
 * through PositionClickListener to callback. onCreateViewHolder binds the views by hand and
 * throws, naming the first view it cannot find.
 */
package com.walletconnect

import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.data.Templates

class TemplateAdapter(
    val templates: List<Templates>,
    val creationUtils: CreationUtils,
    val callback: (Int, Templates) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = templates.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AvatarTemplateViewHolder
        val template: Templates = templates[position]
        val onClick = callback
        val utils = creationUtils
        val binding = viewHolder.binding
        val context = binding.root.context
        val imageView: ImageView = binding.imageView
        // This throws if assets is empty. A null first asset becomes an empty path.
        val asset = template.assets[0] as String?
        val assetPath = asset ?: ""
        // The cast throws ClassCastException unless creationUtils is also an AppSettingsStore.
        val urlUtils = utils as AppSettingsStore
        ImageLoader.loadImage(
            context,
            imageView,
            "${urlUtils.buildApiUrl(assetPath)}${urlUtils.getCardImageUrl()}",
            null,
            R.drawable.img_placeholder_square,
            null,
            null
        )
        binding.templateName.text = template.title
        binding.root.setOnClickListener(PositionClickListener<Templates>(onClick, template, position, 2))
        val selectionView: MaterialCardView = binding.selectionView
        if (template.selected) {
            ViewUtils.show(selectionView)
        } else {
            ViewUtils.hide(selectionView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = android.view.LayoutInflater.from(parent.context).inflate(
            R.layout.creation_module_ai_avatar_prompt_template_recyclerview_item,
            parent,
            false
        )
        // missingId always holds the id currently being looked up, so the exception names the
        // first view that is absent.
        var missingId = R.id.image_view
        val imageView = ViewBindings.findChildViewById(itemView, R.id.image_view) as ImageView?
        if (imageView != null) {
            missingId = R.id.selection_view
            val selectionView = ViewBindings.findChildViewById(itemView, R.id.selection_view) as MaterialCardView?
            if (selectionView != null) {
                missingId = R.id.template_name
                val templateName = ViewBindings.findChildViewById(itemView, R.id.template_name) as TextView?
                if (templateName != null) {
                    val binding = AvatarTemplateItemBinding(itemView as FrameLayout, imageView, selectionView, templateName)
                    return AvatarTemplateViewHolder(binding)
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun selectTemplate(template: Templates, position: Int) {
        // The identity check skips the template itself, so selecting the already selected one
        // changes nothing on other rows. Only the first other selected template is cleared.
        // Example: with A selected, selectTemplate(B, 1) clears A and notifies rows 0 and 1.
        val previousIndexed: IndexedValue<Templates>? = templates.withIndex().find { it.value.selected && it.value !== template }
        template.selected = true
        previousIndexed?.let {
            it.value.selected = false
            notifyItemChanged(it.index)
        }
        // position is used as given and is not checked against the template's real index.
        notifyItemChanged(position)
    }
}
