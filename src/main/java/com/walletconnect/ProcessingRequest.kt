/*
 * Describes one render request: a source region, a transformation, a preview flag and a sample
 * factor. From these it derives the region's size in sample pixels and its edges in texture
 * coordinates. Instances come from and go back to the shared pool through release, and setRegion
 * and reset recompute the texture region after changing the region.
 */
package com.walletconnect

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import kotlin.math.abs

class ProcessingRequest : Request3, RenderRequest {
    var preStepSourceSample: Float = 1f

    override fun release() {
        pool.s(this)
    }

    override var callback: RegistryEntry? = null
    /**
     * Region size divided by scale times preStepSourceSample, rounded; e.g. height 1000, scale 2
     * and factor 0.5 give 1000.
     */
    val heightInSample: Int get() = MathUtils.roundToInt(region.height() / (scale * preStepSourceSample))
    val widthInSample: Int get() = MathUtils.roundToInt(region.width() / (scale * preStepSourceSample))
    var isPreviewMode: Boolean = true
    val transformation: PooledTransformMatrix = PooledTransformMatrix.obtainAcquired()
    var region: MultiRect = MultiRect.createPersistent()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ProcessingRequest
        if (region != other.region) return false
        if (isPreviewMode != other.isPreviewMode) return false
        if (transformation != other.transformation) return false
        // preStepSourceSample matches within 0.0001; scale and callback are not compared.
        if (abs(preStepSourceSample - other.preStepSourceSample) > 0.0001f) return false
        return true
    }

    fun copyFrom(cycleRequest: RenderRequest) {
        val request = cycleRequest as ProcessingRequest
        region.N(request.region)
        isPreviewMode = request.isPreviewMode
        transformation.set(request.transformation)
        // Folds the source's scale into the sample factor: scale 2 and factor 0.5 give 1, while
        // this request's own scale is left as is.
        preStepSourceSample = request.scale * request.preStepSourceSample
    }

    fun setRegion(region: MultiRect): ProcessingRequest {
        this.region.N(region)
        updateTextureRegion()
        return this
    }

    var scale = 1f

    override fun hashCode(): Int {
        var result = HashUtils.floatHash(preStepSourceSample, 31, 31)
        result = 31 * (result + region.hashCode())
        result = 31 * (result + transformation.hashCode())
        result += isPreviewMode.hashCode()
        return result
    }

    val inTextureRegion = MultiRect.createPersistent()

    fun updateTextureRegion() {
        // Divides each edge by region size per sample size; e.g. left 200, width 1000 and 500
        // sample pixels give scaleX 2 and left 100.
        val scaleX = region.width() / widthInSample
        val scaleY = region.height() / heightInSample
        inTextureRegion.U(region.top / scaleY)
        inTextureRegion.S(region.left / scaleX)
        inTextureRegion.T(region.right / scaleX)
        inTextureRegion.P(region.bottom / scaleY)
    }

    override fun toString(): String {
        return "Request(" +
                "preStepSourceSample=$preStepSourceSample, " +
                "region=$region, " +
                "isPreviewMode=$isPreviewMode, " +
                "inTextureRegion=$inTextureRegion, " +
                "transformation=$transformation, " +
                ")"
    }

    override fun reset() {
        isPreviewMode = false
        scale = 1f
        preStepSourceSample = 1f
        transformation.reset()
        region.reset()
        updateTextureRegion()
    }

    /**
     * Runs after every property initializer above, so reset finds them set and leaves
     * isPreviewMode false.
     */
    init {
        reset()
    }

    companion object {
        @JvmField
        val pool = ly.img.android.pesdk.backend.operator.rox.models.a()
    }
}
