package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.i78
import com.walletconnect.tk

internal object RecentLoadingDoneReducer : (i78<tk>) -> tk {
    override fun invoke(context: i78<tk>): tk {
        // Only resets the flag; loaded generations stay in state.
        return context.a.copy(recentLoading = false)
    }
}
