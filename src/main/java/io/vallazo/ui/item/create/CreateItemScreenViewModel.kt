/*
 * Holds the draft being created or edited on the item screen and sends its changes to a draft
 * manager. loadDraft sets the draft field, and every other method except deleteDraft does nothing
 * to a draft until then. Saving and loading move the draft to the LIST progression state and
 * persist it. Callbacks are posted to the main dispatcher after the stored work finishes.
 */
package io.vallazo.ui.item.create

import android.content.Context
import com.walletconnect.ItemDraftRepo
import io.vallazo.creation.draft.Draft
import io.vallazo.creation.draft.DraftProgressionState
import io.vallazo.creation.draft.DescriptionGenerationHistory
import io.vallazo.creation.draft.EditDetails
import io.vallazo.creation.draft.ListingDetails
import io.vallazo.di.impl.DraftManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.walletconnect.s04

class CreateItemScreenViewModel(
    private val context: Context,
    private val iDraftManager: s04,
) : ViewModel() {

    var draft: Draft? = null

    fun updateListingDetails(listingDetails: ListingDetails) {
        draft?.updateListingDetails(context, listingDetails.copy())
    }

    fun saveDraftToDB(callback: () -> Unit) {
        this.viewModelScope.launch {
            draft?.let {
                it.setProgressionState(DraftProgressionState.LIST)
                (iDraftManager as DraftManager).updateDraft(it)
                // the callback runs on the main thread once the draft is stored
                this@CreateItemScreenViewModel.viewModelScope.launch(Dispatchers.Main) {
                    callback()
                }
            }
        }
    }

    /**
     * Does not clear the draft field, even when the same draft is passed.
     */
    fun deleteDraft(draft: Draft, function: () -> Unit) {
        this.viewModelScope.launch {
            (iDraftManager as DraftManager).deleteDraft(draft)
            function()
        }
    }

    fun updateDescriptionHistory(list: ArrayList<DescriptionGenerationHistory>?) {
        // A null list keeps the existing history, and a missing draftResource makes this a no-op.
        if (list != null) draft?.draftResource?.descriptionGenerationHistory = list
    }

    fun updateEditDetails(editDetails: EditDetails, callback: (Draft?) -> Unit) {
        this.viewModelScope.launch {
            draft?.updateEditDetails(context, editDetails)
            // Runs even when no draft is loaded, so the callback can receive null.
            this@CreateItemScreenViewModel.viewModelScope.launch(Dispatchers.Main) {
                callback(draft)
            }
        }
    }

    fun loadDraft(draft: Draft, callback: (Draft) -> Unit) {
        this.viewModelScope.launch {
            draft.setProgressionState(DraftProgressionState.LIST)
            (iDraftManager as DraftManager).updateDraft(draft)
            // The field is set only after persisting, so calls made earlier still see the previous
            // draft.
            this@CreateItemScreenViewModel.draft = draft
            this@CreateItemScreenViewModel.viewModelScope.launch(Dispatchers.Main) {
                callback(draft)
            }
        }
    }

}
