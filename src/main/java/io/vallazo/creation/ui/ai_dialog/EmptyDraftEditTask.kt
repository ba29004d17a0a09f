/*
 * Saves the edit details into the view model's current draft, marks the draft as being in the EDIT
 * stage and persists it through the draft manager. It then posts EmptyDraftLoadedEvent. If the
 * draft is null, both draft steps are skipped but the event is still posted.
 */
package io.vallazo.creation.ui.ai_dialog

import io.vallazo.creation.draft.DraftProgressionState
import io.vallazo.creation.draft.EditDetails
import io.vallazo.di.impl.DraftManager
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect

class EmptyDraftEditTask(
    private val viewModel: MidImglyPageActivityViewModel,
    private val editDetails: EditDetails
) {

    suspend fun run() {
        viewModel.draft?.updateEditDetails(
            viewModel.context,
            editDetails
        )
        viewModel.draft?.apply {
            setProgressionState(DraftProgressionState.EDIT)
            (viewModel.draftManager as DraftManager).updateDraft(this)
        }

        viewModel.intent {
            postSideEffect(EmptyDraftLoadedEvent)
        }
    }

}
