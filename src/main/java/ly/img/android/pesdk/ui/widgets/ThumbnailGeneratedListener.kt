/*
 * Receives a VideoThumbnailGenerator.FrameRequest, records its time and result for its video
 * source, removes its payload index from h2, then requests a redraw.
 */
package ly.img.android.pesdk.ui.widgets

import com.walletconnect.ib3

import kotlin.concurrent.withLock
import kotlin.concurrent.write

import ly.img.android.pesdk.backend.decoder.video.VideoThumbnailGenerator

internal class ThumbnailGeneratedListener(val slider: TrimSlider) : (VideoThumbnailGenerator.FrameRequest) -> Unit {
    override fun invoke(frameRequest: VideoThumbnailGenerator.FrameRequest) {
        // All updates run under b2's write lock, so no holder of b2's read lock runs alongside
        // them.
        slider.b2.write {
            val frameIndex = frameRequest.payload.toInt()
            slider.apply {
                // getOrPut creates a new ib3 the first time a video source appears; c then
                // receives the frame time and result.
                c2.getOrPut(key = frameRequest.videoSource) {
                    ib3()
                }.c(
                    frameRequest.timeInNanoseconds,
                    frameRequest.result
                )
                i2.withLock {
                    h2.remove(frameIndex)
                }
            }
        }
        // The redraw is requested only after the write lock is released.
        slider.postInvalidate()
    }
}
