/*
 * Appends one text-to-text result to the state's response list, then posts a side effect. The
 * result is built from a cached prompt pair for the base text: the pair's second element becomes
 * the model's first argument, and its first element is wrapped as the single PromptResults entry.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.d61
import com.walletconnect.i61
import com.walletconnect.qk
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.tk

import io.vallazo.network.data.PromptResults
import io.vallazo.network.data.ResultChatAiResponseModel

import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

import java.util.ArrayList

class AiAvatarPromptInputFragmentViewModelGetAiEnhancedPrompt1(
    private val viewModel: AiAvatarPromptInputFragmentViewModel,
    private val baseText: String) : suspend (SimpleSyntax<tk, AiAvatarInputEffect>) -> Unit {
    override suspend fun invoke(intentScope: SimpleSyntax<tk, AiAvatarInputEffect>) {
        try {
            val previousPromptRequestAndImagePairs = viewModel.chatPromptCache[baseText]
            // With no cache entry for baseText the pair is null, so the new item is built with
            // null for both of those values.
            val promptRequestAndImagePair = previousPromptRequestAndImagePairs?.let { pairs ->
                i61.w(pairs) as Pair<*, *>?
            }

            val existingList = (intentScope.state as tk).f
            // Copying into a new list leaves the list held by the current state untouched, and the
            // reduce below swaps in this copy.
            val aiChatResponseModelList = ArrayList<io.vallazo.network.data.ResultChatAiResponseModel>()
            aiChatResponseModelList.addAll(existingList)
            val newItem = ResultChatAiResponseModel(promptRequestAndImagePair?.second as String?,
                "COMPLETED",
                "txt2txt",
                baseText, "latest","1",
                d61.d(arrayOf(PromptResults(promptRequestAndImagePair?.first as String?)))
            )
            aiChatResponseModelList.add(newItem)
            intentScope.reduce {
                tk.a(state as tk, false, false, null, null, false, aiChatResponseModelList, false, false, 222)
            }
            intentScope.postSideEffect(qk.b)
        } catch (e: Exception) {

        }
    }
}
