package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.walletconnect.ClaimDialogFactory
import com.walletconnect.ItemParcelCreator
import io.vallazo.R
import ly.img.android.pesdk.backend.decoder.ImageSource

/** A [OptionItem] base class for all options that manage a 2 states on/off button. */
open class ToggleOption : OptionItem {
    /**
     * Returns TRUE if the state is enabled
     * @return if the state is enabled
     */
    var enabled2: Boolean
        get() = e
        set(value) {
            e = value
        }

    /** Whether the button is on (reads as enabled2); a field, as the Java panels write it. */
    @JvmField
    var e: Boolean = false

    /** Turns the option's button on or off. */
    fun setEnabled(enabled: Boolean) {
        enabled2 = enabled
    }

    /**
     * Return the layout id
     */
    @JvmField
    val layoutId: Int

    override fun describeContents(): Int = 0

    /**
     * The method is final, so HistoryOption, ActivatableOption and other subclasses are never
     * selectable.
     */
    final override fun isSelectable(): Boolean = false

    /**
     * The layout comes from the constructor or the parcel, so subclasses pick it by argument and
     * cannot override it.
     */
    @LayoutRes
    final override fun getLayoutResId(): Int = layoutId

    /**
     * The base onBind is not called. Each view passed to the lambda is made non-focusable and
     * enabled only when enabled2 is true.
     */
    override fun onBind(item: View) {
        ClaimDialogFactory.applyTo(item) { view: View ->
            view.isFocusable = false
            view.isEnabled = enabled2
        }
    }

    /**
     * @param optionId    the identifier of this item
     * @param icon        the icon image identifier
     */
    constructor(optionId: Int, icon: Int) : super(optionId, ImageSource.create(icon)) {
        // Only this constructor starts disabled. The titled constructors pass true, and the full
        // one takes an explicit value.
        enabled2 = false
        layoutId = R.layout.imgly_list_item_quick_option
    }

    /**
     * Uses the "to front" icon; the last value is ignored.
     *
     * @param optionId    the identifier of this item
     * @param titleRes    the string resource id of the button description
     * @param unusedValue not used
     */
    constructor(optionId: Int, @StringRes titleRes: Int, unusedValue: Int) : this(
        optionId,
        titleRes,
        ImageSource.create(R.drawable.imgly_icon_to_front),
        true,
        R.layout.imgly_list_item_quick_option
    )

    /**
     * @param optionId    the identifier of this item
     * @param titleRes    the string resource id of the button description
     * @param icon        the icon of this item
     */
    constructor(optionId: Int, @StringRes titleRes: Int, icon: ImageSource) : this(
        optionId,
        titleRes,
        icon,
        true,
        R.layout.imgly_list_item_quick_option
    )

    /**
     * Set custom layout id by your own
     *
     * @param optionId    the identifier of this item
     * @param titleRes    the string resource id of the button description
     * @param imageSource the icon of this item
     * @param enabled     initial enable state
     * @param layoutId    your custom layout identifier
     */
    constructor(
        optionId: Int,
        @StringRes titleRes: Int,
        imageSource: ImageSource,
        enabled: Boolean,
        @LayoutRes layoutId: Int
    ) : super(optionId, titleRes, imageSource) {
        enabled2 = enabled
        this.layoutId = layoutId
    }

    /**
     * Create a ToggleOption item from a parcel
     *
     * @param parcel the parcel from witch the option will inherit the values
     */
    constructor(parcel: Parcel) : super(parcel) {
        // Reading must mirror writeToParcel: base fields, then enabled2, then layoutId. Any int
        // other than 1 reads as false.
        enabled2 = parcel.readInt() == 1
        layoutId = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The boolean is stored as 1 or 0.
        dest.writeInt(if (enabled2) 1 else 0)
        dest.writeInt(layoutId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToggleOption> = ItemParcelCreator(7) as Parcelable.Creator<ToggleOption>
    }

}
