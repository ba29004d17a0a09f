/*
 * Tags the current draft with its creation source, then saves the edit details on the IO
 * dispatcher and passes the draft to the callback.
 */
package io.vallazo.creation.ui.ai_dialog

import androidx.lifecycle.viewModelScope
import io.vallazo.creation.draft.AiData
import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.draft.EditDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun MidImglyPageActivityViewModel.applyCreationDetails(
    creationSource: CreationDetails.CreationSource?,
    prompt: String,
    editDetails: EditDetails,
    callback: (Draft) -> Unit
) {
    // Only an AI source keeps the prompt; with no draft nothing is set.
    draft?.draftResource?.creationDetails = CreationDetails(
        source = creationSource?.stringValue,
        aiData = if (creationSource == CreationDetails.CreationSource.AI) AiData(prompt = prompt) else null
    )
    viewModelScope.launch(Dispatchers.IO) {
        persistEditDetails(editDetails, callback)
    }
}
