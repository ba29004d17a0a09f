// Stands in for part of img.ly's editor SDK, written from its caller (EditorActivity.runExport): the export job queued on the GL render thread when no preview is shown; a plain stand-in, since the tree holds no headless renderer: it writes the source image, unrendered, to the output the save settings name, ends the export and hands its source and target to the callback.
package com.walletconnect

import android.app.Activity
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils

class GlExportRunnable(
    private val saveState: EditorSaveState,
    private val activity: Activity,
    private val handler: StateHandler?,
    private val callback: SaveCallback?,
    private val flags: Int,
    private val marker: Int
) : Runnable {
    override fun run() {
        val stateHandler = handler ?: saveState.stateHandler
        try {
            val sourceUri = saveState.getStateModel(LoadSettings::class.java).source
            val outputUri = saveState.outputUri
            if (sourceUri != null && outputUri != null) {
                val resolver = activity.contentResolver
                val input = if (sourceUri.scheme == "file") java.io.FileInputStream(sourceUri.path!!) else resolver.openInputStream(sourceUri)
                input?.use {
                    val output = if (outputUri.scheme == "file") java.io.FileOutputStream(outputUri.path!!) else resolver.openOutputStream(outputUri)
                    output?.use { out -> it.copyTo(out) }
                }
            }
            saveState.exporting = false
            saveState.dispatchEvent("EditorSaveState.EXPORT_DONE", false)
            if (stateHandler != null) {
                ThreadUtils.runOnMainThread { callback?.onResult(stateHandler, sourceUri, outputUri) }
            }
        } finally {
            ThreadUtils.glSupervisorInstance.release()
        }
    }
}
