/*
 * Holds the drafts screen state in an Orbit container and keeps its list in step with the draft
 * repository. loadDrafts replaces the list with each emission of the repository's draft stream.
 * deleteDraft only asks the repository to remove a draft, so the list changes only if that stream
 * emits again.
 */
package io.vallazo.creation.draft

import androidx.lifecycle.viewModelScope
import com.walletconnect.BaseViewModel
import com.walletconnect.DraftsState
import com.walletconnect.ItemDraftRepo
import org.orbitmvi.orbit.Container
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class DraftsFragmentViewModel(
    private val iDraftManager: ItemDraftRepo
) : BaseViewModel<DraftsState, Nothing>() {
    private val store = container<DraftsState, Nothing>(DraftsState(false, emptyList()))

    override val container: Container<DraftsState, Nothing>
        get() = store

    fun loadDrafts() {
        // Each call starts another collector in viewModelScope, so repeated calls collect the
        // stream more than once until the scope is cleared.
        viewModelScope.launch {
            iDraftManager.observeDrafts().collect {
                intent {
                    reduce {
                        state.copy(list = it)
                    }
                }
            }
        }
    }

    fun deleteDraft(draft: Draft) {
        viewModelScope.launch {
            iDraftManager.deleteDraft(draft)
        }
    }

}
