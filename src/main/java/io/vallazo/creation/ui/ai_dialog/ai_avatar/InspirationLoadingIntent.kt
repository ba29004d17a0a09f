package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.tk
import org.orbitmvi.orbit.syntax.simple.reduce

internal class InspirationLoadingIntent : suspend (SimpleSyntax<tk, AiAvatarInputEffect>) -> Unit {
    override suspend fun invoke(scope: SimpleSyntax<tk, AiAvatarInputEffect>) {
        // Applies the loading reducer once; InspirationLoadBlock sends this before the request and
        // sends InspirationDoneIntent after it.
        scope.reduce(InspirationLoadingReducer)
    }
}
