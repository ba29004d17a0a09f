package ly.img.android.pesdk.ui.activity

import android.net.Uri
import com.walletconnect.ResultTask
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * Task that assembles the editor result and hands it over to the main thread.
 *
 * @param sourceUri The source uri
 * @param resultUri The final exported uri
 */
class ExportResultTask(s: String, private val exportRequested: Boolean,
                       private val editorActivity: EditorActivity,
                       private val sourceUri: Uri?, private val resultUri: Uri?)
  : ResultTask(s) {
  override fun run() {
    val result = EditorSDKResult(
        if (exportRequested) EditorSDKResult.Status.EXPORT_DONE else EditorSDKResult.Status.DONE_WITHOUT_EXPORT)

    // The settings dump and both URIs are set before the activity is asked, so it judges a
    // complete result.
    result.setSettingsList(editorActivity.stateHandler.createSettingsListDump())
    result.setSourceUri(sourceUri)
    result.setResultUri(resultUri)

    val accepted = editorActivity.isResultAccepted(result.reader)

    // The redraw flag is set only for an accepted result. The result is still posted to the main
    // thread either way, along with the accepted flag.
    if (accepted) {
      val stateHandler = editorActivity.stateHandler
      val showState = stateHandler.getStateModel(EditorShowState::class.java)
      showState.needsRedraw = true
    }

    ThreadUtils.postFunctionToMainThread(OnResultReady(editorActivity, accepted, result))
  }
}
