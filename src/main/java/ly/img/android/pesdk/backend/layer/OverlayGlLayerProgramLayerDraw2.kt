/*
 * Factory that builds a new LayerDrawProgram each time it is invoked.
 */
package ly.img.android.pesdk.backend.layer

import com.walletconnect.LayerDrawProgram

internal object OverlayGlLayerProgramLayerDraw2 : () -> LayerDrawProgram {
    override fun invoke() = LayerDrawProgram()
}
