/*
 * Stateless factory that builds a new GlLayerRect on each call.
 */
package ly.img.android.pesdk.backend.layer

import com.walletconnect.GlLayerRect

private object TextLayerRectFactory : () -> GlLayerRect {
    override fun invoke(): GlLayerRect = GlLayerRect()
}
