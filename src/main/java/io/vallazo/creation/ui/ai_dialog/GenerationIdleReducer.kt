package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.am
import com.walletconnect.il

internal object GenerationIdleReducer : (am) -> am {
    /**
     * Same first field as the error state, but with il(false).
     */
    override fun invoke(prev: am): am = prev.copy(false, il(false))
}
