package ly.img.android.pesdk.backend.layer

// Obfuscated names of the layer package that stand for its readable classes.

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.ImageSize

/** e reads as TextLayer: the text layer renderer, made as e(stateHandler, textLayerSettings). */
typealias e = TextLayer

/** TextGlLayer reads as TextLayer: the text layer renderer that its size lambdas belong to. */
typealias TextGlLayer = TextLayer

/** StickerGlLayer reads as ImageStickerLayer: the image sticker renderer. */
typealias StickerGlLayer = ImageStickerLayer

/** The size of the source's image, decoded; EMPTY when it gives no bitmap. */
val ImageSource.size: ImageSize
    get() = bitmap?.let { ImageSize(it.width, it.height) } ?: ImageSize.EMPTY

/** Whether the source is a drawing rather than a decodable image (a resource that decodes to no image). */
fun ImageSource.isVector(): Boolean = hasResourceId() && !isSupportedImage

/** Links [next] after this object of a recycle chain (setSuccessor under the name the layers use). */
fun com.walletconnect.RenderAnswer.set(next: com.walletconnect.RenderAnswer?) = setSuccessor(next)

/** The crop rect, obtained for the caller, who recycles it (getCropRect as the property the layers read). */
val ly.img.android.pesdk.backend.model.state.TransformSettings.cropRect: ly.img.android.pesdk.backend.model.chunk.MultiRect
    get() = getCropRect()
