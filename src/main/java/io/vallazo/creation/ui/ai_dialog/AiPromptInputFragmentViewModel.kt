/*
 * Backs the AI prompt screen through an Orbit container. Each loader launches in viewModelScope,
 * sets a loading flag, awaits a repository call, then clears the flag and either stores the result
 * or posts a side effect. Sizes and effects are parsed again from shared preferences on every
 * call. Prompt enhancement starts a chat request and polls its result until the status is no
 * longer PENDING. It then appends the response to the prompt list, and a new call cancels any poll
 * still running.
 */
package io.vallazo.creation.ui.ai_dialog

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.walletconnect.AiPromptInputFragmentViewState
import com.walletconnect.AiPromptInputSideEffect
import com.walletconnect.AppSettingsStore
import com.walletconnect.BaseViewModel
import com.walletconnect.PrefsHelper
import com.walletconnect.Success
import io.vallazo.creation.ui.ai_dialog.data.AiGenerationStatus
import io.vallazo.creation.ui.ai_dialog.data.AiSize
import io.vallazo.creation.ui.ai_dialog.data.Effect
import io.vallazo.network.data.GetRandomInspirationResponseModel
import io.vallazo.network.data.InitChatAiRequestBody
import io.vallazo.network.data.InitChatAiRequestModel
import io.vallazo.network.data.InitChatAiResponseModel
import io.vallazo.network.data.RecentImageGenerationsRequestModel
import io.vallazo.network.data.RecentImageGenerationsResponseModel
import io.vallazo.network.data.ResultChatAiRequestModel
import io.vallazo.network.data.ResultChatAiResponseModel
import io.vallazo.repository.module_repo.CreationRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

/**
 * The AI prompt screen: the offered sizes and effects (the AI_SIZES and AI_EFFECTS settings), the
 * recent generations, a random inspiration prompt and AI-enhanced prompts. Written from the
 * screen's calls.
 */
class AiPromptInputFragmentViewModel(
    val creationUtils: AppSettingsStore,
    val creationRepository: CreationRepository
) : BaseViewModel<AiPromptInputFragmentViewState, AiPromptInputSideEffect>() {

    /** The view-model graph's order (AppComponentProvider): the repository, then the settings store. */
    constructor(creationRepository: CreationRepository, creationUtils: AppSettingsStore) : this(creationUtils, creationRepository)

    override val container: Container<AiPromptInputFragmentViewState, AiPromptInputSideEffect> =
        container(AiPromptInputFragmentViewState(false, false, false, null, emptyList(), false))

    var aiSizeState: AiSize? = null
    var selectedEffect: Effect? = null
    /**
     * Cleared after every recent-generations load, whether it succeeded or failed.
     */
    val isLoading = AtomicBoolean(false)
    /**
     * Replaced on each call; the earlier job is not cancelled here.
     */
    var recentJob: Job? = null
    var pollJob: Job? = null

    fun getAiSizes(): List<AiSize> = readSetting("AI_SIZES")

    fun getEffects(): List<Effect> = readSetting("AI_EFFECTS")

    /**
     * Parses the JSON array stored under key; a missing key reads as "[]". A null parse or any
     * thrown exception yields an empty list. Inline with reified T lets the TypeToken keep the
     * element type.
     */
    private inline fun <reified T> readSetting(key: String): List<T> = try {
        Gson().fromJson<List<T>>(PrefsHelper.mPrefs.getString(key, "[]"), object : TypeToken<List<T>>() {}.type) ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }

    /** Loads the first page of the user's recent generations. */
    fun getRecentGenerations() {
        recentJob = viewModelScope.launch {
            intent { reduce { state.copy(recentLoading = true) } }
            // Asks for the first page, sized 20; the reduce below runs whatever the outcome.
            val result = creationRepository.getRecentGenerations(RecentImageGenerationsRequestModel(1, 20))
            intent {
                reduce {
                    if (result is Success) {
                        state.copy(recentLoading = false, recentGenerations = result.data as RecentImageGenerationsResponseModel)
                    } else {
                        // On any non-Success result the previous list stays and only the flag is
                        // cleared.
                        state.copy(recentLoading = false)
                    }
                }
            }
            isLoading.set(false)
        }
    }

    /** Asks for a random prompt; it comes back as a side effect. */
    fun getInspiration() {
        viewModelScope.launch {
            intent { reduce { state.copy(loadingAiPrompt = true) } }
            val result = creationRepository.getRandomInspirationPrompt()
            intent {
                reduce { state.copy(loadingAiPrompt = false) }
                // The flag clears before the side effect, and a failure posts nothing.
                if (result is Success) {
                    postSideEffect(AiPromptInputSideEffect.InspirationPrompt(result.data as GetRandomInspirationResponseModel))
                }
            }
        }
    }

    /** Asks the chat service for better prompts from [baseText] and polls until they are done. */
    fun getAiEnhancedPrompt(baseText: String) {
        // Cancelling first keeps two polls from both appending results; cancellation also takes
        // effect inside the delay below.
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            intent { reduce { state.copy(loadingAiPrompt = true) } }
            // The sample count comes from preferences as a Long, defaulting to 4, and is narrowed
            // to Int.
            val init = creationRepository.initChatAiRequest(
                InitChatAiRequestModel(
                    InitChatAiRequestBody(
                        "txt2txt", baseText, "latest",
                        PrefsHelper.mPrefs.getLong("AI_PROMPT_GEN_SAMPLE_COUNT_WEB", 4L).toInt(),
                        creationUtils.userTempId, InitChatAiRequestBody.UseCase.PROMPT.actualValue, 60
                    )
                )
            )
            // Null when the init call fails, so the loop is skipped and result stays null.
            val requestId = (init as? Success)?.let { (it.data as InitChatAiResponseModel).requestId }
            var result: ResultChatAiResponseModel? = null
            while (requestId != null) {
                val poll = creationRepository.resultChatAiRequest(ResultChatAiRequestModel(requestId))
                if (poll !is Success) break
                val response = poll.data as ResultChatAiResponseModel
                // Any status other than PENDING ends polling, including IN_PROGRESS and the null
                // that fromValue returns for an unknown string. For example, "pending" polls
                // again, while "failed" is kept as the result.
                if (AiGenerationStatus.fromValue(response.status) != AiGenerationStatus.PENDING) {
                    result = response
                    break
                }
                // Waits pollTimer milliseconds between polls.
                delay(creationUtils.pollTimer)
            }
            // Copied to a val so the reduce lambda can smart-cast it; the var cannot be smart-cast
            // once captured.
            val done = result
            intent {
                reduce {
                    if (done != null) {
                        // resultFromChatGeneration is set true on both paths; only a finished
                        // response is appended and announced.
                        state.copy(loadingAiPrompt = false, aiGeneratedPrompts = state.aiGeneratedPrompts + done, resultFromChatGeneration = true)
                    } else {
                        state.copy(loadingAiPrompt = false, resultFromChatGeneration = true)
                    }
                }
                if (done != null) postSideEffect(AiPromptInputSideEffect.PromptsAdded)
            }
        }
    }
}
