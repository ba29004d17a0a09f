// Stands in for ZXing's EAN-13 writer in the form its caller uses (encode with hints, no size); ZXing's EAN13Writer does the work.
package com.walletconnect

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.EAN13Writer
import java.util.EnumMap

/** EAN-13 writer; [margin] is the quiet zone in modules (0 = ZXing's default). */
class EanWriter(private val margin: Int) {
    private val writer = EAN13Writer()

    /** Encodes contents at ZXing's smallest size (one pixel per module, full height of 1). */
    fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>?): BitMatrix {
        val all = HashMap<EncodeHintType, Any?>()
        @Suppress("UNCHECKED_CAST")
        hints?.let { all.putAll(it as Map<EncodeHintType, Any?>) }
        if (margin > 0 && !all.containsKey(EncodeHintType.MARGIN)) all[EncodeHintType.MARGIN] = margin
        return writer.encode(contents, format, 0, 0, all)
    }
}
