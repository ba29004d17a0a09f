// Stands in for part of img.ly's editor SDK: the editor history's lists by level, written from its
// callers (HistoryState, AbstractToolPanel).
package ly.img.android.pesdk.backend.model.state

import android.util.SparseArray

/** The undo/redo list of each history level; a level's list is made on first use. */
class SaveStateArray(private val history: HistoryState) : SparseArray<HistoryState.SaveStateList>() {
    override fun get(level: Int): HistoryState.SaveStateList =
        super.get(level) ?: history.SaveStateList(level).also { put(level, it) }
}
