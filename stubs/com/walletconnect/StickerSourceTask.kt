// Stands in for part of img.ly's editor SDK, written from its caller (ImageStickerLayerSettings):
// the worker task that gives a sticker layer a new sticker.
package com.walletconnect

import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings

/** Sets [asset] as the sticker of [settings] on the editor's worker; [execute] queues it. */
class StickerSourceTask(
    name: String,
    private val settings: ImageStickerLayerSettings,
    private val asset: ImageStickerAsset,
) : NamedTask(name) {

    override fun run() {
        settings.stickerConfigValue = asset
    }

    /** Queues the task. */
    fun execute() = start()
}
