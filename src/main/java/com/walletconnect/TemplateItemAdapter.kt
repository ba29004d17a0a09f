/*
 * Shows AI dialog templates as cards in a RecyclerView. Each card loads its first asset's image,
 * shows the title and a selection outline, and passes the tapped template to the callback. View
 * holders are built by checking the three child views of the inflated card layout one by one.
 */
package com.walletconnect

import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import io.vallazo.R
import io.vallazo.creation.ui.ai_dialog.data.Templates

class TemplateItemAdapter(list: ArrayList<Templates>, val creationUtils: CreationUtils, val callback: (Templates) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter reads this list at bind time, so swapping it needs a RecyclerView notify call
     * before the cards redraw.
     */
    var templates: List<Templates> = list

    override fun getItemCount(): Int = templates.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with((holder as AvatarTemplateViewHolder).binding) {
            val template = templates[position]
            val context = root.context
            // Only the first asset is used. An empty assets list throws, and a null asset is
            // passed to buildApiUrl as an empty path.
            val asset = template.assets[0] as String?
            val assetPath = asset ?: ""
            val utils = creationUtils as AppSettingsStore
            ImageLoader.loadImage(
                context,
                imageView,
                utils.buildApiUrl(assetPath) + utils.getCardImageUrl(),
                placeholder = R.drawable.img_placeholder_square
            )
            templateName.text = template.title
            root.setOnClickListener {
                callback(template)
            }
            // Visibility is set on both branches so that recycled cards do not keep a previous
            // card's selection.
            if (template.selected) ViewUtils.show(selectionView)
            else ViewUtils.hide(selectionView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = android.view.LayoutInflater.from(parent.context).inflate(
            R.layout.creation_module_avatar_template_card_recycler_view_item,
            parent,
            false
        )
        // missingId always names the next view to look up, so the exception reports the first
        // missing one.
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
}
