package io.vallazo.ui.item.create

import android.content.Context
import com.walletconnect.ij9
import com.walletconnect.s04
import com.walletconnect.wj8
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.draft.DraftProgressionState
import io.vallazo.creation.draft.EditDetails
import io.vallazo.creation.draft.ListingDetails
import io.vallazo.di.impl.DraftManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateItemScreenViewModel(
    private val context: Context,
    private val iDraftManager: s04,
) : ij9() {

    var draft: Draft? = null

    fun updateListingDetails(listingDetails: ListingDetails) {
        draft?.updateListingDetails(context, listingDetails.copy())
    }

    fun saveDraftToDB(callback: () -> Unit) {
        wj8.m(this).launch {
            // If no draft is set, nothing is saved and the callback never runs.
            draft?.let {
                it.progressionState = DraftProgressionState.LIST
                (iDraftManager as DraftManager).updateDraft(it)
                // the callback runs on the main thread once the draft is stored
                wj8.m(this@CreateItemScreenViewModel).launch(Dispatchers.Main) {
                    callback()
                }
            }
        }
    }

    fun deleteDraft(draft: Draft, function: () -> Unit) {
        wj8.m(this).launch {
            (iDraftManager as DraftManager).deleteDraft(draft)
            // This runs in the same coroutine right after deletion, with no switch to
            // Dispatchers.Main.
            function()
        }
    }

    fun updateDescriptionHistory(list: ArrayList<Any>?) {
        // A null list keeps the existing history. Nothing changes when draft or draftResource is
        // null.
        if (list != null) draft?.draftResource?.descriptionGenerationHistory = list
    }

    fun updateEditDetails(editDetails: EditDetails, callback: (Draft?) -> Unit) {
        wj8.m(this).launch {
            draft?.updateEditDetails(context, editDetails)
            wj8.m(this@CreateItemScreenViewModel).launch(Dispatchers.Main) {
                // The callback may receive null when no draft is set.
                callback(draft)
            }
        }
    }

    fun loadDraft(draft: Draft, callback: (Draft) -> Unit) {
        wj8.m(this).launch {
            draft.progressionState = DraftProgressionState.LIST
            (iDraftManager as DraftManager).updateDraft(draft)
            // The draft becomes current only after updateDraft returns, so calls made before then
            // still act on the previous draft or on null.
            this@CreateItemScreenViewModel.draft = draft
            wj8.m(this@CreateItemScreenViewModel).launch(Dispatchers.Main) {
                callback(draft)
            }
        }
    }

}
