/*
 * Starts an AI prompt-enhancement request for the base text and, on a g56 result, launches a
 * polling job for it. State is reduced through tk.a before the request and again after it in both
 * branches, with only the first boolean argument differing. The repository call is suspended on
 * directly, so the later steps run only after it returns.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.PrefsHelper
import com.walletconnect.tk
import com.walletconnect.tz4

import io.vallazo.network.data.InitChatAiRequestBody
import io.vallazo.network.data.InitChatAiRequestModel
import io.vallazo.network.data.InitChatAiResponseModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import androidx.lifecycle.viewModelScope
import com.walletconnect.Success
import com.walletconnect.g56

class AiAvatarPromptInputFragmentViewModelGetAiEnhancedPrompt2(
    private val viewModel: AiAvatarPromptInputFragmentViewModel,
    private val baseText: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.intent {
            reduce {
                tk.a(state as tk, true, false, null, null, false, null, false, false, 190)
            }
        }
        // Sample count comes from the stored preference, defaulting to 4
        val result = viewModel.creationRepository.initChatAiRequest(InitChatAiRequestModel(InitChatAiRequestBody("txt2txt", baseText, "latest", PrefsHelper.mPrefs.getLong("AI_PROMPT_GEN_SAMPLE_COUNT_WEB", 4L).toInt(), viewModel.creationUtils.userTempId, InitChatAiRequestBody.UseCase.AVATAR.actualValue, 60)))
        if (result is g56) {
            viewModel.intent {
                reduce {
                    tk.a(state as tk, false, false, null, null, false, null, false, false, 190)
                }
            }
            viewModel.enhanceEnabled.set(true)
            // A missing request id becomes an empty string rather than stopping the poll from
            // starting.
            val requestId = (result.data as InitChatAiResponseModel).requestId ?: ""
            // The list size is read before the poll starts and is passed to it together with the
            // request id.
            val existingPromptCount = (viewModel.container.stateFlow.value as tk).f.size
            // Any earlier job is cancelled before the field is overwritten, so the replaced poll
            // is not left running.
            viewModel.enhancemeJob?.let { job ->
                try {
                    job.cancel()
                } catch (e: Exception) {

                }
            }
            viewModel.enhancemeJob = tz4.a(
                viewModel.viewModelScope,
                Dispatchers.IO,
                AiAvatarPromptInputFragmentViewModelPollPromptResponse1(viewModel, requestId, existingPromptCount))
        } else {
            viewModel.intent {
                reduce {
                    tk.a(state as tk, false, false, null, null, false, null, false, false, 190)
                }
            }
        }
    }
}
