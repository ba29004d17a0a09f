// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import io.vallazo.R
import androidx.annotation.StringRes
import com.walletconnect.ItemParcelCreator
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * An entry of the editor's main menu: a tool, known by the id of its panel, with title and icon.
 */
open class ToolItem : AbstractIdItem {
    constructor(@StringRes titleId: Int, toolId: String, icon: ImageSource?) : super(titleId, toolId, icon)

    constructor(parcel: Parcel) : super(parcel)

    override fun getLayoutResId(): Int = R.layout.imgly_list_item_option

    override fun isSelectable(): Boolean = true

    /** a_3 reads as the tool's id, by which the tool comparator (SwitchableComparator kinds 20-22) orders the menu. */
    val a_3: String get() = identifier

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ToolItem> = ItemParcelCreator(8) as Parcelable.Creator<ToolItem>
    }
}
