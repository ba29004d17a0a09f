/*
 * Draws an image sticker that may be an animated GIF. glSetup runs the parent setup and then
 * checks the sticker format. For a GIF, it loads the raw stream into a frame texture, which takes
 * the place of the parent texture. Each draw picks the GIF frame from the video presentation
 * offset. Refresh calls go through one named task, and afterGlSetupDone runs that task
 * synchronously for GIFs.
 */
package ly.img.android.pesdk.backend.layer

import android.annotation.SuppressLint
import android.opengl.GLES20

import androidx.annotation.Keep

import com.walletconnect.GifFrameTexture
import com.walletconnect.GlTexture
import com.walletconnect.NamedTask
import com.walletconnect.RenderRequest
import com.walletconnect.StickerGifTask

import kotlin.math.max

import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

@Keep
open class AnimatedStickerGlLayer(stateHandler: StateHandler, settings: ImageStickerLayerSettings) :
        ImageStickerLayer(stateHandler, settings) {
    /**
     * Resolved on first access through the state handler, then cast to VideoState on every read.
     */
    private val videoStateDelegate = lazy(AnimatedStickerGlLayerVideoStateResolver(this))
    private val videoState: VideoState
        get() = videoStateDelegate.value as VideoState

    private val loadGifTask: NamedTask =
            StickerGifTask("${System.identityHashCode(null)}AnimatedStickerGlLayer", this, settings)


    fun checkType() {
        isGif = settings.getStickerAsset().stickerSource.imageFormat == ImageFileFormat.GIF
    }

    override fun afterGlSetupDone() {
        if (isGif) {
            refreshSync()
        }
    }

    var gifTexture: GifFrameTexture? = null

    /**
     * Falls back to the parent texture when the sticker is not a GIF or no GIF texture has been
     * built.
     */
    override var glTexture: GlTexture
        get() = (if (isGif) gifTexture else null)
                ?: super.glTexture
        set(value) {
            super.glTexture = value
        }

    @JvmField
    var isGif = false
    override fun glSetup(): Boolean {
        var glSetup = super.glSetup()
        checkType()
        if (isGif && glSetup) {
            // A stream that fails to open is logged and treated as null, which turns the layer
            // into a still sticker below.
            val stream = try {
                settings.getStickerAsset().stickerSource.rawStream
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            if (stream != null) {
                gifTexture = GifFrameTexture().apply {
                    setParameters(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
                    load(stream)
                    spriteWidth = width
                    spriteHeight = height
                }
            } else {
                isGif = false
            }
            // These flags are set whether or not the stream opened, so glSetup still reports
            // success.
            isCacheLoading = false
            initialTextureRendered = true
            glSetup = true
        }
        return glSetup
    }

    override fun onDrawLayer(requested: RenderRequest) {
        if (isGif) {
            // Negative offsets clamp to zero, and nanoseconds become milliseconds: 1_500_000_000
            // ns gives 1500. The flag passed is true while playback is paused.
            val gifTime = max(videoState.presentationOffsetInNano, 0L)
            gifTexture?.updateFrame(gifTime / 1_000_000, !videoState.isPlaying())
        }
        super.onDrawLayer(requested)
    }

    /** The parent's refresh: the sticker is drawn as a still image. */
    fun refreshAsStill() = super.refresh()

    companion object {
        /** The parent's refresh of [layer], under the name StickerGifTask calls (a still sticker). */
        @JvmStatic
        fun `access$refresh$s1326451599`(layer: AnimatedStickerGlLayer) = layer.refreshAsStill()
    }

    @SuppressLint("WrongThread")
    override fun refresh() {
        // Every refresh starts the named task, whether or not the sticker is a GIF.
        loadGifTask.start()
    }

    override fun refreshSync(): Boolean {
        return if (isGif) {
            // For a GIF, this runs the task directly instead of starting it, and the call always
            // reports true.
            loadGifTask.run()
            true
        } else {
            super.refreshSync()
        }
    }
}
