// Stands in for part of img.ly's editor SDK, written from its callers (the trim slider's thumbnail listener): the video thumbnail generator's frame request; a plain stand-in that decodes no frames itself.
package ly.img.android.pesdk.backend.decoder.video

import android.graphics.Bitmap
import ly.img.android.pesdk.backend.decoder.VideoSource

class VideoThumbnailGenerator {
    /** A frame of [videoSource] at [timeInNanoseconds], asked for with [payload]; [result] is the frame once made. */
    class FrameRequest(
        val videoSource: VideoSource,
        val timeInNanoseconds: Long,
        val payload: Long,
        var result: Bitmap? = null
    )
}
