/*
 * Factory that returns a fresh GlRect each time it is invoked.
 */
package ly.img.android.pesdk.backend.layer

import com.walletconnect.GlRect

internal object FrameGlLayerFrameRect2: () -> GlRect {
    override fun invoke() = GlRect()
}
