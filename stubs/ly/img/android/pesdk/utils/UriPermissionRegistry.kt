// Stands in for part of img.ly's editor SDK, written from its callers (StateHandler, FontAsset):
// the uris the editor holds, counted per id, and the copying of a uri's content to a file.
package ly.img.android.pesdk.utils

import android.net.Uri
import com.walletconnect.AppContext2
import java.io.File
import java.util.concurrent.locks.ReentrantReadWriteLock

object UriPermissionRegistry {
    /** Guards [acquireCounts]. */
    @JvmField
    val rwLock = ReentrantReadWriteLock()

    /** How many holders acquired each uri id. */
    @JvmField
    val acquireCounts = HashMap<String, Int>()

    /** While a settings list is written, the uri ids its settings name; null otherwise. */
    @JvmField
    var collecting: MutableSet<String>? = null

    /** Gives back one hold on each of [ids]; an id no one holds any more is dropped. */
    @JvmStatic
    fun release(ids: Collection<String?>) {
        rwLock.writeLock().lock()
        try {
            for (id in ids) {
                if (id == null) continue
                val count = (acquireCounts[id] ?: 0) - 1
                if (count > 0) acquireCounts[id] = count else acquireCounts.remove(id)
            }
        } finally {
            rwLock.writeLock().unlock()
        }
    }

    /** Copies the content of [uri] into [file], replacing what the file held. */
    @JvmStatic
    fun writeUriTo(file: File, uri: Uri) {
        AppContext2.getContext().contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
    }
}
