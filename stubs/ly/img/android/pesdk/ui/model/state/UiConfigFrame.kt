// Stands in for part of img.ly's editor SDK, written from its callers (ImgLyEditorLauncher,
// EditorSettingsFactory, the frame panels): the frames the editor's frame tool offers.
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

class UiConfigFrame : Settings<UiConfigFrame.Event> {
    enum class Event { CONFIG_DIRTY }

    /** The frame items, in the order the tool lists them. */
    @JvmField
    val frameList = DataSourceIdItemList<AbstractIdItem>()

    constructor() : super(0)

    constructor(parcel: Parcel?) : super(parcel)

    /** Puts [items] in place of the frames offered; the list object stays the same. */
    fun setFrameList(items: List<AbstractIdItem?>) {
        frameList.set(items.filterNotNull())
    }

    override val isRevertible: Boolean
        get() = false

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigFrame> = object : Parcelable.Creator<UiConfigFrame> {
            override fun createFromParcel(source: Parcel): UiConfigFrame = UiConfigFrame(source)
            override fun newArray(size: Int): Array<UiConfigFrame?> = arrayOfNulls(size)
        }
    }
}
