// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.frame

enum class FrameLayoutMode { HorizontalInside, VerticalInside }
