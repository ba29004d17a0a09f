/*
 * Updates the current draft's edit details and stage, saves it through the draft manager, updates
 * state, then passes the draft to the callback on the main thread.
 */
package io.vallazo.creation.ui.ai_dialog

import androidx.lifecycle.viewModelScope
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.draft.DraftProgressionState
import io.vallazo.creation.draft.EditDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun MidImglyPageActivityViewModel.persistEditDetails(
    editDetails: EditDetails,
    callback: (Draft) -> Unit
) {
    draft?.updateEditDetails(context, editDetails)
    draft?.setProgressionState(DraftProgressionState.EDIT)
    draft?.let { draftManager.updateDraft(it) }

    intent { reduce(UpdateDraftDoneReducer) }

    // Switches to Main since applyCreationDetails runs this on the IO dispatcher.
    viewModelScope.launch(Dispatchers.Main) {
        draft?.let { callback(it) }
    }
}
