/*
 * Supplies a new GlRect each time a RenewableValue asks.
 */
package ly.img.android.pesdk.backend.encoder.video

import com.walletconnect.GlRect

internal object NativeVideoEncoderGlShape : ()->GlRect {
    operator override fun invoke() = GlRect()
}
