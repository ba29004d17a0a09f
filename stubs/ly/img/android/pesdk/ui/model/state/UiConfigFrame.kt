// Stands in for part of img.ly's editor SDK, written from its callers (ImgLyEditorLauncher,
// EditorSettingsFactory, the frame panels): the frames the editor's frame tool offers.
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import io.vallazo.R
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.b
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceFillItem
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

class UiConfigFrame : Settings<UiConfigFrame.Event> {
    enum class Event { CONFIG_DIRTY }

    /** The frame items, in the order the tool lists them. */
    @JvmField
    val frameList = DataSourceIdItemList<AbstractIdItem>()

    /** The frame option panel's options; the tree configures none (their titles and icons are not in it). */
    @JvmField
    val optionList = DataSourceArrayList<OptionItem>()

    /** The frame option panel's quick options: undo (2) and redo (1), after a space filler. */
    @JvmField
    val quickOptionList = DataSourceArrayList<OptionItem>().also {
        it.add(SpaceFillItem())
        it.add(HistoryOption(2, R.drawable.imgly_icon_undo))
        it.add(HistoryOption(1, R.drawable.imgly_icon_redo))
    }

    // The lists' delegates as the frame panels read them: H.b(config, Q[0]), L (Q[1]), M (Q[2]).
    @JvmField
    val H = b({ frameList })
    @JvmField
    val L = b({ optionList })
    @JvmField
    val M = b({ quickOptionList })

    constructor() : super(0)

    /** Reads back the frames that [writeToParcel] wrote (a saved editor state keeps them). */
    constructor(parcel: Parcel?) : super(parcel) {
        parcel?.let { frameList.set(DataSourceIdItemList.createTypedDataSourceIdItemList<AbstractIdItem>(it, AbstractIdItem::class.java.classLoader)) }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(frameList)
    }

    /** Puts [items] in place of the frames offered; the list object stays the same. */
    fun setFrameList(items: List<AbstractIdItem?>) {
        frameList.set(items.filterNotNull())
    }

    override val isRevertible: Boolean
        get() = false

    companion object {
        /** The config's lists by index: 0 the frames, 1 the options, 2 the quick options. */
        @JvmField
        val Q: Array<kotlin.reflect.KProperty<*>> = arrayOf(UiConfigFrame::frameList, UiConfigFrame::optionList, UiConfigFrame::quickOptionList)

        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigFrame> = object : Parcelable.Creator<UiConfigFrame> {
            override fun createFromParcel(source: Parcel): UiConfigFrame = UiConfigFrame(source)
            override fun newArray(size: Int): Array<UiConfigFrame?> = arrayOfNulls(size)
        }
    }
}
