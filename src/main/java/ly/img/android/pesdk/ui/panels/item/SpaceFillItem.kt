package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ItemCreator
import io.vallazo.R
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder

/**
 * Like [SpaceItem] this item generate a space on the horizontal list.
 * But this item modify its size by a value, a multiplier and a divisor.
 *
 * By default the multiplier and the divisor are 1.
 */
class SpaceFillItem : SpaceItem {
    /**
     * These three fields are not parcelled. An item read from a parcel has 1, 1 and 0.
     */
    @JvmField
    var multiplier = 1
    @JvmField
    var divisor = 1
    @JvmField
    var value = 0

    /**
     * The size -1 has no effect, because pixelSize here does not read size.
     */
    constructor() : super(-1)

    override fun getItemClass() = SpaceFillViewHolder::class.java

    override fun getLayoutResId(): Int = R.layout.imgly_list_item_space

    /**
     * Equality is by identity, so items with equal fields remain separate entries.
     */
    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + multiplier
        result = 31 * result + divisor
        result = 31 * result + value
        return result
    }

    /**
     * Create a spaceFill item form a parcel. These becomes normally done by the [ItemCreator]
     *
     * @param parcel to create the item from
     */
    constructor(parcel: Parcel) : super(parcel)

    /**
     * This is integer math with the multiplication first, e.g. 100 * 2 / 3 = 66. A divisor of 0
     * throws.
     */
    override val pixelSize: Int
        get() = value * multiplier / divisor

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpaceFillItem> = ItemCreator(22)
    }
}
