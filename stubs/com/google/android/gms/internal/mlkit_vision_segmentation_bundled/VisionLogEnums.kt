// Stands in for the logging enums of ML Kit's bundled selfie segmenter (image format, image source, event type), written from SegmentationHelper; only the values it logs.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled

/** The logged image format. */
enum class zzii { BITMAP }

/** The logged image source. */
enum class zzio { BITMAP }

/** The logged event type. */
enum class zziv { INPUT_IMAGE_CONSTRUCTION }
