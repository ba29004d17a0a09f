/*
 * Factory that builds a new FrameDrawProgram each time it is invoked.
 */
package ly.img.android.pesdk.backend.layer

import com.walletconnect.FrameDrawProgram

internal object FrameGlLayerFrameDrawProgram2: () -> FrameDrawProgram {
    override fun invoke() = FrameDrawProgram()
}
