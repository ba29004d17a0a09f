// Stands in for ML Kit selfie segmentation's options, mask and segmenting work item (segmentation-selfie, which no registry serves), written from SegmentationHelper: no model can run here, so the mask is empty (every pixel 0, background).
package com.walletconnect

import com.google.mlkit.vision.segmentation.internal.SegmenterImpl
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Callable

/** The segmenter's options while they are set. */
class SegmenterOptionsBuilder {
    var detectorMode: Int = 1
    var enableRawSizeMask: Boolean = false
}

class SegmenterOptions(builder: SegmenterOptionsBuilder) {
    val detectorMode: Int = builder.detectorMode
    val enableRawSizeMask: Boolean = builder.enableRawSizeMask
}

/** A foreground confidence mask: one float (0..1) per pixel, row by row. */
class SegmentationMaskData(
    @JvmField val buffer: ByteBuffer,
    @JvmField val width: Int,
    @JvmField val height: Int,
)

/** Segments [input] with [segmenter]; the mask has the input's size when raw-size masks are enabled, else 256 x 256. */
class SegmentationCallable(
    private val segmenter: SegmenterImpl,
    private val input: ImageInput,
) : Callable<SegmentationMaskData> {
    override fun call(): SegmentationMaskData {
        val raw = segmenter.options.enableRawSizeMask
        val width = if (raw) input.width else MODEL_SIZE
        val height = if (raw) input.height else MODEL_SIZE
        val buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())
        return SegmentationMaskData(buffer, width, height)
    }

    private companion object {
        const val MODEL_SIZE = 256
    }
}
