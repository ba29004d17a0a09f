// Stands in for part of img.ly's editor SDK, written from its caller (GalleryResultTask): what kind
// of media a picked URI holds.
package ly.img.android

import android.net.Uri
import android.webkit.MimeTypeMap
import com.walletconnect.AppContext2

enum class SourceType {
    UNKNOWN,
    IMAGE,
    VIDEO;

    companion object {
        /**
         * The kind of [uri]'s media by its MIME type (the content resolver's, or the file
         * extension's); UNKNOWN for null, an unknown type or a failed lookup.
         */
        @JvmStatic
        fun detectTypeSafe(uri: Uri?): SourceType {
            if (uri == null) return UNKNOWN
            val mimeType = try {
                AppContext2.getContext().contentResolver.getType(uri)
                    ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
            } catch (e: Exception) {
                null
            } ?: return UNKNOWN
            return when {
                mimeType.startsWith("image/") -> IMAGE
                mimeType.startsWith("video/") -> VIDEO
                else -> UNKNOWN
            }
        }
    }
}
