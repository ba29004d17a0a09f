// Stands in for part of img.ly's editor SDK, written from the list items that name them (ColorItem,
// ColorPipetteItem, TextDesignColorItem, FilterItem, FrameItem, FontItem, FontPreviewItem,
// FolderItem, CropMaskItem, BlendModeItem) and from ViewStateBinder: the list cells of those items.
// The items' layouts hold no views of their own, so each cell shows the item's selection only.
package ly.img.android.pesdk.ui.viewholder

import android.view.View
import androidx.annotation.Keep
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.ui.adapter.StateHandlerViewHolder

/** The cell of a colour; the pipette's position and colour change nothing it shows. */
@Keep
class ColorViewHolder @Keep constructor(itemView: View) : StateHandlerViewHolder(itemView) {
    override fun bindData(data: Any?) {
    }

    override fun setSelectedState(isSelected: Boolean) {
        itemView.isSelected = isSelected
    }

    fun onPositionChanged() {
    }

    fun onColorValueChanged() {
    }
}

/** The cell of a filter; a tap selects the filter and is the item's click. The filter's intensity changes nothing it shows. */
@Keep
class ImageFilterViewHolder @Keep constructor(itemView: View) : StateHandlerViewHolder(itemView) {
    init {
        itemView.setOnClickListener {
            dispatchSelection()
            dispatchOnItemClick()
        }
    }

    override fun bindData(data: Any?) {
    }

    override fun setSelectedState(isSelected: Boolean) {
        itemView.isSelected = isSelected
    }

    fun onValueChanged(filterSettings: FilterSettings) {
    }
}

/** The cell of a frame; a tap selects the frame and is the item's click, as the other cells dispatch it. */
@Keep
class FrameViewHolder @Keep constructor(itemView: View) : StateHandlerViewHolder(itemView) {
    init {
        itemView.setOnClickListener {
            dispatchSelection()
            dispatchOnItemClick()
        }
    }

    override fun bindData(data: Any?) {
    }

    override fun setSelectedState(isSelected: Boolean) {
        itemView.isSelected = isSelected
    }
}

@Keep
class FontViewHolder @Keep constructor(itemView: View) : StateHandlerViewHolder(itemView) {
    override fun bindData(data: Any?) {
    }

    override fun setSelectedState(isSelected: Boolean) {
        itemView.isSelected = isSelected
    }
}

@Keep
class FontPreviewViewHolder @Keep constructor(itemView: View) : StateHandlerViewHolder(itemView) {
    override fun bindData(data: Any?) {
    }

    override fun setSelectedState(isSelected: Boolean) {
        itemView.isSelected = isSelected
    }
}

@Keep
class FolderViewHolder @Keep constructor(itemView: View) : StateHandlerViewHolder(itemView) {
    override fun bindData(data: Any?) {
    }

    override fun setSelectedState(isSelected: Boolean) {
        itemView.isSelected = isSelected
    }
}

@Keep
class CropMaskViewHolder @Keep constructor(itemView: View) : StateHandlerViewHolder(itemView) {
    override fun bindData(data: Any?) {
    }

    override fun setSelectedState(isSelected: Boolean) {
        itemView.isSelected = isSelected
    }
}

@Keep
class BlendModeViewHolder @Keep constructor(itemView: View) : StateHandlerViewHolder(itemView) {
    override fun bindData(data: Any?) {
    }

    override fun setSelectedState(isSelected: Boolean) {
        itemView.isSelected = isSelected
    }
}
