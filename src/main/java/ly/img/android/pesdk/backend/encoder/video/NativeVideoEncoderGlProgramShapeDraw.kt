/*
 * Supplies a new GlProgramShapeDraw each time a RenewableValue asks.
 */
package ly.img.android.pesdk.backend.encoder.video

import com.walletconnect.GlProgramShapeDraw

internal object NativeVideoEncoderGlProgramShapeDraw : ()->GlProgramShapeDraw {
    operator override fun invoke() = GlProgramShapeDraw()
}
