package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.s78
import com.walletconnect.tk
import org.orbitmvi.orbit.syntax.simple.reduce

internal class InspirationLoadingIntent : suspend (s78<tk, AiAvatarInputEffect>) -> Unit {
    override suspend fun invoke(scope: s78<tk, AiAvatarInputEffect>) {
        // Applies the loading reducer once; InspirationLoadBlock sends this before the request and
        // sends InspirationDoneIntent after it.
        scope.reduce(InspirationLoadingReducer)
    }
}
