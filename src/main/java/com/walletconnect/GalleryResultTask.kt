/*
 * Handles the result of a gallery pick for a sticker tool panel. When the result is OK and the
 * picked Uri is detected as an image, it registers the image as a temporary sticker asset and adds
 * it to the sticker UI list. It then posts a StateTask to the main thread. A pick that is not an
 * image shows a long toast, and any other result code does nothing.
 */
package com.walletconnect

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import io.vallazo.R
import java.util.UUID
import ly.img.android.SourceType
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.utils.ThreadUtils

class GalleryResultTask(
    private val panelHolder: PanelHolder,
    private val resultCode: Int,
    private val resultData: Intent?
) : ResultTask("onActivityResult") {
    override fun run() {
        // The panel must already be set on the holder. A null panel throws here, before the result
        // code is even checked.
        val panel: AbstractToolPanel = panelHolder.panel!!
        if (resultCode == Activity.RESULT_OK) {
            val sourceType = SourceType.detectTypeSafe(resultData?.data)
            if (sourceType === SourceType.IMAGE) {
                val data: Uri? = resultData?.data
                val source = ImageSource.create(
                    data!!,
                )
                // The orientation is corrected from EXIF data before the image is wrapped as a
                // sticker asset.
                source.fixExifRotation()
                // The random UUID prefix gives every upload its own asset id, so picking the same
                // image twice adds two separate assets.
                val asset = ImageStickerAsset(
                    UUID.randomUUID().toString() + "imgly_upload_",
                    source,
                    ImageStickerAsset.DEFAULT_MODE,
                )
                asset.flagAsTemporary()
                val stateHandler: StateHandler = panel.stateHandler
                // The asset has to be registered in AssetConfig as well as listed in
                // UiConfigSticker, and the list item refers to it by the same asset id.
                stateHandler.getSettingsModel(AssetConfig::class.java).addAssets(asset)
                val uiConfigSticker = stateHandler.getSettingsModel(UiConfigSticker::class.java)
                uiConfigSticker.addImageSticker(
                    ImageStickerItem(
                        asset.id,
                        "",
                        asset.stickerSource,
                    ),
                )
                ThreadUtils.runOnMainThread(StateTask(18, panel, asset))
            } else {
                Toast.makeText(
                    AppContext2.getContext(),
                    R.string.imgly_unknown_source_from_gallery,
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }
}
