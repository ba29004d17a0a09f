/*
 * Describes an adjustment option with a value range, by default -1 to 1, drawn with the common
 * option layout. The range is written to parcels after the base option's fields, min before max,
 * and read back in the same order. Each constructor copies the bounds into e and k once, and since
 * they are vals they stay equal to the bounds.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.walletconnect.OptionCreator
import io.vallazo.R
import ly.img.android.pesdk.backend.decoder.ImageSource

open class AdjustOption : OptionItem {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdjustOption> = OptionCreator(28)
    }

    /**
     * The minimal value to set
     */
    @JvmField
    val minValue: Float

    /**
     * The maximal value to set
     */
    @JvmField
    val maxValue: Float

    final override fun describeContents() = 0

    /** [minValue] and [maxValue] under the short names the adjustment panel (Java) reads. */
    @JvmField
    val e: Float
    @JvmField
    val k: Float

    @LayoutRes
    final override fun getLayoutResId(): Int = R.layout.imgly_list_item_option

    constructor(optionId: Int, @StringRes text: Int, icon: ImageSource?) : super(
        optionId,
        text,
        icon
    ) {
        minValue = -1F
        maxValue = 1F
        e = minValue
        k = maxValue
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Reads must follow writeToParcel's order: minValue first, then maxValue.
        minValue = parcel.readFloat()
        maxValue = parcel.readFloat()
        e = minValue
        k = maxValue
    }

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeFloat(minValue)
        dest.writeFloat(maxValue)
    }
}
