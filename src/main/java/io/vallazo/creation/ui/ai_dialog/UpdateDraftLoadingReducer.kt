package io.vallazo.creation.ui.ai_dialog

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.lt5

object UpdateDraftLoadingReducer : (SimpleContext<lt5>) -> lt5 {
    /**
     * Ignores the context and always returns lt5(true).
     */
    override fun invoke(context: SimpleContext<lt5>): lt5 =
        lt5(true)
}
