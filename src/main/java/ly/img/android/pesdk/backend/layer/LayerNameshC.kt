package ly.img.android.pesdk.backend.layer

// Obfuscated names of the layer package that stand for its readable classes.

/** e reads as TextLayer: the text layer renderer, made as e(stateHandler, textLayerSettings). */
typealias e = TextLayer

/** TextGlLayer reads as TextLayer: the text layer renderer that its size lambdas belong to. */
typealias TextGlLayer = TextLayer

/** StickerGlLayer reads as ImageStickerLayer: the image sticker renderer. */
typealias StickerGlLayer = ImageStickerLayer
