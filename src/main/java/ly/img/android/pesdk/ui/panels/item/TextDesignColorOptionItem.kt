/*
 * A text design option, id 6 with the colour label, that shows a colour swatch instead of an icon.
 * getBitmap tints colorFillSource's drawables with color, so changing color through setColorValue
 * changes the next bitmap drawn. The colour is parcelled as an int after the base option's fields.
 */
package ly.img.android.pesdk.ui.panels.item

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ItemCreator
import io.vallazo.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.utils.ColorFillSource

class TextDesignColorOptionItem :
    OptionItem
{

    @JvmField
    var color: Int = 0

    /** Shows [color] as the option's colour. */
    fun setColorValue(color: Int) {
        this.color = color
    }

    // There is no icon source; the swatch from getBitmap stands in for it.
    override fun hasImageSource(): Boolean {
        return false
    }

    @JvmField
    val colorFillSource = ColorFillSource(
        ImageSource.create(R.drawable.imgly_icon_option_selected_text_design_color_bg),
        ImageSource.create(R.drawable.imgly_icon_option_selected_text_design_color_fill)
    )


    // The requested size is not used; the result depends only on color.
    override fun getBitmap(size: Int): Bitmap {
        return colorFillSource.getColoredBitmap(color)
    }

    constructor(color: Int) : super(6, R.string.pesdk_textDesign_button_color) {
        this.color = color
    }

    constructor(parcel: Parcel) : super(parcel) {
        color = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(color)
    }

    companion object {
        /** Creator that creates TextDesignColorOptionItem objects from parcels. */
        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignColorOptionItem> = ItemCreator(28)
    }
}
