package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.tk

internal object RecentLoadingDoneReducer : (SimpleContext<tk>) -> tk {
    override fun invoke(context: SimpleContext<tk>): tk {
        // Only resets the flag; loaded generations stay in state.
        return context.state.copy(recentLoading = false)
    }
}
