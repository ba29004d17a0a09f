// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import io.vallazo.R
import com.walletconnect.ItemCreator

/**
 * A sticker category whose stickers come from the app's own fragment rather than from assets.
 */
open class CustomStickerCategoryItem : AbstractIdItem {
    /** The fragment that lists this category's stickers. */
    @JvmField
    val fragmentClass: Class<*>?

    constructor(parcel: Parcel) : super(parcel) {
        fragmentClass = parcel.readSerializable() as Class<*>?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeSerializable(fragmentClass)
    }

    override fun getLayoutResId(): Int = R.layout.imgly_list_item_sticker_category

    override fun isSelectable(): Boolean = true

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomStickerCategoryItem> = ItemCreator(7)
    }
}
