// Stands in for part of img.ly's editor SDK, written from its caller (EditorActivity): the screen
// orientation the editor runs in. MANIFEST keeps the orientation the manifest gives the activity,
// which the editor records here on its first start.
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.state.manager.Settings

class UIConfigScreenOrientation : Settings<UIConfigScreenOrientation.Event> {
    enum class Event { ORIENTATION }

    /** How the orientation is chosen; [activityInfoId] is the ActivityInfo orientation it asks for. */
    enum class Mode(@JvmField val activityInfoId: Int) {
        MANIFEST(-1)
    }

    @JvmField
    var mode: Mode = Mode.MANIFEST

    /** The orientation the manifest gave the activity, once recorded. */
    @JvmField
    var orientation: Int? = null

    constructor() : super(0)

    constructor(parcel: Parcel?) : super(parcel)

    override val isRevertible: Boolean
        get() = false

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UIConfigScreenOrientation> = object : Parcelable.Creator<UIConfigScreenOrientation> {
            override fun createFromParcel(source: Parcel): UIConfigScreenOrientation = UIConfigScreenOrientation(source)
            override fun newArray(size: Int): Array<UIConfigScreenOrientation?> = arrayOfNulls(size)
        }
    }
}
