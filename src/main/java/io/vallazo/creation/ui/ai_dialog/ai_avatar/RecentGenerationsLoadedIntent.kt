package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.g56
import com.walletconnect.h56
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import com.walletconnect.tk
import org.orbitmvi.orbit.syntax.simple.reduce

internal class RecentGenerationsLoadedIntent(
    private val response: h56
) : suspend (SimpleSyntax<tk, AiAvatarInputEffect>) -> Unit {
    override suspend fun invoke(scope: SimpleSyntax<tk, AiAvatarInputEffect>) {
        val data = (response as g56).a as List<UserPhotoResponseModel>

        // "View all" is offered when there are more generations than shown
        var enableViewAll = false
        val totalSize = data.size
        // Must match the cap of 3 in RecentGenerationsLoadedReducer: exactly 3 means no "View
        // all", 4 or more enables it.
        if (totalSize > 3) {
            enableViewAll = true
        }

        scope.reduce(RecentGenerationsLoadedReducer(response, enableViewAll))
    }
}
