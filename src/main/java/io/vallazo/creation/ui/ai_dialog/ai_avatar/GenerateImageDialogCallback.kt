package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.app.Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * Dialog callback for a generated image (Function2<Dialog, String, Unit>).
 * If the parent's image map holds a url for the chosen image it is set as default,
 * otherwise the view model is flagged that an upload is still required.
 */
internal class GenerateImageDialogCallback(
    private val fragment: AiAvatarGenerationFragment
) : Function2<Dialog, String, Unit> {

    override fun invoke(dialog: Dialog, image: String) {
        val model = fragment.viewModel
        val entries = fragment.parentViewModel.dataMap
        val uploadRequested = model.uploadRequested
        // A missing key, a null url and an empty url all flag that an upload is still required.
        if (entries.containsKey(image)) {
            val uri = entries[image]
            if (uri?.isNotEmpty() == true) {
                uploadRequested.set(false)
                val uriToSubmit = entries[image]
                if (uriToSubmit != null && uriToSubmit.isNotEmpty()) {
                    // setAsDefault runs on an IO coroutine, so the dialog is dismissed without
                    // waiting for it.
                    model.viewModelScope.launch(Dispatchers.IO) {
                        SetAsDefaultAction(model, uriToSubmit).run()
                    }
                }
            } else {
                uploadRequested.set(true)
            }
        } else {
            uploadRequested.set(true)
        }
        // Runs on every branch, so the dialog always closes.
        dialog.dismiss()
    }
}
