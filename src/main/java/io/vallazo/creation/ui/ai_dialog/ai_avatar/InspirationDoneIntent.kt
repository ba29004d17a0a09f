/*
 * Ends the inspiration load by reducing the state with InspirationDoneReducer.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.AiAvatarInputState
import org.orbitmvi.orbit.syntax.simple.reduce

internal class InspirationDoneIntent : suspend (SimpleSyntax<AiAvatarInputState, AiAvatarInputSideEffect>) -> Unit {
    override suspend fun invoke(scope: SimpleSyntax<AiAvatarInputState, AiAvatarInputSideEffect>) {
        // InspirationLoadBlock dispatches this after every request outcome, so the reset happens
        // after a failure too.
        scope.reduce(InspirationDoneReducer)
    }
}
