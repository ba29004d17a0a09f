// Stands in for part of img.ly's editor SDK, written from its callers (GlFrameBufferTexture): a texture holding an image tile, the image's size and its rotation.
package ly.img.android.opengl.textures

import android.opengl.GLES20
import com.walletconnect.GlTexture

/** A tile texture of an image [A] x [B] pixels, turned by [o] degrees. */
open class b : GlTexture(GLES20.GL_TEXTURE_2D) {
    /** The image's width. */
    @JvmField
    var A: Int = 0

    /** The image's height. */
    @JvmField
    var B: Int = 0

    /** The image's rotation in degrees. */
    @JvmField
    var rotation: Int = 0

    /** o() reads as the rotation. */
    fun o(): Int = rotation
}
