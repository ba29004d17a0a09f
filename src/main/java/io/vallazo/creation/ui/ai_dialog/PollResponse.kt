/*
 * Polls the creation repository for one request's results until isGenerating is cleared, waiting
 * pollTimer between rounds. Each g56 result goes to populateData, which receives handlers built on
 * this view model. An e56 or any other result stops polling. It then launches a view state update
 * in viewModelScope: the invalid-prompt handler, pollResponseError or pollResponseFailure.
 */
package io.vallazo.creation.ui.ai_dialog

import androidx.lifecycle.viewModelScope
import com.walletconnect.AppSettingsStore
import io.vallazo.network.data.ResultMediaGenerationRequestModel
import io.vallazo.network.data.ResultMediaGenerationResponseModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56

internal suspend fun AiImageGenerationFragmentViewModel.fetchGenerationResults(requestId: String) {
    // Reset so a count left from an earlier request does not carry into this one.
    dataPopulateCount = 0
    val model = ResultMediaGenerationRequestModel(
        requestId
    )
    // Set before the loop because the loop runs only while the flag is true; clearing it elsewhere
    // ends polling after the current round.
    isGenerating.set(true)
    while(isGenerating.get()) {
        when (val result = creationRepository.resultMediaAiRequest(model)) {
            is g56<*> -> {
                val generatedImageDataList = result.data as List<ResultMediaGenerationResponseModel>
                try {
                    this.requestId = (generatedImageDataList.first() as ResultMediaGenerationResponseModel).refRequestId
                } catch(ex: Exception) {
                    // an empty result keeps the previous request id
                }
                populateData(generatedImageDataList, ClearGeneratingFlag(this), PollResultHandler(this))
                // populateData may clear the flag, and then the loop exits without waiting another
                // pollTimer.
                if (isGenerating.get()) {
                    val pollTime = (creationUtils as AppSettingsStore).pollTimer
                    delay(pollTime)
                }
            }
            is e56 -> {
                // A 400 whose message contains invalid_prompt goes to PollResponseErrorHandler;
                // any other e56 goes to pollResponseError.
                if(result.code == 400 && result.message.contains("invalid_prompt")) {
                    isGenerating.set(false)
                    viewModelScope.launch {
                        PollResponseErrorHandler(this@fetchGenerationResults).run()
                    }
                    return
                } else {
                    isGenerating.set(false)
                    viewModelScope.launch {
                        pollResponseError()
                    }
                }
                return
            }
            else -> {
                isGenerating.set(false)
                viewModelScope.launch {
                    pollResponseFailure()
                }
                return
            }
        }
    }
}
