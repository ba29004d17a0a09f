/*
 * Adds an activated flag to a toggle option and shows it as the bound view's activated state. The
 * flag goes into parcels after the toggle fields, so the parcel constructor and writeToParcel must
 * keep that same order.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.walletconnect.OptionCreator
import io.vallazo.R
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * The ActivatableOption offer an inner state to mark the button as activated or not
 */
open class ActivatableOption : ToggleOption {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivatableOption> = OptionCreator(27)
    }

    constructor() : super(
        15,
        R.string.pesdk_sticker_button_remove_bg,
        ImageSource.create(R.drawable.imgly_icon_option_bgremoval),
        true, R.layout.imgly_list_item_activatable_option
    ) {
        activated = false
    }

    @JvmField
    internal var activated = false

    constructor(parcel: Parcel) : super(parcel) {
        activated = parcel.readInt() == 1
    }

    final override fun onBind(item: View) {
        super.onBind(item)
        // This runs after the base binding, so on every bind the view's activated state follows
        // the field.
        item.isActivated = activated
    }

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(if (activated) 1 else 0)
    }
}
