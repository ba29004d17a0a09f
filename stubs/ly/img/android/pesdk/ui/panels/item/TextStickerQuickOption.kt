// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ItemParcelCreator
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * A quick option of the text tool (undo, redo, bring to front ...), known by its option id alone;
 * titles and icons are not known to the stand-in.
 */
open class TextStickerQuickOption : QuickOptionItem {
    constructor(optionId: Int) : super(optionId, 0, ImageSource.create(0))

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TextStickerQuickOption> = ItemParcelCreator(6) as Parcelable.Creator<TextStickerQuickOption>
    }
}
