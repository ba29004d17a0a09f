/*
 * Builds IMG.LY photo and video editor configurations and wraps them in an editor launch intent.
 * The two settings factories install the app's filter, font, frame, overlay and sticker packs and
 * point the export at a given file. createEditorIntent chooses photo or video by media type and
 * either restores a saved JSON configuration from settingPath or falls back to a factory. It
 * copies the caller's metadata into CustomDataImglySetting and the source URI into LoadSettings,
 * then hands the settings to a builder that targets the app's own editor activity. The settings
 * list is released before the intent is returned, and every failure ends in a null result.
 */
package com.walletconnect

import android.net.Uri
import io.vallazo.R
import io.vallazo.base.utils.MediaType
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.ui.ai_dialog.CustomDataImglySetting
import io.vallazo.creation.ui.ai_dialog.MidImglyPageActivity
import io.vallazo.creation.ui.ai_dialog.MidImglyVideoPageActivity
import java.io.File
import java.io.IOException
import ly.img.android.pesdk.PhotoEditorSettingsList
import ly.img.android.pesdk.VideoEditorSettingsList
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.ImageExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.constant.VideoExportFormat
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.activity.ImgLyIntent
import ly.img.android.pesdk.ui.activity.PhotoEditorBuilder
import ly.img.android.pesdk.ui.activity.VideoEditorBuilder
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigFrame
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.panels.item.PersonalStickerAddItem
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.serializer._3.IMGLYFileReader

/**
 * A stateless singleton, so textTools is built once and shared by every caller.
 */
object ImgLyEditorLauncher {

    /**
     * Returns a fresh photo settings list that the caller owns and must release; the export goes
     * to outImagePath as PNG.
     */
    fun createPhotoSettings(outImagePath: File): PhotoEditorSettingsList {
        val photoEditorSettingsList = PhotoEditorSettingsList(true)

        photoEditorSettingsList.getSettingsModel(UiConfigFilter::class.java).setFilterItems(FilterPackProvider.createFilterItems())
        photoEditorSettingsList.getSettingsModel(UiConfigText::class.java).setFontList(FontPackProvider.createFontList())
        photoEditorSettingsList.getSettingsModel(UiConfigFrame::class.java)
            .setFrameList(FramePackProvider.createFrameItems())
        photoEditorSettingsList.getSettingsModel(UiConfigOverlay::class.java).setOverlayItems(BitPermutation.createOverlayItems())
        // Replaces the default sticker categories with three entries in this order: the
        // personal-sticker add item, the app's sticker category, then the shapes category.
        photoEditorSettingsList.getSettingsModel(UiConfigSticker::class.java).replaceStickerLists(
            PersonalStickerAddItem(),
            StickerCategoryProvider.getStickerCategory(),
            RunPenalty.createShapesStickerCategory()
        )

        val photoSaveSettings = photoEditorSettingsList.getSettingsModel(PhotoEditorSaveSettings::class.java)
        photoSaveSettings.setOutputToUri(Uri.fromFile(outImagePath))
        photoSaveSettings.setExportFormat(ImageExportFormat.PNG)

        SettingsList.CREATOR
        return photoEditorSettingsList
    }

    /**
     * Mirrors createPhotoSettings with the same asset packs, but exports MP4 and also fixes the
     * output mode.
     */
    fun createVideoSettings(outImagePath: File): VideoEditorSettingsList {
        val videoEditorSettingsList = VideoEditorSettingsList(true)

        videoEditorSettingsList.getSettingsModel(UiConfigFilter::class.java).setFilterItems(FilterPackProvider.createFilterItems())
        videoEditorSettingsList.getSettingsModel(UiConfigText::class.java).setFontList(FontPackProvider.createFontList())
        videoEditorSettingsList.getSettingsModel(UiConfigFrame::class.java)
            .setFrameList(FramePackProvider.createFrameItems())
        videoEditorSettingsList.getSettingsModel(UiConfigOverlay::class.java).setOverlayItems(BitPermutation.createOverlayItems())
        videoEditorSettingsList.getSettingsModel(UiConfigSticker::class.java).replaceStickerLists(
            PersonalStickerAddItem(),
            StickerCategoryProvider.getStickerCategory(),
            RunPenalty.createShapesStickerCategory())

        val videoSaveSettings = videoEditorSettingsList.getSettingsModel(VideoEditorSaveSettings::class.java)
        videoSaveSettings.setOutputToUri(Uri.fromFile(outImagePath))
        videoSaveSettings.setExportFormat(VideoExportFormat.MP4)
        // Output mode is stored through the save settings' property delegate
        videoSaveSettings.outputMode = OutputMode.EXPORT_ALWAYS
        return videoEditorSettingsList
    }
    /**
     * The two text tool entries share one title string and differ only in identifier and icon;
     * sorting by identifier puts "imgly_tool_text" before "imgly_tool_text_design" because it is a
     * prefix of the longer string.
     */
    val textTools: List<ToolItem> = listOf(
        ToolItem(R.string.pesdk_text_title_name, "imgly_tool_text", ImageSource.create(R.drawable.imgly_icon_tool_text)),
        ToolItem(R.string.pesdk_text_title_name, "imgly_tool_text_design", ImageSource.create(R.drawable.imgly_icon_tool_text_design))
    ).sortedBy { it.identifier }
    /**
     * resultModel is the media to edit, imagePath is the export destination, and settingPath
     * optionally names a serialized editor state. The result is null when imagePath is null, when
     * the media type is UNKNOWN, when settingPath is null, or when anything throws.
     */
    fun createEditorIntent (activity: ActivityContext, resultModel: String?, imagePath: File?, settingPath: String?,  responseType: MediaType = MediaType.IMAGE, prompt: String? = "", draft: Draft? = null, createMethod: String? = ""): ImgLyIntent? {
        // Returning here happens before any settings list is allocated, so there is nothing to
        // release.
        if (imagePath == null) {
            return null
        }
        return try {
            val imgUri = if (resultModel != null && (resultModel.startsWith("content://") || resultModel.startsWith("file://"))) {
                Uri.parse(resultModel)
            } else {
                Uri.fromFile(File(resultModel))
            }
            val settings = when(responseType){
                MediaType.IMAGE -> {
                    // An empty settingPath counts as absent here and selects the default factory
                    // settings, although it still passes the null check further down.
                    if (settingPath != null && settingPath.length > 0) {
                        // The metadata and source are set before reading the JSON, so the file is
                        // applied on top of them.
                        PhotoEditorSettingsList(false).also {
                            it.getSettingsModel(CustomDataImglySetting::class.java).imagePath = resultModel
                            it.getSettingsModel(CustomDataImglySetting::class.java).createMethod = createMethod
                            it.getSettingsModel(CustomDataImglySetting::class.java).outPath = imagePath!!.absolutePath
                            it.getSettingsModel(CustomDataImglySetting::class.java).prompt = prompt
                            it.getSettingsModel(CustomDataImglySetting::class.java).draft = draft
                            it.getSettingsModel(CustomDataImglySetting::class.java).imageSettingPath = settingPath
                            it.getSettingsModel(LoadSettings::class.java).source = imgUri
                        }.let {
                            try {
                                // The save settings are written after readJson so that the output
                                // target and format always end up as imagePath and PNG, whatever
                                // the file held.
                                IMGLYFileReader(it).readJson(File(settingPath))
                                it.getSettingsModel(PhotoEditorSaveSettings::class.java).apply {
                                    setOutputToUri(Uri.fromFile(imagePath))
                                    setExportFormat(ImageExportFormat.PNG)
                                }
                                it
                            } catch (e: IOException) {
                                //Data parsing error
                                it.release()
                                createPhotoSettings(imagePath!!).also {
                                    it.getSettingsModel(CustomDataImglySetting::class.java).imagePath = resultModel
                                    it.getSettingsModel(CustomDataImglySetting::class.java).createMethod = createMethod
                                    it.getSettingsModel(CustomDataImglySetting::class.java).outPath = imagePath!!.absolutePath
                                    it.getSettingsModel(CustomDataImglySetting::class.java).prompt = prompt
                                    it.getSettingsModel(CustomDataImglySetting::class.java).draft = draft
                                    it.getSettingsModel(CustomDataImglySetting::class.java).imageSettingPath = settingPath
                                    it.getSettingsModel(LoadSettings::class.java).source = imgUri
                                }
                            } catch (e: Exception) {
                                it.release()
                                throw e
                            }
                        }
                    } else {
                        // With no stored configuration, the default factory settings receive the
                        // same metadata and source as the restored path.
                        createPhotoSettings(imagePath!!).also {
                            it.getSettingsModel(CustomDataImglySetting::class.java).imagePath = resultModel
                            it.getSettingsModel(CustomDataImglySetting::class.java).createMethod = createMethod
                            it.getSettingsModel(CustomDataImglySetting::class.java).outPath = imagePath.absolutePath
                            it.getSettingsModel(CustomDataImglySetting::class.java).prompt = prompt
                            it.getSettingsModel(CustomDataImglySetting::class.java).draft = draft
                            it.getSettingsModel(CustomDataImglySetting::class.java).imageSettingPath = settingPath
                            it.getSettingsModel(LoadSettings::class.java).source = imgUri
                        }
                    }
                }
                MediaType.VIDEO -> {
                    // Same restore-or-fallback flow as the photo branch, using the video settings
                    // types and MP4 output.
                    if (settingPath != null && settingPath.length > 0) {
                        VideoEditorSettingsList(false).also {
                            it.getSettingsModel(CustomDataImglySetting::class.java).imagePath = resultModel
                            it.getSettingsModel(CustomDataImglySetting::class.java).createMethod = createMethod
                            it.getSettingsModel(CustomDataImglySetting::class.java).outPath = imagePath!!.absolutePath
                            it.getSettingsModel(CustomDataImglySetting::class.java).prompt = prompt
                            it.getSettingsModel(CustomDataImglySetting::class.java).draft = draft
                            it.getSettingsModel(CustomDataImglySetting::class.java).imageSettingPath = settingPath
                            it.getSettingsModel(LoadSettings::class.java).source = imgUri
                        }.let {
                            try {
                                // Output is again forced after reading, here to imagePath as MP4.
                                IMGLYFileReader(it).readJson(File(settingPath))
                                it.getSettingsModel(VideoEditorSaveSettings::class.java).apply {
                                    setOutputToUri(Uri.fromFile(imagePath))
                                    setExportFormat(VideoExportFormat.MP4)
                                }
                                it
                            } catch (e: IOException) {
                                // Falls back to the default video factory settings if the JSON
                                // cannot be read.
                                it.release()
                                createVideoSettings(imagePath!!).also {
                                    it.getSettingsModel(CustomDataImglySetting::class.java).imagePath = resultModel
                                    it.getSettingsModel(CustomDataImglySetting::class.java).createMethod = createMethod
                                    it.getSettingsModel(CustomDataImglySetting::class.java).outPath = imagePath!!.absolutePath
                                    it.getSettingsModel(CustomDataImglySetting::class.java).prompt = prompt
                                    it.getSettingsModel(CustomDataImglySetting::class.java).draft = draft
                                    it.getSettingsModel(CustomDataImglySetting::class.java).imageSettingPath = settingPath
                                    it.getSettingsModel(LoadSettings::class.java).source = imgUri
                                }
                            } catch (e: Exception) {
                                // Non-IO failures propagate to the outer catch after the list is
                                // released.
                                it.release()
                                throw e
                            }
                        }
                    } else {
                        // Default video settings carry the same metadata fields as the photo path.
                        createVideoSettings(imagePath!!).also {
                            it.getSettingsModel(CustomDataImglySetting::class.java).imagePath = resultModel
                            it.getSettingsModel(CustomDataImglySetting::class.java).createMethod = createMethod
                            it.getSettingsModel(CustomDataImglySetting::class.java).outPath = imagePath.absolutePath
                            it.getSettingsModel(CustomDataImglySetting::class.java).prompt = prompt
                            it.getSettingsModel(CustomDataImglySetting::class.java).draft = draft
                            it.getSettingsModel(CustomDataImglySetting::class.java).imageSettingPath = settingPath
                            it.getSettingsModel(LoadSettings::class.java).source = imgUri
                        }
                    }
                }
                // UNKNOWN media produces no settings, so no builder is created below and null is
                // returned.
                MediaType.UNKNOWN -> {
                    null
                }
            }
            // A builder is only created when settingPath is non-null; a null settingPath still
            // builds the settings above, which are then released and discarded.
            val materialEditorIntent: ImgLyIntent? = if (settingPath != null) {
                when (responseType) {
                    MediaType.IMAGE -> {
                        // settings is non-null here because the IMAGE branch above always yields a
                        // list; the builder opens MidImglyPageActivity rather than the SDK's stock
                        // editor activity.
                        PhotoEditorBuilder(activity, MidImglyPageActivity::class.java).also { it.putSettingsList(settings!!) }
                    }
                    MediaType.VIDEO -> {
                        // Video editing opens MidImglyVideoPageActivity through the matching video
                        // builder.
                        VideoEditorBuilder(activity, MidImglyVideoPageActivity::class.java).also { it.putSettingsList(settings!!) }
                    }
                    MediaType.UNKNOWN -> {
                        null
                    }
                }
            } else {
                null
            }
            // Runs on every non-throwing path, including the cases where no intent was built.
            settings?.release()
            return materialEditorIntent
        } catch (e: Exception) {
            null
        }
    }


}
