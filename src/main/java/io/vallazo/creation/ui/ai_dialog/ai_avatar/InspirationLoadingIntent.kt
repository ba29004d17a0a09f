/*
 * Starts the inspiration load by reducing the state with
 * AiAvatarPromptInputFragmentViewModelGetInspiration111; InspirationLoadBlock dispatches this
 * before it calls the repository.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.AiAvatarInputState
import org.orbitmvi.orbit.syntax.simple.reduce

internal class InspirationLoadingIntent : suspend (SimpleSyntax<AiAvatarInputState, AiAvatarInputSideEffect>) -> Unit {
    override suspend fun invoke(scope: SimpleSyntax<AiAvatarInputState, AiAvatarInputSideEffect>) {
        scope.reduce(AiAvatarPromptInputFragmentViewModelGetInspiration111)
    }
}
