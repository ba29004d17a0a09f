// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ItemParcelCreator

/**
 * An option of the text tool's option list, known by its option id alone; titles and icons are
 * not known to the stand-in.
 */
open class TextStickerOption : OptionItem {
    constructor(optionId: Int) : super(optionId, 0)

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TextStickerOption> = ItemParcelCreator(5) as Parcelable.Creator<TextStickerOption>
    }
}
