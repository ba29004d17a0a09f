// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.constant

enum class ExportFormat(
    /** The file name suffix of the format, with its dot; empty for AUTO. */
    val fileExtension: String
) {
    AUTO(""), IMAGE_JPEG(".jpg"), IMAGE_PNG(".png"), VIDEO_MP4(".mp4");

    /** The MIME type the format is written as; an MP4 export encodes its video as H.264 (video/avc). */
    val mimeType: String
        get() = when (this) {
            AUTO -> ""
            IMAGE_JPEG -> "image/jpeg"
            IMAGE_PNG -> "image/png"
            VIDEO_MP4 -> "video/avc"
        }
}
