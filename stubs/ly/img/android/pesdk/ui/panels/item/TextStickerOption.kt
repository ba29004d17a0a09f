// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.ui.panels.item

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ItemParcelCreator
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * An option of the text tool's option list, known by its option id alone; titles and icons are
 * not known to the stand-in.
 */
open class TextStickerOption : OptionItem {
    constructor(optionId: Int) : super(optionId, null as ImageSource?)

    constructor(parcel: Parcel) : super(parcel)

    /** The option's icon at its default size, under the name the colour options override (getDefaultBitmap). */
    open fun d(): Bitmap? = defaultBitmap

    /** The option's icon at [size] pixels, under the name the colour options call (getBitmap). */
    open fun e(size: Int): Bitmap? = getBitmap(size)

    /** An int the colour options override (answering 0); nothing in the tree reads it, and a plain option answers 0 too. */
    open fun f(): Int = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TextStickerOption> = ItemParcelCreator(5) as Parcelable.Creator<TextStickerOption>
    }
}
