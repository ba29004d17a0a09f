/*
 * Sets recentLoading to false through an Orbit reduce on the current state, leaving every other
 * field unchanged.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.AiAvatarInputState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.tk

internal suspend fun <SE : Any> SimpleSyntax<tk, SE>.recentLoadingClearBlock(){
    this.reduce {
        state.copy(recentLoading = false)
    }
}
