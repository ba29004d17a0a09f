/*
 * Acts as the callback for a newly created empty draft. It stores the draft on the view model and
 * fills creation and listing details from the prompt when one exists. It then launches the
 * edit-details save on the IO dispatcher and returns without waiting for it.
 */
package io.vallazo.creation.ui.ai_dialog

import io.vallazo.creation.draft.AiData
import io.vallazo.creation.draft.CreationDetails
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.draft.EditDetails
import io.vallazo.creation.draft.ListingDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class EmptyDraftCreatedCallback(
    private val viewModel: MidImglyPageActivityViewModel,
    private val prompt: String?,
    private val creationSource: CreationDetails.CreationSource?,
    private val editDetails: EditDetails,
) : (Draft) -> Unit {

    override fun invoke(draft: Draft) {
        viewModel.draft = draft
        prompt?.let {
            draft.draftResource?.creationDetails =
                CreationDetails(creationSource?.stringValue, aiData = if (creationSource == CreationDetails.CreationSource.AI) AiData(it) else null)
            viewModel.draft?.draftResource?.listingDetails =
                ListingDetails(it)
        }
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            EmptyDraftEditTask(
                viewModel,
                editDetails
            ).run()
        }
    }

}
