package io.vallazo.ui.item.create

import android.widget.FrameLayout
import com.walletconnect.ViewUtils
import io.vallazo.network.data.ResultChatAiResponseModel

internal class ChatPromptCopyAction(private val screen: CreateItemScreen) : (ResultChatAiResponseModel) -> Unit {
    override fun invoke(it: ResultChatAiResponseModel) {
        // Only the first prompt's text goes to ViewUtils.copyToClipboard, as a string; an empty result list does
        // nothing.
        if (it.promptResults.isNotEmpty())
            ViewUtils.copyToClipboard(
                (screen.binding.rootView as FrameLayout).context,
                it.promptResults[0].prompt.toString()
            )
    }
}
