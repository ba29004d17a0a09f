// Stands in for part of img.ly's editor SDK: one undo/redo entry of the editor's history and the
// history's parcel creator, written from their caller (HistoryState, AbstractToolPanel).
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * The saved values of some settings models at one point of the history. A parcel keeps which
 * models an entry covers, not their values.
 */
class HistoryCommit(private val history: HistoryState) {

    /** The saved state of each settings class, or null for a model that saves nothing. */
    @JvmField
    val states = HashMap<Class<*>, Settings.SaveState?>()

    constructor(history: HistoryState, parcel: Parcel) : this(history) {
        repeat(parcel.readInt()) {
            states[parcel.readSerializable() as Class<*>] = null
        }
    }

    /** Binds the entry to [stateHandler], whose models it restores. */
    fun attach(stateHandler: StateHandler) {}

    fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(states.size)
        states.keys.forEach { dest.writeSerializable(it) }
    }

    /** Puts the saved values back into their models. */
    @Suppress("UNCHECKED_CAST")
    fun revert() {
        for ((settingsClass, state) in states) {
            if (state == null) continue
            val settings = history.findSettings(settingsClass as Class<Settings<*>>)
            settings.restoreState(state)
        }
    }
}

class HistoryStateCreator : Parcelable.Creator<HistoryState> {
    override fun createFromParcel(source: Parcel): HistoryState = HistoryState(source)

    override fun newArray(size: Int): Array<HistoryState?> = arrayOfNulls(size)
}
