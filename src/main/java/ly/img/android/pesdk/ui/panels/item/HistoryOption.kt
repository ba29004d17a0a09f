package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.ItemCreator

open class HistoryOption : ToggleOption {

    final override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryOption> = ItemCreator(15)
    }

    /**
     * ctor
     *
     * @param optionId        the identifier of this item
     * @param icon            the icon image identifier
     */
    constructor(optionId: Int, icon: Int) : super(optionId, icon) {
        // The option starts disabled, so the bound view stays disabled until enabled2 becomes
        // true.
        enabled2 = false
    }

    /**
     * Only the ToggleOption fields are read, because this class adds none.
     */
    constructor(parcel: Parcel) : super(parcel)
}
