// Stands in for img.ly's decoder helper that RoxSaverJPEG reads the source through: opening a source uri for reading.
package ly.img.android.pesdk.backend.decoder

import android.net.Uri
import java.io.InputStream

object Decoder {
    /** The source at [uri] opened for reading through the app's content resolver; null without a uri or a context. */
    @JvmStatic
    fun getInputStream(uri: Uri?): InputStream? {
        val source = uri ?: return null
        return VideoSource.appContext?.contentResolver?.openInputStream(source)
    }
}
