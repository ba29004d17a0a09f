// Stand-in for ML Kit selfie segmentation (com.google.mlkit:segmentation-selfie, which no registry
// here serves): the segmenter's options, the builder of the options it logs and the logged record
// that the merged classes name. Nothing here segments an image or sends a log.
package com.walletconnect

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzkl

/** The segmenter's options: its detector mode (1 is the stream mode) and its settings. */
class DetectorConfiguration(val mode: Int, val settings: Any?)

/** The builder of a logged record; kind tells which record it builds. */
open class BaseHandler(@JvmField val kind: Any?) {
    @JvmField var threshold: Float? = null
    @JvmField var detectorMode: zzkl? = null
    @JvmField var settings: Any? = null
    @JvmField var config: Any? = null
    @JvmField var priority: Any? = null
    @JvmField var metadata: Any? = null
}

/** The logged segmenter options, read from the builder. */
class DetectorOptions(builder: BaseHandler) {
    val threshold: Float? = builder.threshold
    val detectorMode: zzkl? = builder.detectorMode
    val settings: Any? = builder.settings
}
