/*
 * Each invocation returns the wrapped image texture's LINEAR() result, typed as GlTexture2.
 */
package ly.img.android.pesdk.backend.layer

import com.walletconnect.GlImageTexture
import com.walletconnect.GlTexture2

internal class FrameGlLayerFrameTexture2(private val instance: GlImageTexture): () -> GlTexture2 {
    override fun invoke(): GlTexture2 = instance.LINEAR()
}
