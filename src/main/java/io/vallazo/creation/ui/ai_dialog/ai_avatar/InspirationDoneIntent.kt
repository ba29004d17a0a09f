package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.tk
import org.orbitmvi.orbit.syntax.simple.reduce

internal class InspirationDoneIntent : suspend (SimpleSyntax<tk, AiAvatarInputEffect>) -> Unit {
    override suspend fun invoke(scope: SimpleSyntax<tk, AiAvatarInputEffect>) {
        // Sent last by InspirationLoadBlock, after any result effect.
        scope.reduce(InspirationDoneReducer)
    }
}
