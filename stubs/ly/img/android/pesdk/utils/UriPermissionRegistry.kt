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

    /** Copies the content of [uri] into [file], replacing what the file held. */
    @JvmStatic
    fun writeUriTo(file: File, uri: Uri) {
        AppContext2.getContext().contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
    }
}
