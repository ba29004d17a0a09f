package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.vallazo.R
import io.vallazo.data.model.UserSocialLinkListModel
import io.vallazo.ui.item.preview.data.Attributes

/**
 * The small rows of the item preview lists: kind 1 a property of the item (Attributes: name and
 * value), kind 2 a creator's social link icon (UserSocialLinkListModel), any other kind a
 * more-options row (BottomSheetOption). A tap hands
 * the row and its position to the list's click callback.
 */
class DgRowBinder(val kind: Int) : ItemBinder<DgRowBinder.RowBinding, Any> {

    class RowBinding(private val rootView: View, val icon: ImageView?, val text: TextView?) : ViewBinding {
        override fun getRoot(): View = rootView
    }

    override fun createBinding(inflater: LayoutInflater, parent: RecyclerView): RowBinding {
        return if (kind == 1) {
            val root = inflater.inflate(R.layout.item_dg_property, parent, false)
            RowBinding(root, null, root.findViewById<TextView>(R.id.text_title))
        } else if (kind == 2) {
            val root = inflater.inflate(R.layout.item_dg_social_link, parent, false)
            RowBinding(root, root.findViewById<ImageView>(R.id.icon_view), null)
        } else {
            val root = inflater.inflate(R.layout.item_dg_bottom_sheet_option, parent, false)
            RowBinding(root, root.findViewById<ImageView>(R.id.icon_view), root.findViewById<TextView>(R.id.text_title))
        }
    }

    override fun bind(binding: RowBinding, item: Any, onClick: ((Any, Int) -> Unit)?, position: Int) {
        if (kind == 1) {
            val attribute = item as Attributes
            binding.text?.text = "${attribute.name}: ${attribute.value}"
        } else if (kind == 2) {
            binding.icon?.setImageResource((item as UserSocialLinkListModel).icon)
        } else {
            val option = item as BottomSheetOption
            binding.icon?.setImageResource(option.icon)
            binding.text?.text = option.text
        }
        binding.root.setOnClickListener { onClick?.invoke(item, position) }
    }
}
