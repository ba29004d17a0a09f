// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ItemParcelCreator
import io.vallazo.R
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * A quick option of the text tool, known by its option id; the stand-in knows no titles, so it
 * gives none. The icon is the app's drawable for what the text panel does with the id
 * (TextOptionToolPanel.onItemClick: 0 adds a text, 9 deletes the selected one), or none.
 */
open class TextStickerQuickOption : QuickOptionItem {
    constructor(optionId: Int) : super(optionId, iconOf(optionId))

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TextStickerQuickOption> = ItemParcelCreator(6) as Parcelable.Creator<TextStickerQuickOption>

        private fun iconOf(optionId: Int): ImageSource? = when (optionId) {
            0 -> ImageSource.create(R.drawable.imgly_icon_add)
            9 -> ImageSource.create(R.drawable.imgly_icon_delete)
            else -> null
        }
    }
}
