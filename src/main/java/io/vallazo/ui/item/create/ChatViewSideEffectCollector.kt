/*
 * Reacts to chat description side effects from the screen's collector. Only PromptsUpdated does
 * anything, and only after the prompt list has an adapter; the posted task waits 500 ms.
 */
package io.vallazo.ui.item.create

import androidx.recyclerview.widget.RecyclerView
import io.vallazo.ui.base.ChatDescriptionViewSideEffect
import com.walletconnect.AdapterRefreshTask
import com.walletconnect.CollapsibleDescBinding
import com.walletconnect.b48

internal class ChatViewSideEffectCollector(private val screen: CreateItemScreen) {
    suspend operator fun invoke(value: ChatDescriptionViewSideEffect) {
        // This is an equality check, so every other side effect value falls through and is
        // ignored.
        if (value == ChatDescriptionViewSideEffect.PromptsUpdated) {
            // Runs the screen's delayed task on the prompt list once it has an adapter
            if (((screen.binding.descUi as CollapsibleDescBinding).content as RecyclerView).adapter != null)
                ((screen.binding.descUi as CollapsibleDescBinding).content as RecyclerView).postDelayed(
                    b48(
                        screen,
                        14
                    ), 500
                )
        }
    }
}
