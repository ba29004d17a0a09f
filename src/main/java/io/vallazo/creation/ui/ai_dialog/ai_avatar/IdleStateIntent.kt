/*
 * Sets showNotice to true in the avatar screen state through an Orbit reduce, leaving all other
 * fields unchanged.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.AiAvatarGenerationScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

class IdleStateIntent {
    suspend operator fun invoke(intentScope: SimpleSyntax<AiAvatarGenerationScreenViewState, *>) {
        intentScope.reduce {
            state.copy(showNotice = true)
        }
    }
}
