/*
 * Puts the first prompt of a chat AI result into the screen's description edit box; an empty
 * prompt list leaves the box untouched.
 */
package io.vallazo.ui.item.create

import android.widget.EditText
import com.walletconnect.CollapsibleDescBinding
import io.vallazo.network.data.ResultChatAiResponseModel

internal class ChatPromptFillAction(private val screen: CreateItemScreen) : (ResultChatAiResponseModel) -> Unit {
    override fun invoke(it: ResultChatAiResponseModel) {
        if (it.promptResults.isNotEmpty())
            ((screen.binding.descEditBox as CollapsibleDescBinding).content as EditText).setText(it.promptResults[0].prompt)
    }
}
