// Stands in for part of img.ly's editor SDK, written from its callers (ImageStickerLayerSettings,
// which creates it, and AnimatedStickerGlLayer, which extends it): the layer that draws an image
// sticker. GL drawing does not run here (no GL context under Robolectric): the layer takes part in
// the layer lifecycle, draws nothing and takes no touches.
package ly.img.android.pesdk.backend.layer

import android.graphics.Rect
import kotlin.math.min
import ly.img.android.pesdk.backend.bgremoval.BackgroundRemovalJob
import com.walletconnect.GlImageTexture
import com.walletconnect.GlLayerBase
import com.walletconnect.GlTexture
import com.walletconnect.PooledTouchEvent
import com.walletconnect.RenderRequest
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class ImageStickerLayer(
    stateHandler: StateHandler,
    @JvmField val settings: ImageStickerLayerSettings,
) : GlLayerBase(stateHandler) {

    /** The texture the sticker image is drawn from. */
    open var glTexture: GlTexture = GlImageTexture()

    /** The texture the background removal mask is uploaded to. */
    @JvmField
    val maskTexture: GlImageTexture = GlImageTexture()

    /** The name the sticker's cache task runs under, one per layer. */
    private val renderTaskID = "${System.identityHashCode(this)}StickerGlLayer"

    fun getRenderTaskID(): String = renderTaskID

    /** [glTexture] as a function, for the cache task. */
    @JvmName("glTextureValue")
    fun getGlTexture(): GlTexture = glTexture

    /** The most pixels worth caching the sticker at: the source's pixel count for a raster source. */
    @JvmField
    var maxCachePixelSize: Long = Long.MAX_VALUE

    /** The pixels the sticker is cached at: the threshold, capped at [maxCachePixelSize]. */
    fun getLoadCachePixelSize(): Long = min(maxCachePixelSize, CACHE_THRESHOLD)

    /** The size of the sticker's source image. */
    @JvmField
    var sourceWidth = 0
    @JvmField
    var sourceHeight = 0

    fun setSourceSize(width: Int, height: Int) {
        sourceWidth = width
        sourceHeight = height
    }

    /** The sticker image's width (its sprite's, for an animated sticker). */
    fun setSpriteWidth(width: Int) {
        sourceWidth = width
    }

    /** The sticker image's height (its sprite's, for an animated sticker). */
    fun setSpriteHeight(height: Int) {
        sourceHeight = height
    }

    /** Whether the background removal mask has to be made again from the source. */
    @JvmField
    var segmentationNeedUpdate = false

    /** The background removal run of this sticker. */
    @JvmField
    val segmentationHelper = BackgroundRemovalJob()

    fun getSettings(): ImageStickerLayerSettings = settings

    fun setInitialTextureRendered(rendered: Boolean) {
        initialTextureRendered = rendered
    }

    fun setCacheLoading(loading: Boolean) {
        isCacheLoading = loading
    }

    /** Run on the main thread once the sticker is loaded: the ui is drawn again for its new size. */
    @JvmField
    val setImageDimensionTask = Runnable { postInvalidateUi() }

    /** Whether the sticker image is being loaded into the texture. */
    @JvmField
    var isCacheLoading = false

    /** Whether the texture was drawn once. */
    @JvmField
    var initialTextureRendered = false

    override fun glSetup(): Boolean = true

    override fun onDrawLayer(renderRequest: RenderRequest) {
    }

    /** Loads the sticker image again and asks for a render. */
    open fun refresh() {
        render()
    }

    /** Loads the sticker image on the calling thread; true once done. */
    open fun refreshSync(): Boolean = true

    /** Placed over the whole image, like the other sprite layers. */
    override fun isRelativeToCrop(): Boolean = false

    override fun onMotionEvent(event: PooledTouchEvent) {
    }

    override fun setImageRect(rect: Rect) {
    }

    companion object {
        /** The fewest pixels a sticker is cached at. */
        const val CACHE_THRESHOLD: Long = 1024L * 1024L

        /** The shorter side, in pixels, of the image the background removal mask is made from. */
        const val MASK_SIZE_IN_PIXEL: Float = 512f
    }
}
