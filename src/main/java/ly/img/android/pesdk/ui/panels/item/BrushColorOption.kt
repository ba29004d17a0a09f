/*
 * A brush option that shows the current brush colour instead of an icon and cannot be selected.
 * Its bitmap is colorFillSource tinted with color, and color is parcelled as an int after the
 * brush fields.
 */
package ly.img.android.pesdk.ui.panels.item

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ItemCreator
import io.vallazo.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.utils.ColorFillSource

class BrushColorOption : BrushOption {

    @JvmField
    var color: Int = 0

    @JvmField
    val colorFillSource = ColorFillSource(
        ImageSource.create(R.drawable.imgly_icon_option_selected_brush_color_bg),
        ImageSource.create(R.drawable.imgly_icon_option_selected_brush_color_fill)
    )

    /**
     * The requested size is not used here.
     */
    override fun getBitmap(size: Int): Bitmap {
        return colorFillSource.getColoredBitmap(color)
    }

    override fun isSelectable(): Boolean = false

    /**
     * Takes the brush default: option id 4 with the brush colour label.
     */
    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        color = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(color)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrushColorOption> = ItemCreator(0)
    }
}
