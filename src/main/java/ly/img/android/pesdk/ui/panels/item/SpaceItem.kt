package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import kotlin.math.roundToInt
import com.walletconnect.AppContext2
import com.walletconnect.ItemCreator
import io.vallazo.R
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder

/**
 * This item will be displayed as a divider. This is used to make too full panels more able to read.
 */
open class SpaceItem : OptionItem {
    /**
     * Size of the divider
     */
    @JvmField
    var size = 1

    // density of the deployment device
    @JvmField
    val density: Float = AppContext2.getResources().displayMetrics.density

    /**
     * The size in pixel wich this item will be
     *
     * @return size in pixel
     */
    open val pixelSize: Int
        get() = (size * density).roundToInt()

    override fun equals(other: Any?): Boolean = this === other

    /**
     * This mixes size and density. Because equals is identity, only identical objects need to
     * share a hash.
     */
    override fun hashCode(): Int {
        var result = size
        result = 31 * result + density.hashCode()
        return result
    }

    /**
     * Dividers are never selectable.
     */
    override fun isSelectable(): Boolean = false

    override fun getItemClass() = SpaceFillViewHolder::class.java

    @LayoutRes
    override fun getLayoutResId(): Int = R.layout.imgly_list_item_space

    /**
     * The method is final, so subclasses such as SpaceFillItem cannot add fields to the parcel.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Only size is written. density is taken again from the reading device's display metrics.
        dest.writeInt(size)
    }

    /**
     * Create a SpaceItem with the default size
     */
    constructor() : this(48)

    /**
     * Create a SpaceItem with a given initial size
     *
     * @param size in which the divider will inherit from
     */
    constructor(size: Int) {
        // size is scaled by the display density in pixelSize, e.g. 48 at density 2.0 gives 96 px.
        this.size = size
    }

    /**
     * Create a SpaceItem from parcel. This is done by the [ItemCreator]
     *
     * @param parcel where the [OptionItem] has to deserialize from
     */
    constructor(parcel: Parcel) : super(parcel) {
        // This must mirror writeToParcel: base fields first, then size.
        size = parcel.readInt()
    }

    companion object {
        /**
         * CREATOR object to create a SpaceItem from a Parcel
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SpaceItem> = ItemCreator(23)
    }
}
