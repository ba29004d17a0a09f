// Stands in for part of img.ly's editor SDK: the size of an image source, written from its callers
// (LoadState, LutColorFilterAsset). It sits beside ImageSource because ImageSize is not yet in the
// build that ImageSource is in.
package ly.img.android.pesdk.backend.decoder

import ly.img.android.pesdk.backend.model.ImageSize

/** The decoded image's width and height; EMPTY when the source can't be decoded. */
val ImageSource.size: ImageSize
    get() = bitmap?.let { ImageSize(it.width, it.height, 0) } ?: ImageSize.EMPTY
