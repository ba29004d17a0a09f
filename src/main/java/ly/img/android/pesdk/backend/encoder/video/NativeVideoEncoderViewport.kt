/*
 * Supplies a new j each time a RenewableValue asks.
 */
package ly.img.android.pesdk.backend.encoder.video

import ly.img.android.opengl.canvas.j

internal object NativeVideoEncoderViewport : ()->j {
    operator override fun invoke() = j()
}
