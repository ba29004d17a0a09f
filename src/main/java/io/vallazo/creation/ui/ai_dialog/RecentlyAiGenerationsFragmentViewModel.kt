/*
 * Loads recent AI generations page by page into Orbit state and polls for generations that are
 * still pending. getRecentlyGeneratedData appends each fetched page of generation groups to
 * state.list. pollPendingData repeatedly reads that list, asks the repository for results of
 * groups whose newest entry is pending, and posts them as PendingGenerationsUpdate side effects.
 * The atomic flags are visible to callers: isLoading blocks overlapping page loads, endReached
 * records a short page, and isPolling ends the poll loop.
 */
package io.vallazo.creation.ui.ai_dialog

import androidx.lifecycle.viewModelScope
import com.walletconnect.AppSettingsStore
import com.walletconnect.BaseViewModel
import com.walletconnect.PendingGenerationsUpdate
import com.walletconnect.RecentlyAiGenerationsViewState
import com.walletconnect.Success
import io.vallazo.network.data.RecentImageGenerationsRequestModel
import io.vallazo.network.data.RecentImageGenerationsResponseModel
import io.vallazo.network.data.ResultMultipleGenerationsResponseModel
import io.vallazo.network.data.ResultMediaGenerationResponseModel
import io.vallazo.network.data.ResultMultipleGenerationRequestModel
import io.vallazo.repository.module_repo.CreationRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class RecentlyAiGenerationsFragmentViewModel(
    private val creationRepository: CreationRepository,
    private val creationUtils: AppSettingsStore
) : BaseViewModel<RecentlyAiGenerationsViewState, PendingGenerationsUpdate>(), ContainerHost<RecentlyAiGenerationsViewState, PendingGenerationsUpdate> {

    override val container: Container<RecentlyAiGenerationsViewState, PendingGenerationsUpdate> =
        container(RecentlyAiGenerationsViewState(false, emptyList()))

    /**
     * Last page number requested; it is incremented before each request, so the first request
     * sends 1.
     */
    private var page = 0
    internal val isLoading = AtomicBoolean(false)
    internal val endReached = AtomicBoolean(false)
    private val pageSize = 20

    internal val isPolling = AtomicBoolean(true)

    /**
     * Fetches the next page and appends it to the existing list; a call made while a load is
     * running returns at once.
     */
    fun getRecentlyGeneratedData() {
        if (isLoading.get()) return
        isLoading.set(true)
        viewModelScope.launch {
            intent { reduce { state.copy(loading = true) } }
            // Pre-increment: after two successful loads this request asks for page 3 with size 20.
            val requestModel = RecentImageGenerationsRequestModel(++page, pageSize)
            when (val response = creationRepository.getRecentGenerations(requestModel)) {
                is Success -> {
                    intent {
                        val list =
                            arrayListOf<List<ResultMediaGenerationResponseModel>>()
                        list.addAll(state.list)
                        val data = response.data as RecentImageGenerationsResponseModel
                        list.addAll(data)
                        // A page shorter than pageSize means there are no more pages; 12 items
                        // with pageSize 20 sets endReached.
                        if (data.size < pageSize) endReached.set(true)
                        reduce {
                            state.copy(list = list, loading = false)
                        }
                    }
                }
                else -> {
                    // Undoes the increment so the next call requests the same page number again.
                    page--
                    intent { reduce { state.copy(loading = false) } }
                }
            }
            // Cleared once the request has finished, on success or failure, so the next call can
            // load.
            isLoading.set(false)
        }
    }

    fun pollPendingData() {
        viewModelScope.launch {
            while(isPolling.get()) {
                intent {
                    // Request ids of the generations whose newest entry is still pending
                    val pendingRequests = state.list.mapNotNull { sublist ->
                        try {
                            val latest = sublist.firstOrNull()
                            if (latest?.status == "PENDING") {
                                // Results are requested by refRequestId when present, otherwise by
                                // requestId.
                                ResultMultipleGenerationRequestModel(latest.refRequestId ?: latest.requestId)
                            } else null
                        } catch (_: Exception) { null }
                    }

                    // With nothing pending no request is made, but the loop still waits and checks
                    // again.
                    if (pendingRequests.isEmpty()) return@intent

                    val result = creationRepository.getResultMultipleGenerations(ArrayList(pendingRequests))
                    if (result is Success) {
                        intent {
                            postSideEffect(PendingGenerationsUpdate(result.data as ResultMultipleGenerationsResponseModel))
                        }
                    }
                }
                // Re-checked so that stopping polling during a request skips the final wait.
                if (isPolling.get()) {
                    delay(creationUtils.pollTimer)
                }
            }
        }
    }
}
