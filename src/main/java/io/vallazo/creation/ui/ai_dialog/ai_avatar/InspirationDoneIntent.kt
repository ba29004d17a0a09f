package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.s78
import com.walletconnect.tk
import org.orbitmvi.orbit.syntax.simple.reduce

internal class InspirationDoneIntent : suspend (s78<tk, AiAvatarInputEffect>) -> Unit {
    override suspend fun invoke(scope: s78<tk, AiAvatarInputEffect>) {
        // Sent last by InspirationLoadBlock, after any result effect.
        scope.reduce(InspirationDoneReducer)
    }
}
