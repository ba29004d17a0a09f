/*
 * Builds photo and video editor settings lists that export to a given file. Photo settings take
 * one of three modes: crop mode, with only the transform tool and a single 1:1 aspect; text mode,
 * with only the two text tools and preset colours; or a default mode with filter, font, frame,
 * overlay and sticker packs. Video settings get the same packs as the default photo mode. The
 * shared tool lists are built once on the object and copied into each settings instance.
 */
package com.walletconnect

import android.net.Uri
import io.vallazo.R
import java.io.File
import ly.img.android.pesdk.PhotoEditorSettingsList
import ly.img.android.pesdk.VideoEditorSettingsList
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.constant.ImageExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.constant.VideoExportFormat
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigFrame
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign
import ly.img.android.pesdk.ui.panels.item.CropAspectItem
import ly.img.android.pesdk.ui.panels.item.PersonalStickerAddItem
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.ui.panels.A
import ly.img.android.pesdk.ui.panels.J1

object EditorSettingsFactory {

    @JvmStatic
    fun createPhotoEditorSettings(file: File, isTextMode: Boolean, isCropMode: Boolean): PhotoEditorSettingsList {
        // Crop mode is checked first, so it wins when both flags are true; text mode applies only
        // when crop mode is off.
        return if (isCropMode) {
            PhotoEditorSettingsList(true).apply {
                // A new ArrayList copy is passed, so the settings instance never holds the shared
                // field itself.
                getSettingsModel(UiConfigMainMenu::class.java).setToolList(ArrayList(transformToolItems))
                configurePhotoSaveSettings(file)
                setupCropSettings(this)
            }
        } else if (isTextMode) {
            PhotoEditorSettingsList(true).apply {
                getSettingsModel(UiConfigMainMenu::class.java).setToolList(ArrayList(textToolItems))
                configurePhotoSaveSettings(file)
                // opaque black
                with(getSettingsModel(UiConfigText::class.java)) {
                    Y.setValue(this, UiConfigText.J1[6], -16777216)
                }
                // The text design config gets the same colour value as the plain text config
                // above, so both text tools start alike.
                with(getSettingsModel(UiConfigTextDesign::class.java)) {
                    S.setValue(this, UiConfigTextDesign.Y[4], -16777216)
                }
            }
        } else {
            PhotoEditorSettingsList(true).apply {
                getSettingsModel(UiConfigFilter::class.java).setFilterItems(FilterPackProvider.createFilterItems())
                getSettingsModel(UiConfigText::class.java).setFontList(FontPackProvider.createFontList())
                getSettingsModel(UiConfigFrame::class.java).setFrameList(FramePackProvider.createFrameItems())
                getSettingsModel(UiConfigOverlay::class.java).setOverlayItems(BitPermutation.createOverlayItems())
                // The personal sticker add item goes first, ahead of the provider's category and
                // then the shapes category.
                getSettingsModel(UiConfigSticker::class.java).replaceStickerLists(
                    PersonalStickerAddItem(),
                    StickerCategoryProvider.getStickerCategory(),
                    RunPenalty.createShapesStickerCategory()
                )
                configurePhotoSaveSettings(file)
            }
        }
    }

    @JvmStatic
    fun createVideoEditorSettings(file: File): VideoEditorSettingsList {
        // The asset setup repeats the default photo branch, so a change to one pack list usually
        // needs the same change in both functions.
        return VideoEditorSettingsList(true).apply {
            getSettingsModel(UiConfigFilter::class.java).setFilterItems(FilterPackProvider.createFilterItems())
            getSettingsModel(UiConfigText::class.java).setFontList(FontPackProvider.createFontList())
            getSettingsModel(UiConfigFrame::class.java).setFrameList(FramePackProvider.createFrameItems())
            getSettingsModel(UiConfigOverlay::class.java).setOverlayItems(BitPermutation.createOverlayItems())
            getSettingsModel(UiConfigSticker::class.java).replaceStickerLists(
                PersonalStickerAddItem(),
                StickerCategoryProvider.getStickerCategory(),
                RunPenalty.createShapesStickerCategory()
            )
            // Unlike photo export, video output is MP4 with output mode EXPORT_ALWAYS, written to
            // a file Uri built from the given file.
            getSettingsModel(VideoEditorSaveSettings::class.java).apply {
                setOutputToUri(Uri.fromFile(file))
                setExportFormat(VideoExportFormat.MP4)
                outputMode = OutputMode.EXPORT_ALWAYS
            }
        }
    }

    /**
     * Both entries share the pesdk_text_title_name string and differ only by tool id and icon; the
     * list is built once, when the object initialises.
     */
    @JvmField
    val textToolItems: List<ToolItem> = kotlin.collections.e.g0(
        listOf(
            ToolItem(
                R.string.pesdk_text_title_name,
                "imgly_tool_text",
                ImageSource.create(R.drawable.imgly_icon_tool_text)
            ),
            ToolItem(
                R.string.pesdk_text_title_name,
                "imgly_tool_text_design",
                ImageSource.create(R.drawable.imgly_icon_tool_text_design)
            )
        ),
        IndexedToolMapper(20)
    )

    /**
     * A one-entry list holding the transform tool, used as the whole tool menu in crop mode.
     */
    @JvmField
    val transformToolItems: List<ToolItem> = kotlin.collections.e.g0(
        listOf(
            ToolItem(
                R.string.pesdk_transform_title_name,
                "imgly_tool_transform",
                ImageSource.create(R.drawable.imgly_icon_tool_transform)
            )
        ),
        IndexedToolMapper(21)
    )

    /**
     * Replaces the crop aspect assets with the 1:1 asset my_crop_1_1, lists only that id in the
     * aspect UI, points both transform aspect values at it and forces the crop tool to show.
     */
    private fun setupCropSettings(settings: PhotoEditorSettingsList) {
        val cropAssetId = "my_crop_1_1"
        val cropAssets = settings.getSettingsModel(AssetConfig::class.java).getOrCreateConfigMap(CropAspectAsset::class.java)
        val lock = cropAssets.a
        // Prior crop assets are cleared while the lock is held, before the 1:1 asset is passed in
        // below.
        lock.lock()
        cropAssets.b.clear()
        lock.unlock()
        cropAssets.h(CropAspectAsset(cropAssetId, 1, 1))
        settings.getSettingsModel(UiConfigAspect::class.java).apply {
            // The item id must equal cropAssetId, or the UI item would not match the asset passed
            // above.
            A.set(listOf(
                CropAspectItem(cropAssetId)
            ))
        }
        settings.getSettingsModel(TransformSettings::class.java).apply {
            // Force the same aspect for landscape and portrait, each falling back to the other when missing
            val assetConfig = getSettingsModel(AssetConfig::class.java)
            R1.setValue(this, TransformSettings.b2[7], assetConfig.getAsset(CropAspectAsset::class.java, cropAssetId))
            S1.setValue(this, TransformSettings.b2[8], assetConfig.getAsset(CropAspectAsset::class.java, cropAssetId))
            // Because this check runs right after the writes above, it changes the value only when
            // getAsset returned null for the id.
            if (S1.getValue<Any?>(this, TransformSettings.b2[8]) == null) {
                S1.setValue(this, TransformSettings.b2[8], d0())
            }
            // When d0() returns null, the first value is copied from the second, which by now
            // holds either the lookup result or the fallback from the step above.
            if (d0() == null) {
                R1.setValue(this, TransformSettings.b2[7], S1.getValue<Any?>(this, TransformSettings.b2[8]))
            }
        }
        settings.getSettingsModel(UiConfigAspect::class.java).apply {
            z = UiConfigAspect.ForceCrop.SHOW_TOOL_ALWAYS
        }
    }

    /**
     * Written as an extension so each apply block can call it on the list being built; every photo
     * mode exports PNG through it.
     */
    private fun PhotoEditorSettingsList.configurePhotoSaveSettings(outputFile: File) {
        getSettingsModel(PhotoEditorSaveSettings::class.java).apply {
            setOutputToUri(Uri.fromFile(outputFile))
            setExportFormat(ImageExportFormat.PNG)
        }
    }
}
