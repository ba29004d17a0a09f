package com.walletconnect

import android.app.Activity
import android.net.Uri
import io.vallazo.base.utils.MediaType
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.ui.ai_dialog.CustomDataImglySetting
import io.vallazo.creation.ui.ai_dialog.MidImglyPageActivity
import io.vallazo.creation.ui.ai_dialog.MidImglyVideoPageActivity
import ly.img.android.pesdk.PhotoEditorSettingsList
import ly.img.android.pesdk.VideoEditorSettingsList
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.activity.ImgLyIntent
import ly.img.android.pesdk.ui.activity.PhotoEditorBuilder
import ly.img.android.pesdk.ui.activity.VideoEditorBuilder
import ly.img.android.serializer._3.IMGLYFileReader
import java.io.File

/**
 * Builds the creation editor (MidImglyPageActivity for images, MidImglyVideoPageActivity for
 * videos) on [sourcePath]: the export goes to [finalFile], a saved editor state at [settingsPath]
 * is restored, and the prompt, draft and creation method travel in CustomDataImglySetting (the prompt
 * also as the "prompt" extra that the screens read for the quick-created item). An
 * UNKNOWN media type gives no editor.
 */
object MidImglyEditorLauncher {
    fun forDraft(
        activity: Activity, sourcePath: String?, finalFile: File?, settingsPath: String?, type: MediaType,
        prompt: String, draft: Draft?, createMethod: String?
    ): ImgLyIntent? {
        val settings: SettingsList = when (type) {
            MediaType.IMAGE -> PhotoEditorSettingsList(false)
            MediaType.VIDEO -> VideoEditorSettingsList(false)
            MediaType.UNKNOWN -> return null
        }
        settingsPath?.let { if (File(it).exists()) IMGLYFileReader(settings).readJson(File(it)) }
        settings.getSettingsModel(LoadSettings::class.java).source =
            sourcePath?.let { if (it.startsWith("content:") || it.startsWith("file:")) Uri.parse(it) else Uri.fromFile(File(it)) }
        finalFile?.let {
            if (type == MediaType.IMAGE) settings.getSettingsModel(PhotoEditorSaveSettings::class.java).setOutputToUri(Uri.fromFile(it))
            else settings.getSettingsModel(VideoEditorSaveSettings::class.java).setOutputToUri(Uri.fromFile(it))
        }
        settings.getSettingsModel(CustomDataImglySetting::class.java).apply {
            this.imagePath = sourcePath
            this.outPath = finalFile?.absolutePath
            this.imageSettingPath = settingsPath
            this.prompt = prompt
            this.draft = draft
            this.createMethod = createMethod
        }
        val builder: ImgLyIntent = if (type == MediaType.IMAGE) PhotoEditorBuilder(activity, MidImglyPageActivity::class.java)
        else VideoEditorBuilder(activity, MidImglyVideoPageActivity::class.java)
        builder.putSettingsList(settings)
        builder.intent.putExtra("prompt", prompt)
        return builder
    }

    /** A new creation from [path], with no saved editor state. */
    fun forMedia(
        activity: Activity, path: String?, finalFile: File?, type: MediaType, prompt: String,
        draft: Draft? = null, createMethod: String? = null
    ): ImgLyIntent? = forDraft(activity, path, finalFile, null, type, prompt, draft, createMethod)
}
