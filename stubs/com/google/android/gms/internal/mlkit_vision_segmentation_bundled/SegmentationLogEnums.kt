// Stand-in for ML Kit selfie segmentation (com.google.mlkit:segmentation-selfie, which no registry
// here serves): the enums of its logged records that the merged classes name, the detector mode of
// the logged segmenter options and the int encoding of its protobuf fields.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled

enum class zzkl { STREAM, SINGLE_IMAGE }

enum class zzcc { DEFAULT, SIGNED, FIXED }
