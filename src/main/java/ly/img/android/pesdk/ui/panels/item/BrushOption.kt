/*
 * An option item for the brush editor that uses the common option layout. It adds nothing of its
 * own to parcels, so its parcel form is the base option's. The no-argument constructor builds the
 * colour option with id 4, which BrushColorOption relies on.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.walletconnect.ItemCreator
import io.vallazo.R
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * An option item for PESDK's Brush editor.
 */
open class BrushOption : OptionItem {
    override fun isSelectable(): Boolean = d != 6

    @LayoutRes
    final override fun getLayoutResId(): Int = R.layout.imgly_list_item_option

    final override fun describeContents(): Int = 0

    /**
     * Returns false only for BrushColorOption, which draws a tinted bitmap instead of an icon.
     */
    override fun hasImageSource(): Boolean {
        return this !is BrushColorOption
    }

    constructor() : super(4, R.string.pesdk_brush_button_color)

    constructor(optionId: Int, @StringRes text: Int, icon: ImageSource?) : super(
        optionId,
        text,
        icon
    ) {

    }

    constructor(parcel: Parcel) : super(parcel)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    companion object {
        /** Creator that creates BrushOption objects from parcels. */
        @JvmField
        val CREATOR: Parcelable.Creator<BrushOption> = ItemCreator(1)
    }
}
