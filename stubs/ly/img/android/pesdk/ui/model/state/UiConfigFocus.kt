// Stands in for part of img.ly's editor SDK, written from its caller (FocusToolPanel): the focus modes the editor's focus tool offers.
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.b
import ly.img.android.pesdk.ui.panels.item.FocusOption
import ly.img.android.pesdk.utils.DataSourceArrayList

class UiConfigFocus : Settings<UiConfigFocus.Event> {
    enum class Event { CONFIG_DIRTY }

    /** One option per focus mode (none, radial, mirrored, linear, gaussian), in that order. */
    @JvmField
    val focusOptionList = DataSourceArrayList<FocusOption>().also { list ->
        for (id in 0..4) list.add(FocusOption(id))
    }

    /** The option list as the focus panel reads it: H.b(config, L[0]). */
    @JvmField
    val H = b({ focusOptionList })

    constructor() : super(0)

    constructor(parcel: Parcel?) : super(parcel)

    override val isRevertible: Boolean
        get() = false

    companion object {
        /** The config's properties by index: 0 the option list. */
        @JvmField
        val L: Array<kotlin.reflect.KProperty<*>> = arrayOf(UiConfigFocus::focusOptionList)

        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigFocus> = object : Parcelable.Creator<UiConfigFocus> {
            override fun createFromParcel(source: Parcel): UiConfigFocus = UiConfigFocus(source)
            override fun newArray(size: Int): Array<UiConfigFocus?> = arrayOfNulls(size)
        }
    }
}
