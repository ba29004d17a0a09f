/*
 * Writes the first prompt of an AI chat response into the description edit box, replacing its
 * text. An empty prompt list leaves the box unchanged.
 */
package io.vallazo.ui.collection.update

import android.widget.EditText

import com.walletconnect.CollapsibleDescBinding

import io.vallazo.network.data.ResultChatAiResponseModel

class ChatPromptSetter(private val screen: UpdateCollectionScreen) :
    (ResultChatAiResponseModel) -> Unit {
    override fun invoke(aiResponse: ResultChatAiResponseModel) {
        if (aiResponse.promptResults.isNotEmpty()) {
            (screen.binding.collapsibleDescEditBox.content as EditText).setText(aiResponse.promptResults[0].prompt)
        }
    }
}
