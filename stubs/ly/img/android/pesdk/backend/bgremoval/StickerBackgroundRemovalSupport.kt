// Stands in for part of img.ly's editor SDK, written from its callers (ImageStickerLayerSettings and
// the sticker panels): whether the background of a sticker can be removed.
package ly.img.android.pesdk.backend.bgremoval

enum class StickerBackgroundRemovalSupport {
    /** Not checked yet. */
    UNKNOWN,

    /** The sticker has a background that can be removed. */
    YES,

    /** The sticker has no removable background. */
    NO,
}
