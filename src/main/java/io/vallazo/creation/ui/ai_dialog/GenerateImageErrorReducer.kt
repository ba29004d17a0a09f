package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.am
import com.walletconnect.i78
import com.walletconnect.il

object GenerateImageErrorReducer :
    (i78<am>) -> am {
    override fun invoke(reduce: i78<am>): am {
        // Only the first two arguments of a change. The rest carry over.
        return reduce.a.copy(false, il(false))
    }
}
