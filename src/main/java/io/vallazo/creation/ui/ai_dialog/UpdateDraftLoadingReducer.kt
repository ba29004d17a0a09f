package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.i78
import com.walletconnect.lt5

object UpdateDraftLoadingReducer : (i78<lt5>) -> lt5 {
    /**
     * Ignores the context and always returns lt5(true).
     */
    override fun invoke(context: i78<lt5>): lt5 =
        lt5(true)
}
