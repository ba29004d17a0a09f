/*
 * Factory that returns a fresh OverlayRect each time it is invoked.
 */
package ly.img.android.pesdk.backend.layer

import com.walletconnect.OverlayRect

internal object OverlayGlLayerLayerRect2: () -> OverlayRect {
    override fun invoke() = OverlayRect()
}
