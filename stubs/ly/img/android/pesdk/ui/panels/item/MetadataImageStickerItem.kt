// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ItemCreator

/**
 * An image sticker that asks for more data before it is placed: the dialog fragment of
 * [fragmentClass] collects it.
 */
open class MetadataImageStickerItem : ImageStickerItem {
    @JvmField
    val fragmentClass: Class<*>?

    constructor(parcel: Parcel) : super(parcel) {
        fragmentClass = parcel.readSerializable() as Class<*>?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeSerializable(fragmentClass)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetadataImageStickerItem> = ItemCreator(17)
    }
}
