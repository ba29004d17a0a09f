package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.g56
import com.walletconnect.h56
import com.walletconnect.rk
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.tk
import io.vallazo.network.data.GetRandomInspirationResponseModel
import org.orbitmvi.orbit.syntax.simple.postSideEffect

internal class InspirationResultIntent(
    private val response: h56
) : suspend (SimpleSyntax<tk, AiAvatarInputEffect>) -> Unit {
    override suspend fun invoke(scope: SimpleSyntax<tk, AiAvatarInputEffect>) {
        // The result is posted as a side effect, not kept in state; both casts assume a g56
        // response and throw otherwise.
        scope.postSideEffect(rk((response as g56).a as GetRandomInspirationResponseModel))
    }
}
