/*
 * Keeps a list of AI-generated descriptions in an Orbit container and fills it in two ways:
 * replaying a cached result for a base text, or starting a new generation request and polling
 * until it finishes. For a new request, the code sets isGenerating, sends an init request built
 * from prefs values, then appends a placeholder item and calls resultChatAiRequest repeatedly
 * until a terminal status replaces or removes that placeholder. Completed results are stored in
 * promptCache, which later calls check before making a request. loadDescriptionHistory replaces
 * the whole item list with entries built from saved history text.
 */
package io.vallazo.ui.base

import androidx.lifecycle.viewModelScope
import com.walletconnect.SessionPrefs
import com.walletconnect.PrefsHelper
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import io.vallazo.creation.draft.DescriptionGenerationHistory
import io.vallazo.creation.ui.ai_dialog.data.AiGenerationStatus
import io.vallazo.network.data.InitChatAiRequestBody
import io.vallazo.network.data.InitChatAiRequestModel
import io.vallazo.network.data.InitChatAiResponseModel
import io.vallazo.network.data.PromptResults
import io.vallazo.network.data.ResultChatAiRequestModel
import io.vallazo.network.data.ResultChatAiResponseModel
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.cb9
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.qc9

/**
 * Holds the screen state and the prompt cache; every change to the state goes through intent and
 * reduce on the container.
 */
class ChatDescriptionBaseViewModel(
    private val baseRepo: BaseRepo
) : BaseViewModel<ChatDescriptionViewState, ChatDescriptionViewSideEffect>(){
    /**
     * The initial state is empty and not loaded, and items is a mutable list that the polling code
     * appends to in place.
     */
    private val state = container<ChatDescriptionViewState, ChatDescriptionViewSideEffect>(
        ChatDescriptionViewState(
            isLoaded = false,
            items = mutableListOf<ResultChatAiResponseModel>(),
            isGenerating=false,
            isLoading=false
        )
    )

    /**
     * Exposes the container built above, so the base class and the UI observe the same state and
     * side effects.
     */
    override val container: Container<ChatDescriptionViewState, ChatDescriptionViewSideEffect> get() = state

    /**
     * Not read by the polling loops. Each loop keeps its own local flag of this name, which is
     * set to false once that loop's terminal result arrives.
     */
    private val isPolling = AtomicBoolean(true)

    // Generated descriptions per base text, as (generated text, request id) pairs
    private val promptCache = Collections.synchronizedMap(mutableMapOf<String?, MutableList<Pair<String?, String?>>>())


    /**
     * The result arrives only through state changes and side effects; the cache branch adds one
     * item immediately, while the request branch adds a placeholder and later swaps in the
     * finished item.
     */
    fun getAiEnhancedPrompt(baseText : String, use_case: InitChatAiRequestBody.UseCase) {
        // Both checks are needed: a key whose list is empty still falls through to a new request
        // rather than calling last() on an empty list.
        if(promptCache.containsKey(baseText)&&promptCache[baseText].isNullOrEmpty().not()) {
            // Reuse the last cached result instead of requesting a new one
            intent {
                try {
                    // Reads the most recently appended pair; after a completion with four samples,
                    // this is the fourth sample's text paired with that completion's request id.
                    val responseData = synchronized(promptCache) { promptCache[baseText]?.last() }
                    // Copies the current items into a new list so the reduce below hands the state
                    // a different list object than the one it held.
                    val mutableList = ArrayList<ResultChatAiResponseModel>(state.items)
                    // The synthesized item is marked COMPLETED with a single prompt result, so it
                    // looks like a finished server result with one sample.
                    mutableList.add(
                        ResultChatAiResponseModel(
                            requestId = responseData?.second,
                            status = "COMPLETED",
                            aiType = "txt2txt",
                            prompt = baseText,
                            preferredModel = "latest",
                            samples = "1",
                            promptResults = arrayListOf(
                                PromptResults(
                                    responseData?.first
                                )
                            )
                        )
                    )
                    reduce {
                        state.copy(
                            isLoading = false,
                            isLoaded = true,
                            items = mutableList
                        )
                    }
                    // The side effect is posted after the reduce, so observers see the list that
                    // already contains the new item; any exception here is swallowed.
                    try {
                        postSideEffect(ChatDescriptionViewSideEffect.PromptsUpdated)
                    } catch (ex: Exception) {
                    }
                } catch (ex: Exception) {
                }
            }
        }else {
            // Runs on the IO dispatcher; the network calls below run in this coroutine, and each
            // state change is sent through its own intent.
            viewModelScope.launch(Dispatchers.IO) {
                intent {
                    reduce {
                        state.copy(
                            isLoading = false,
                            isLoaded = false,
                            isGenerating = true
                        )
                    }
                }
                // The sample count is stored as a Long and defaults to 4 when the pref is absent.
                val sampleCount = qc9.mPrefs.getLong(
                    "AI_PROMPT_GEN_SAMPLE_COUNT_WEB",
                    4
                ).toInt()
                // The temp user id is null when the pref was never written, and it is passed to
                // the request as null.
                val userTempId: String? = cb9.mPrefs.getString("USER_TEMP_ID", null)
                // Word count is fixed at 450 for every request, whatever the use case.
                val input = InitChatAiRequestBody(
                    aiType = "txt2txt",
                    prompt = baseText,
                    preferredModel = "latest",
                    samples = sampleCount,
                    tempUser = userTempId,
                    useCase = use_case.actualValue,
                    wordCount = 450
                )
                val initChatAiRequest = InitChatAiRequestModel(input)
                val response = baseRepo.initChatAiRequest(initChatAiRequest)
                // Only a g56 response leads to polling; any other type goes to the else branch,
                // which just clears the generating flag.
                if (response is g56) {
                    intent {
                        reduce {
                            state.copy(
                                isLoading = false,
                                isLoaded = false,
                                isGenerating = false
                            )
                        }
                    }
                    // This local flag shadows the field of the same name, so each call's polling
                    // loop stops on its own, independent of other calls.
                    val isPolling = AtomicBoolean(true)
                    // A null request id becomes an empty string, and polling still runs with it.
                    val requestId=(response.data as InitChatAiResponseModel).requestId?:""
                    // The placeholder appended below. It is looked up by identity when its result
                    // arrives, since other updates may have shifted its position.
                    val placeholder = ResultChatAiResponseModel()
                    // Adds a placeholder item and polls for the result until it completes or fails
                    intent {
                        // state.items is the same list object the state holds, so the add below
                        // changes it before reduce publishes it.
                        val list = state.items
                        list.add(placeholder)
                        // Here the side effect is posted before the reduce that publishes the
                        // placeholder.
                        postSideEffect(ChatDescriptionViewSideEffect.PromptsUpdated)
                        reduce {
                            state.copy(
                                isLoading = true,
                                isLoaded = true,
                                items = list
                            )
                        }
                        if (!isPolling.get()) {
                            return@intent
                        }
                        // The first poll is sent immediately, with no delay after the init
                        // request.
                        var resultResponse = baseRepo.resultChatAiRequest(
                            ResultChatAiRequestModel(
                                requestId = requestId
                            )
                        )
                        // The loop has no exit condition of its own and ends only through the
                        // return after the flag is cleared.
                        while (true) {
                            when (resultResponse) {
                                is g56 -> {
                                    when (AiGenerationStatus.fromValue(
                                        (resultResponse.data as ResultChatAiResponseModel).status
                                    )) {
                                        // Leaving the flag set means the loop waits and polls
                                        // again with the same request id.
                                        AiGenerationStatus.IN_PROGRESS -> {
                                        }

                                        AiGenerationStatus.COMPLETED -> {
                                            // The finished result replaces the placeholder, found
                                            // by identity.
                                            list[list.indexOfFirst { it === placeholder }] =
                                                resultResponse.data as ResultChatAiResponseModel
                                            // Under the lock, the result is stored under the
                                            // prompt returned by the server, so a later call hits
                                            // the cache only when that prompt equals the baseText
                                            // it passes. One pair is appended for each prompt
                                            // result, each carrying the response's request id;
                                            // four results add four pairs to whatever is already
                                            // there.
                                            synchronized(promptCache) {
                                            if(promptCache.containsKey((resultResponse.data as ResultChatAiResponseModel).prompt).not())
                                                promptCache[(resultResponse.data as ResultChatAiResponseModel).prompt] = mutableListOf()
                                            promptCache[(resultResponse.data as ResultChatAiResponseModel).prompt]?.addAll(
                                                (resultResponse.data as ResultChatAiResponseModel).promptResults.map { it.prompt to (resultResponse.data as ResultChatAiResponseModel).requestId }
                                            )
                                            try {
                                                val responseData =
                                                    promptCache[(resultResponse.data as ResultChatAiResponseModel).prompt]?.last()
                                            } catch (ex: Exception) {
                                            }
                                            }
                                            reduce {
                                                state.copy(
                                                    isLoading = false,
                                                    isLoaded = true,
                                                    items = list
                                                )
                                            }
                                            // Clearing the flag skips the delay and makes the
                                            // check below return, ending the loop after this pass.
                                            isPolling.set(false)
                                        }

                                        // A FAILED status or one that fromValue does not
                                        // recognise (null) removes the placeholder and stops
                                        // polling.
                                        AiGenerationStatus.FAILED, null -> {
                                            // Removing the placeholder means a failed generation
                                            // leaves no empty entry in the list.
                                            list.removeAt(list.indexOfFirst { it === placeholder })
                                            reduce {
                                                state.copy(
                                                    isLoading = false,
                                                    isLoaded = true,
                                                    items = list
                                                )
                                            }
                                            isPolling.set(false)
                                        }

                                        else -> {}
                                    }
                                }

                                is e56 -> {
                                    // An e56 poll response ends polling the same way a FAILED
                                    // status does.
                                    list.removeAt(list.indexOfFirst { it === placeholder })
                                    reduce {
                                        state.copy(
                                            isLoading = false,
                                            isLoaded = true,
                                            items = list
                                        )
                                    }
                                    isPolling.set(false)
                                }

                                else -> {
                                    // Any other response type also removes the placeholder and
                                    // stops polling, so the loop cannot spin on an unexpected
                                    // result.
                                    list.removeAt(list.indexOfFirst { it === placeholder })
                                    reduce {
                                        state.copy(
                                            isLoading = false,
                                            isLoaded = true,
                                            items = list
                                        )
                                    }
                                    isPolling.set(false)
                                }
                            }
                            // Waits between polls only while still polling; the wait is read from
                            // prefs with a default of 2 and passed to delay, which counts
                            // milliseconds.
                            if (isPolling.get()) {
                                delay(
                                    qc9.mPrefs.getLong(
                                        "AI_PROMPT_GEN_POLL_TIMER",
                                        2
                                    )
                                )
                            }
                            // Checked again after the wait, so a cleared flag returns before
                            // another request is sent.
                            if (!isPolling.get()) {
                                return@intent
                            }
                            // Each repeat asks for the same request id, and its response is
                            // handled at the top of the loop.
                            resultResponse = baseRepo.resultChatAiRequest(
                                ResultChatAiRequestModel(
                                    requestId = requestId
                                )
                            )
                        }
                    }
                } else {
                    // When the init request does not give a g56, no item is added, and the state
                    // returns to not generating and not loaded.
                    intent {
                        reduce {
                            state.copy(
                                isLoading = false,
                                isLoaded = false,
                                isGenerating = false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the current items, not appending to them, with one COMPLETED item per history
     * entry; the entries are not added to promptCache.
     */
    fun loadDescriptionHistory(chatDetails: List<DescriptionGenerationHistory>) {
        val newList = chatDetails.map {
            // The request id and prompt are random number strings, so entries built from history
            // do not share values with each other or with server results.
            ResultChatAiResponseModel(requestId = Math.random().toString(), status = "COMPLETED",
                aiType = "txt2txt", prompt = Math.random().toString(), preferredModel = "latest", samples = "1", promptResults = arrayListOf(
                    PromptResults(prompt = it.text)
                )
            )
        }
        // Puts the mapped items in a fresh ArrayList, so the state again holds a mutable list that
        // later placeholder appends can change.
        val mutableList = ArrayList<ResultChatAiResponseModel>().apply {
            addAll(newList)
        }
        // isGenerating is left unchanged here; only isLoaded, isLoading and items are set.
        intent {
            reduce {
                state.copy(isLoaded = true, isLoading = false, items = mutableList)
            }
        }
    }
}
