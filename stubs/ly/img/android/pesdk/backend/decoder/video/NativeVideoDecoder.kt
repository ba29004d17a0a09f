// Stands in for img.ly's native video decoder as NativeVideoEncoder's passthrough uses it: the video track's samples as stored (MediaExtractor), for a copy without re-encoding.
package ly.img.android.pesdk.backend.decoder.video

import ly.img.android.pesdk.backend.decoder.ExtractorTrackDecoder
import ly.img.android.pesdk.backend.decoder.VideoSource

class NativeVideoDecoder(@JvmField val videoSource: VideoSource) :
    ExtractorTrackDecoder(videoSource.sourceUri, "video/")
