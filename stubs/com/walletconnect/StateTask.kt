// Stands in for the img.ly editor's main-thread task of its event dispatch (kind 8 to 11: a layer, the show state, the layer list or the transform settings reacting to an event; kind 18: the sticker panel taking a sticker picked from the gallery).
package com.walletconnect

import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.ui.panels.StickerToolPanel

class StateTask(val kind: Int, val target: Any, val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            // The world (image to screen) transformation changed: the layer takes the new one.
            8 -> {
                val layer = target as GlLayer
                layer.onWorldTransformationChanged(layer.showState)
            }
            // The image was turned or flipped: the preview fits the crop again.
            9 -> (target as EditorShowState).centerOnCrop(true)
            // The image rect changed: every layer's renderer gets the new one.
            10 -> {
                val layerList = target as LayerListSettings
                val imageRect = layerList.getStateModel(EditorShowState::class.java).getImageRect()
                for (layer in layerList.layerSettingsList) {
                    layer.getRenderer()?.setImageRect(imageRect)
                }
            }
            // A new source was loaded: the transform settings take its size.
            11 -> {
                val transformSettings = target as TransformSettings
                transformSettings.onImageSizeChanged(transformSettings.getStateModel(LoadState::class.java))
            }
            // A sticker picked from the gallery was added: the sticker panel applies it.
            18 -> (target as StickerToolPanel).applySticker(argument as ImageStickerAsset)
        }
    }
}
