// Stands in for part of img.ly's editor SDK, written from its callers (OperationDirtyListener, DirtyCallHandler): the focus (tilt-shift blur) operation and the screen operation of the render chain, which this build lacks; plain operations that hand on their source unchanged.
package ly.img.android.pesdk.backend.operator.rox

import com.walletconnect.GlTexture
import com.walletconnect.ProcessingRequest
import com.walletconnect.RenderRequest

/** The focus operation: no blur is drawn here, the source goes on unchanged. */
class RoxFocusOperation : RoxGlOperation() {
    override val estimatedMemoryConsumptionFactor = 1f

    override fun doOperation(requested: RenderRequest): GlTexture {
        val sourceRequest = ProcessingRequest.obtain(requested)
        val texture = requestSourceAsTexture(sourceRequest)
        sourceRequest.recycle()
        return texture
    }
}

/** The screen operation: the source goes on to the preview unchanged. */
class RoxScreenOperation : RoxGlOperation() {
    override val estimatedMemoryConsumptionFactor = 1f

    override fun doOperation(requested: RenderRequest): GlTexture {
        val sourceRequest = ProcessingRequest.obtain(requested)
        val texture = requestSourceAsTexture(sourceRequest)
        sourceRequest.recycle()
        return texture
    }
}
