// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.ui.model.constants

enum class StickerOptionsSeekBarMode { NONE, OPACITY, BRIGHTNESS, CONTRAST, SATURATION }
