// Stands in for part of img.ly's editor SDK, written from its callers (AbstractItem, OptionItem,
// BlendModeItem, PersonalStickerAddItem): the list cell of an item that names no cell of its own.
// Its layouts hold no views of their own, so it shows the item's selection only; a tap on it is the
// item's click, as the other cells dispatch it.
package ly.img.android.pesdk.ui.viewholder

import android.view.View
import androidx.annotation.Keep
import ly.img.android.pesdk.ui.adapter.StateHandlerViewHolder

@Keep
class DefaultViewHolder @Keep constructor(itemView: View) : StateHandlerViewHolder(itemView) {
    init {
        itemView.setOnClickListener { dispatchOnItemClick() }
    }

    override fun bindData(data: Any?) {
    }

    override fun setSelectedState(isSelected: Boolean) {
        itemView.isSelected = isSelected
    }
}
