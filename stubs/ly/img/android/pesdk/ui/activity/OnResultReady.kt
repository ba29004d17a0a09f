// Stands in for part of img.ly's editor SDK, written from its caller (ExportResultTask): on the main
// thread, hands the assembled result to the editor activity, which closes with it when it was
// accepted.
package ly.img.android.pesdk.ui.activity

import ly.img.android.pesdk.backend.model.EditorSDKResult

class OnResultReady(
    private val editorActivity: EditorActivity,
    private val accepted: Boolean,
    private val result: EditorSDKResult
) : () -> Unit {
    override fun invoke() {
        editorActivity.onResultReady(result, accepted)
    }
}
