package io.vallazo.creation.ui.ai_dialog

import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.draft.EditDetails
import io.vallazo.di.impl.DraftManager
import io.vallazo.di.impl.createInMemoryDraft as createInMemoryDraftWithIndex
import androidx.lifecycle.viewModelScope

class LoadEmptyDraftTask(
    private val viewModel: MidImglyPageActivityViewModel,
    private val prompt: String?,
    private val creationSource: CreationDetails.CreationSource?,
    private val editDetails: EditDetails
) {

    // The extension writes the draft's Index.json, so the edit details saved next have a resource to go into.
    suspend fun run() {
        (viewModel.draftManager as DraftManager).createInMemoryDraftWithIndex(
            viewModel.viewModelScope,
            EmptyDraftCreatedCallback(viewModel, prompt, creationSource, editDetails)
        )
    }

}
