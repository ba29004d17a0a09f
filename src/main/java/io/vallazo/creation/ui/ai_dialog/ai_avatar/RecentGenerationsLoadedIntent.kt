/*
 * Takes a successful list of recent generations, decides whether to offer "view all", and passes
 * both to RecentGenerationsLoadedReducer, which stores at most the first three.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.AiAvatarInputState
import io.vallazo.network.data.ResultAiAvatarResponseModel
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ApiResult
import com.walletconnect.Success

internal class RecentGenerationsLoadedIntent(
    private val response: ApiResult<*>
) : suspend (SimpleSyntax<AiAvatarInputState, AiAvatarInputSideEffect>) -> Unit {
    override suspend fun invoke(scope: SimpleSyntax<AiAvatarInputState, AiAvatarInputSideEffect>) {
        val data = (response as Success).data as List<List<ResultAiAvatarResponseModel>?>

        // "View all" is offered when there are more generations than shown
        var enableViewAll = false
        val totalSize = data.size
        // With 5 generations this becomes true; with 3 or fewer it stays false, since all of them
        // already fit in the shown slots.
        if (totalSize > 3) {
            enableViewAll = true
        }

        scope.reduce(RecentGenerationsLoadedReducer(response, enableViewAll))
    }
}
