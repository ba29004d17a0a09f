/*
 * Stores up to the first three recent generations of a successful response in the state, together
 * with the enableViewAll flag computed by the caller.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.AiAvatarInputState
import io.vallazo.network.data.ResultAiAvatarResponseModel
import kotlin.math.min
import com.walletconnect.ApiResult
import com.walletconnect.Success

internal class RecentGenerationsLoadedReducer(
    private val response: ApiResult<*>,
    private val enableViewAll: Boolean
) : (SimpleContext<AiAvatarInputState>) -> AiAvatarInputState {
    override fun invoke(context: SimpleContext<AiAvatarInputState>): AiAvatarInputState {
        val state = context.state

        val data = (response as Success).data as List<List<ResultAiAvatarResponseModel>?>
        val totalSize = data.size
        // Only the first three generations are shown
        val takeSize = min(totalSize, 3)

        // subList is a view of the response list, not a copy; 5 items keep indices 0 to 2, and an
        // empty response keeps an empty list.
        return state.copy(recentGenerations = data.subList(0, takeSize), enableViewAll = enableViewAll)
    }
}
