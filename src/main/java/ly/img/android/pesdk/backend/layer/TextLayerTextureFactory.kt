/*
 * Creates a new 1x1 GlTexture on each call, with linear filtering and clamp-to-edge wrapping on
 * both axes.
 */
package ly.img.android.pesdk.backend.layer

import android.opengl.GLES20

import com.walletconnect.GlTexture

private object TextLayerTextureFactory : () -> GlTexture {
    override fun invoke(): GlTexture {
        return GlTexture(1, 1).apply {
            setTextureParameters(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        }
    }
}
