// Stands in for part of img.ly's editor SDK, written from its callers (ImageStickerLayerSettings,
// which creates it, and AnimatedStickerGlLayer, which extends it): the layer that draws an image
// sticker. GL drawing does not run here (no GL context under Robolectric): the layer takes part in
// the layer lifecycle, draws nothing and takes no touches.
package ly.img.android.pesdk.backend.layer

import android.graphics.Rect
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
}
