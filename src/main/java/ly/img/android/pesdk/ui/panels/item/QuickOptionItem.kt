package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.walletconnect.ItemCreator
import io.vallazo.R
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * This class adds no state, so its parcel holds only the OptionItem fields.
 */
open class QuickOptionItem :
    OptionItem
{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickOptionItem> = ItemCreator(21)
    }

    // The method is final, so every quick option uses the quick-option row layout.
    @LayoutRes
    final override fun getLayoutResId(): Int = R.layout.imgly_list_item_quick_option

    /**
     * Ctor
     *
     * @param optionId        the identifier of this option
     * @param titleResId      the string resource id of the button description
     * @param icon            the icon of this option
     */
    constructor(optionId: Int, @StringRes titleResId: Int, icon: ImageSource) : super(
        optionId,
        titleResId,
        icon
    )

    /**
     * A quick option with an icon and no title.
     *
     * @param optionId        the identifier of this option
     * @param icon            the icon of this option, or null for none
     */
    constructor(optionId: Int, icon: ImageSource?) : super(optionId, icon)

    /**
     * create [OptionItem] from parcel
     *
     * @param parcel from which the object will be read
     */
    constructor(parcel: Parcel) : super(parcel)
}
