package io.vallazo.creation.ui.ai_dialog

import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.draft.EditDetails
import io.vallazo.di.impl.DraftManager
import androidx.lifecycle.viewModelScope

class LoadEmptyDraftTask(
    private val viewModel: MidImglyPageActivityViewModel,
    private val prompt: String?,
    private val creationSource: CreationDetails.CreationSource?,
    private val editDetails: EditDetails
) {

    fun run() {
        (viewModel.draftManager as DraftManager).createInMemoryDraft(
            viewModel.viewModelScope,
            EmptyDraftCreatedCallback(viewModel, prompt, creationSource, editDetails)
        )
    }

}
