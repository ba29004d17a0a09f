package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.i78
import com.walletconnect.tk

internal object RecentLoadingReducer : (i78<tk>) -> tk {
    override fun invoke(context: i78<tk>): tk {
        // Only the flag changes; recentGenerations keeps its old value until the loaded reducer
        // runs.
        return context.a.copy(
            recentLoading = true
        )
    }
}
