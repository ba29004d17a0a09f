/*
 * Hands the view model's current draft, which may be null, straight to the given callback.
 */
package io.vallazo.creation.ui.ai_dialog

import io.vallazo.creation.draft.Draft

class UpdateDraftCallbackTask(
    private val callback: (Draft?) -> Unit,
    private val viewModel: MidImglyPageActivityViewModel
) {

    fun run() {
        callback(
            viewModel.draft
        )
    }

}
