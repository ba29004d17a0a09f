package com.walletconnect

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.vallazo.base.utils.MediaType
import io.vallazo.creation.camera.SnapCameraActivity
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.ui.ai_dialog.AiToImageDialogFragment
import java.io.File
import ly.img.android.pesdk.ui.activity.ImgLyIntent

// Obfuscated names that the creation screens use for the editor and camera launchers, the AI
// image dialog's observer (AiToImageDialogFragment) and the creation entry sheet's result handler
// (CreationResultHandler), read as the tree's readable classes.

/** yn1: the activity-result handler of the creation entry sheet (index 0 editor, 1 picker, 2 camera). */
typealias yn1 = CreationResultHandler

/**
 * xm: AiToImageResultObserver under the names its first-commit implementers override: h is the
 * image made, d the dialog done.
 */
interface xm : AiToImageResultObserver {
    fun d(dialog: AiToImageDialogFragment)

    fun h(dialog: AiToImageDialogFragment, path: String, prompt: String, id: String)

    override fun onImageCreated(dialog: AiToImageDialogFragment, path: String, prompt: String, previewPath: String) =
        h(dialog, path, prompt, previewPath)

    override fun onAiDialogClosed(dialog: AiToImageDialogFragment) = d(dialog)
}

/** t03: the camera screen's intents; g is getIntent. */
object t03 {
    @JvmStatic
    fun g(videoAllowed: Boolean, context: Context): Intent = SnapCameraActivity.getIntent(videoAllowed, context)
}

/**
 * nt5: the photo/video editor launcher (ImgLyEditorLauncher.createEditorIntent); c opens a draft, d new
 * media (no saved state: ""). The prompt also goes in the "prompt" extra that the editor screens read.
 */
object nt5 {
    /** The editor's start as its first-commit callers hold it: b starts the editor for a result. */
    class Start(val intent: ImgLyIntent) {
        fun b(activity: Activity, requestCode: Int) = intent.startEditor(activity, requestCode)
    }

    @JvmStatic
    fun c(
        activity: ActivityContext, sourcePath: String?, finalFile: File?, settingsPath: String?, type: MediaType,
        prompt: String, draft: Draft?, createMethod: String?,
    ): Start? = ImgLyEditorLauncher.createEditorIntent(activity, sourcePath, finalFile, settingsPath, type, prompt, draft, createMethod)
        ?.also { it.intent.putExtra("prompt", prompt) }?.let(::Start)

    @JvmStatic
    fun d(activity: ActivityContext, path: String?, finalFile: File?, type: MediaType, prompt: String, createMethod: String?): Start? =
        c(activity, path, finalFile, "", type, prompt, null, createMethod)

    /** The form with the decompiled default-argument mask: the draft and creation method left unset. */
    @JvmStatic
    fun d(activity: ActivityContext, path: String?, finalFile: File?, type: MediaType, prompt: String, draft: Draft?, mask: Int): Start? =
        c(activity, path, finalFile, "", type, prompt, draft, null)
}

/** ek: the runnable that scrolls the AI avatar screen's images near the end (kind 0 only while added). */
typealias ek = ScrollToLastRunnable

/** ImageEditingScreenPESDK.b: the screen's result holder; c clears it, which closes the screen. */
fun io.vallazo.ui.imgly.ImageEditingScreenPESDK.b(): io.vallazo.ui.imgly.ClearableResult = resultHandler
/** ClearableResult.c: clearResult. */
fun io.vallazo.ui.imgly.ClearableResult.c() = clearResult()
