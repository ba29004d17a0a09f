package com.walletconnect

// MiscFactory's sticker copy reads these short names of img.ly's sticker assets.

// ImageStickerAsset.b reads as the sticker's optionMode.
val ly.img.android.pesdk.backend.model.config.ImageStickerAsset.b: ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE?
    get() = optionMode

// MultiImageStickerAsset.d reads as its stickerAssets (the variants).
val ly.img.android.pesdk.backend.model.config.MultiImageStickerAsset.d: List<ly.img.android.pesdk.backend.model.config.ImageStickerAsset>
    get() = stickerAssets

// MultiImageStickerAsset(id, variants, optionMode) with the variants as a List: the constructor over a copy of them.
fun MultiImageStickerAsset(
    id: String,
    stickerAssets: List<ly.img.android.pesdk.backend.model.config.ImageStickerAsset>,
    optionMode: ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE?
): ly.img.android.pesdk.backend.model.config.MultiImageStickerAsset =
    ly.img.android.pesdk.backend.model.config.MultiImageStickerAsset(id, ArrayList(stickerAssets), optionMode)
