/*
 * Sets showNotice back to false through an Orbit reduce, undoing the change IdleStateIntent makes
 * and keeping other fields.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.AiAvatarGenerationScreenViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

class ResetStateIntent {
    suspend operator fun invoke(intentScope: SimpleSyntax<AiAvatarGenerationScreenViewState, *>) {
        intentScope.reduce {
            state.copy(showNotice = false)
        }
    }
}
