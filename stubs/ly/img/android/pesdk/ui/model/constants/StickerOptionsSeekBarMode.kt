// Stands in for part of img.ly's editor SDK, written from its callers (the sticker option panel): the sticker option slider's modes and each one's range.
package ly.img.android.pesdk.ui.model.constants

enum class StickerOptionsSeekBarMode(val min: Float, val max: Float) {
    NONE(-1f, 1f),
    OPACITY(0f, 1f),
    BRIGHTNESS(-1f, 1f),
    CONTRAST(-1f, 1f),
    SATURATION(-1f, 1f)
}
