// Stands in for part of img.ly's editor SDK: the export progress state, written from its callers
// (EditorActivity, UiStateMenu, the savers, ViewStateBinder). Its events are
// "ProgressState.EXPORT_START", "ProgressState.EXPORT_FINISH" and "ProgressState.EXPORT_PROGRESS".
package ly.img.android.pesdk.backend.model.state

import java.util.concurrent.atomic.AtomicBoolean
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

open class ProgressState : ImglyState() {

    /** Whether an export runs: set with EXPORT_START, cleared with EXPORT_FINISH. */
    @JvmField
    val isBusy = AtomicBoolean(false)

    /** Whether a source is loading: set with LOADING_START, cleared with LOADING_FINISH. */
    @JvmField
    val q = AtomicBoolean(false)

    /** The progress of the running export's parts. */
    @JvmField
    val progressEntries = ProgressEntries()

    /** Records that [done] of [total] units of the export are finished and tells the listeners. */
    fun setProgress(total: Long, done: Long) {
        synchronized(progressEntries) {
            progressEntries.entries[0] = done to total
        }
        dispatchEvent("ProgressState.EXPORT_PROGRESS", true)
    }

    /** The share of the export that is finished, from 0 to 1. */
    val progress: Float
        get() = synchronized(progressEntries) {
            val done = progressEntries.entries.values.sumOf { it.first }
            val total = progressEntries.entries.values.sumOf { it.second }
            if (total <= 0L) 0f else (done.toFloat() / total).coerceIn(0f, 1f)
        }

    class ProgressEntries {
        /** Done and total units by part. */
        @JvmField
        val entries = HashMap<Int, Pair<Long, Long>>()
    }
}
