package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.tk

internal object RecentLoadingReducer : (SimpleContext<tk>) -> tk {
    override fun invoke(context: SimpleContext<tk>): tk {
        // Only the flag changes; recentGenerations keeps its old value until the loaded reducer
        // runs.
        return context.state.copy(
            recentLoading = true
        )
    }
}
