// Stands in for parts of img.ly's editor SDK that the editor's activity (EditorActivity) and its
// save step (SaveStateTask) name in com.walletconnect, written from those callers: the export's
// result callbacks, its permission callback, its start task and its smart sticker refresh.
package com.walletconnect

import android.net.Uri
import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.EditorActivity

/** Told the source and the result of a finished save. */
interface SaveCallback {
    fun onResult(stateHandler: StateHandler, inputUri: Uri?, outputUri: Uri?)
}

/** A [SaveCallback] that hands the result to [onResult]. */
class SaveResultCallback(private val onResult: (StateHandler, Uri?, Uri?) -> Unit) : SaveCallback {
    override fun onResult(stateHandler: StateHandler, inputUri: Uri?, outputUri: Uri?) {
        onResult.invoke(stateHandler, inputUri, outputUri)
    }
}

/**
 * What the export asks for before it runs (from TIRAMISU on). The export goes on whether the
 * permissions were granted or not, closing the editor after the save when [needExport] is set.
 */
class ExportPermissionCallback(
    private val activity: EditorActivity,
    private val saveState: EditorSaveState,
    private val needExport: Ref.BooleanRef
) : PermissionCallback {
    override fun onPermissionsGranted() {
        EditorActivity.runExport(activity, saveState, needExport.element)
    }

    override fun onPermissionsDenied() {
        EditorActivity.runExport(activity, saveState, needExport.element)
    }
}

/** The worker task that starts the export of [activity]'s edit. [kind] names the step; the activity makes it with 2. */
class ExportRunner(name: String, private val activity: EditorActivity, val kind: Int) : NamedTask(name) {
    override fun run() {
        EditorActivity.internalStartExport(activity, activity.stateHandler)
    }
}

/**
 * What refreshes the smart stickers' providers when the editor pauses or resumes. The tree holds
 * no smart sticker provider that needs a refresh, so there is nothing to do.
 */
object SmartStickerSupport {
    @JvmStatic
    fun refresh(provider: Any?) {
    }
}
