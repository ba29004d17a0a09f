/*
 * Sets recentLoading to true and copies every other field unchanged, so recentGenerations from an
 * earlier load stay in the state.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.AiAvatarInputState

internal object RecentLoadingReducer : (SimpleContext<AiAvatarInputState>) -> AiAvatarInputState {
    override fun invoke(context: SimpleContext<AiAvatarInputState>): AiAvatarInputState {
        return context.state.copy(
            recentLoading = true
        )
    }
}
