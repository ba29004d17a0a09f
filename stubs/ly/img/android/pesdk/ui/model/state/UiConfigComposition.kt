// Stands in for part of img.ly's editor SDK, written from its caller (EditorActivity): the video
// composition tool's settings, of which the editor reads whether clips may be added.
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.state.manager.Settings

class UiConfigComposition : Settings<UiConfigComposition.Event> {
    enum class Event { CONFIG_DIRTY }

    /** Whether the composition tool lets the user add video clips. */
    @JvmField
    var allowAddVideoClips: Boolean = true

    constructor() : super(0)

    constructor(parcel: Parcel?) : super(parcel)

    override val isRevertible: Boolean
        get() = false

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigComposition> = object : Parcelable.Creator<UiConfigComposition> {
            override fun createFromParcel(source: Parcel): UiConfigComposition = UiConfigComposition(source)
            override fun newArray(size: Int): Array<UiConfigComposition?> = arrayOfNulls(size)
        }
    }
}
