/*
 * Copies the first prompt of an AI chat response to the clipboard, using the root view's context.
 * A response with no prompt results does nothing.
 */
package io.vallazo.ui.collection.update

import android.widget.FrameLayout

import com.walletconnect.ViewUtils

import io.vallazo.network.data.ResultChatAiResponseModel

class ChatPromptCopier(private val screen: UpdateCollectionScreen) :
    (ResultChatAiResponseModel) -> Unit {
    override fun invoke(aiResponse: ResultChatAiResponseModel) {
        if (aiResponse.promptResults.isNotEmpty()) {
            ViewUtils.copyToClipboard(
                (screen.binding.root as FrameLayout).context,
                aiResponse.promptResults[0].prompt.toString()
            )
        }
    }
}
