/*
 * Reacts to one-off chat description side effects. Only PromptsUpdated is handled, and every other
 * effect is ignored.
 */
package io.vallazo.ui.collection.update

import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.AdapterRefreshTask
import com.walletconnect.CollapsibleDescBinding
import io.vallazo.ui.base.ChatDescriptionViewSideEffect
import com.walletconnect.b48

class ChatSideEffectHandler(
    private val screen: UpdateCollectionScreen
) {
    suspend operator fun invoke(chatSideEffect: ChatDescriptionViewSideEffect) {

        when (chatSideEffect) {
            ChatDescriptionViewSideEffect.PromptsUpdated -> {
                // The delayed task is posted only when the prompt list already has an adapter, so
                // an update that arrives before the first loaded state does nothing. b48(screen,
                // 5) is posted to the RecyclerView to run 500 ms later.
                if ((screen.binding.collapsibleDescUi.content as RecyclerView).adapter != null) {
                    (screen.binding.collapsibleDescUi.content as RecyclerView).postDelayed(
                        b48(
                            screen,
                            5
                        ), 500L
                    )
                }
            }

            else -> {}
        }
    }
}
