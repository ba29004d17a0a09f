/*
 * Hands a successful inspiration response to the view as a one-off Inspiration side effect and
 * does not store it in the state.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.AiAvatarInputState
import io.vallazo.network.data.GetRandomInspirationResponseModel
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import com.walletconnect.ApiResult
import com.walletconnect.Success

internal class InspirationResultIntent(
    private val response: ApiResult<*>
) : suspend (SimpleSyntax<AiAvatarInputState, AiAvatarInputSideEffect>) -> Unit {
    override suspend fun invoke(scope: SimpleSyntax<AiAvatarInputState, AiAvatarInputSideEffect>) {
        // Requires a Success whose data is a GetRandomInspirationResponseModel; any other response
        // makes one of the casts throw ClassCastException.
        scope.postSideEffect(AiAvatarInputSideEffect.Inspiration((response as Success).data as GetRandomInspirationResponseModel))
    }
}
