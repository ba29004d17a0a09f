/*
 * Ends the recent-generations load by setting recentLoading to false, undoing
 * RecentLoadingReducer; every other state field is kept.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.AiAvatarInputState

internal object RecentLoadingDoneReducer : (SimpleContext<AiAvatarInputState>) -> AiAvatarInputState {
    override fun invoke(context: SimpleContext<AiAvatarInputState>): AiAvatarInputState {
        return context.state.copy(recentLoading = false)
    }
}
