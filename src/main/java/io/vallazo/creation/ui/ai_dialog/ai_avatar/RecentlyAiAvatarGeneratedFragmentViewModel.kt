/*
 * Loads recently generated avatars page by page into the view state and polls the server for
 * avatars that are still pending. getRecentlyGeneratedData moves pageNumber forward, appends each
 * g56 page to the state list and moves pageNumber back on any other result. pollPendingData
 * repeatedly collects request ids from list entries whose first item is PENDING and fetches their
 * results. It emits those results as a PendingAvatarsUpdate side effect rather than changing the
 * state. Both run in viewModelScope, so they end when the view model is cleared.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.lifecycle.viewModelScope
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import com.walletconnect.PendingAvatarsUpdate
import com.walletconnect.AppSettingsStore
import com.walletconnect.RecentAvatarGenerationsViewState
import io.vallazo.network.data.RecentAvatarRequestModel
import io.vallazo.network.data.RecentAvatarResponseModel
import io.vallazo.network.data.ResultMultipleAvatarsResponseModel
import io.vallazo.network.data.ResultAiAvatarResponseModel
import io.vallazo.network.data.ResultMultipleAvatarsRequestModel
import io.vallazo.repository.module_repo.CreationRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.g56
import com.walletconnect.rq1
import com.walletconnect.t97

class RecentlyAiAvatarGeneratedFragmentViewModel(
    private val creationRepository: CreationRepository,
    private val creationUtils: rq1
) : BaseViewModel<RecentAvatarGenerationsViewState, PendingAvatarsUpdate>() {

    /**
     * Last page requested; it starts at 0, so the first load asks for page 1.
     */
    var pageNumber: Int = 0

    override val container: Container<RecentAvatarGenerationsViewState, PendingAvatarsUpdate> =
        container(t97(false, emptyList()))

    /**
     * Blocks overlapping page loads; it is cleared only after either result branch has run.
     */
    val isFetching = AtomicBoolean(false)
    /**
     * Set once a page returns fewer than pageSize items, for example 13 of 20, since no later page
     * can hold more.
     */
    val reachedEnd = AtomicBoolean(false)
    private val pageSize = 20

    fun getRecentlyGeneratedData() {
        if (isFetching.get()) {
            return
        }
        isFetching.set(true)
        viewModelScope.launch {
            intent {
                reduce {
                    state.copy(true)
                }
            }
            // Incremented before the request so that the request carries the new page number.
            pageNumber += 1
            val result = creationRepository.getRecentAvatarGenerations(RecentAvatarRequestModel(pageNumber, pageSize))
            when (result) {
                is g56 -> intent {
                    val resList = arrayListOf<List<ResultAiAvatarResponseModel>>()
                    // Existing pages come first, so each new page is appended after them.
                    resList.addAll(state.list)
                    val data = result.data as RecentAvatarResponseModel
                    resList.addAll(data)
                    if (data.size < pageSize) {
                        reachedEnd.set(true)
                    }
                    reduce {
                        state.copy(false, resList)
                    }
                }
                // Any other result leaves the list as it is, clears loading and allows the same page to be requested again.
                else -> {
                    pageNumber -= 1
                    intent {
                        reduce {
                            state.copy(false)
                        }
                    }
                }
            }
            isFetching.set(false)
        }
    }

    val isPolling = AtomicBoolean(true)

    fun pollPendingData() = viewModelScope.launch {
        while (isPolling.get()) {
            intent {
                // Each state entry is a list, and only its first item's status decides whether it
                // is polled.
                val pendingRequestIds = state.list.map {
                    try {
                        it?.firstOrNull()?.let { res ->
                            if (res.status == "PENDING") {
                                // refRequestId takes precedence, and requestId is used only when
                                // it is null.
                                ResultMultipleAvatarsRequestModel(res.refRequestId ?: res.requestId)
                            } else {
                                null
                            }
                        }
                    } catch (e: Exception) {
                        // An entry that throws while being read is skipped instead of ending the
                        // polling loop.
                        null
                    }
                }.filterNotNull()

                if (pendingRequestIds.isNotEmpty()) {
                    val result = creationRepository.getResultMultipleAvatars(ArrayList(pendingRequestIds))
                    if (result is g56) {
                        intent {
                            postSideEffect(PendingAvatarsUpdate(result.data as ResultMultipleAvatarsResponseModel))
                        }
                    }
                }
            }

            // Checked again so that no further delay is waited once polling has been switched off
            // during a pass.
            if (isPolling.get()) {
                delay(creationUtils.pollTimer)
            }
        }
    }
}
