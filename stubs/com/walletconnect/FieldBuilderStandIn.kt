// Stands in for the ML Kit protobuf field-annotation builders (AtProtobuf) that CodegenHelpers's encoder helpers take
// as FieldBuilder; the tree's FieldBuilder.kt merges them with Tink, BouncyCastle, AppCompat and Glide parts that the
// served libraries build, and stays out with them. The served ML Kit builders make the annotations.
package com.walletconnect

import com.google.android.gms.internal.mlkit_vision_barcode.zzfa
import com.google.android.gms.internal.mlkit_vision_barcode.zzfe
import com.google.android.gms.internal.mlkit_vision_common.zzae
import com.google.android.gms.internal.mlkit_vision_common.zzai
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzcc

/** A protobuf field annotation builder: [tag] is the field number, the int encoding is the default. */
class FieldBuilder(@JvmField var tag: Int = 0) {
    /** The vision-common annotation (tag, default int encoding). */
    fun createOptions(): zzai = zzae().zza(tag).zzb()

    /** The selfie-segmentation annotation (tag, default int encoding). */
    fun createProcessor(): SegmentationAnnotation = SegmentationAnnotation(tag, zzcc.DEFAULT)

    /** The barcode-scanning annotation (tag, default int encoding). */
    fun createDetector(): zzfe = zzfa().zza(tag).zzb()
}
