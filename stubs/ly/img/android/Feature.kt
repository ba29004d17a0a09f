// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android

enum class Feature { ADJUSTMENTS, BRUSH, COMPOSITION, FILTER, FOCUS, FRAME, OVERLAY, STICKER, TEXT, TEXT_DESIGN, TRANSFORM, TRIM }
