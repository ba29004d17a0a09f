/*
 * Adds a placeholder entry to the view model's generated-prompt list, shows a loading state, then
 * polls the repository for one chat request's result until it finishes, fails or is stopped. The
 * shared enhanceEnabled flag gates polling: it is checked before the first request and around each
 * pause, and every final branch clears it, which ends the loop. On completion the placeholder at
 * index is replaced and the returned prompt results are appended to chatPromptCache. On any
 * failure the placeholder is removed, and each outcome re-posts the same mutable list with loading
 * turned off.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.PrefsHelper
import com.walletconnect.qk
import io.vallazo.creation.ui.ai_dialog.data.AiGenerationStatus
import io.vallazo.network.data.ResultChatAiRequestModel
import io.vallazo.network.data.ResultChatAiResponseModel
import kotlinx.coroutines.delay
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.qc9

internal suspend fun pollPromptResponse(
    viewModel: AiAvatarPromptInputFragmentViewModel,
    requestId: String?,
    index: Int
) {

    // This is the state's own list, changed in place and re-posted; callers pass index as the
    // position of the placeholder appended next, e.g. 2 when two prompts were already present.
    val prompts = viewModel.currentState().aiGeneratedPrompts
    prompts.add(ResultChatAiResponseModel())

    viewModel.postSideEffect(qk.b)
    viewModel.postIntent {
        it.copy(
            loadingAiPrompt = true,
            aiGeneratedPrompts = prompts,
            resultFromChatGeneration = true
        )
    }
    // When enhancing is already off, the placeholder and loading state stay posted and no request
    // is made.
    if (!viewModel.enhanceEnabled.get()) return
    val requestModel = ResultChatAiRequestModel(requestId ?: "")

    var resultQuery = viewModel.creationRepository.resultChatAiRequest(requestModel)

    while (true) {
        if (resultQuery is g56) {
            val status =
                AiGenerationStatus.fromValue((resultQuery.data as ResultChatAiResponseModel).status)

            // Statuses other than COMPLETED and ERROR reach the empty branch and leave the flag
            // set, so the loop pauses and queries again.
            when (status) {
                AiGenerationStatus.COMPLETED -> {

                    val result = (resultQuery.data as ResultChatAiResponseModel)
                    prompts[index] = result
                    // The entry is created on first sight of a prompt so later results for the
                    // same prompt accumulate; each pair holds a generated prompt and this
                    // request's id.
                    if (!viewModel.chatPromptCache.containsKey(result.prompt)){
                        viewModel.chatPromptCache[result.prompt] = arrayListOf()
                    }
                    val promptCache = viewModel.chatPromptCache[result.prompt]
                    promptCache?.addAll(result.promptResults.map {
                        Pair(it.prompt, result.requestId)
                    })
                    try {
                        viewModel.chatPromptCache[(resultQuery.data as ResultChatAiResponseModel).prompt]?.last()
                    } catch (t: Exception){

                    }
                    viewModel.postIntent {
                        it.copy(
                            loadingAiPrompt = false,
                            aiGeneratedPrompts = prompts,
                            resultFromChatGeneration = true
                        )
                    }
                    viewModel.enhanceEnabled.set(false)
                }
                // An unknown status is handled like an error
                AiGenerationStatus.ERROR, null -> {

                    // Error and unrecognised statuses drop the placeholder rather than keep an
                    // empty entry.
                    prompts.removeAt(index)

                    viewModel.postIntent {
                        it.copy(
                            loadingAiPrompt = false,
                            aiGeneratedPrompts = prompts,
                            resultFromChatGeneration = true
                        )
                    }
                    viewModel.enhanceEnabled.set(false)
                }
                else -> {

                }
            }
        } else if (resultQuery is e56){
            // An e56 result is handled like an error status.
            prompts.removeAt(index)

            viewModel.postIntent {
                it.copy(
                    loadingAiPrompt = false,
                    aiGeneratedPrompts = prompts,
                    resultFromChatGeneration = true
                )
            }
            viewModel.enhanceEnabled.set(false)
        } else {
            // Any other result type is handled the same way.
            prompts.removeAt(index)

            viewModel.postIntent {
                it.copy(
                    loadingAiPrompt = false,
                    aiGeneratedPrompts = prompts,
                    resultFromChatGeneration = true
                )
            }
            viewModel.enhanceEnabled.set(false)
        }
        // Checking the flag before and after the pause lets an outside reset stop polling without
        // another request.
        if (!viewModel.enhanceEnabled.get()) return
        // The pause is read from preferences on every pass, with 2 as the default, so a changed
        // value applies from the next pass.
        delay(qc9.mPrefs.getLong("AI_PROMPT_GEN_POLL_TIMER", 2))
        if (!viewModel.enhanceEnabled.get()) return
        resultQuery = viewModel.creationRepository.resultChatAiRequest(requestModel)
    }
}
