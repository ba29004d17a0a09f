package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.am
import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.il

object GenerateImageErrorReducer :
    (SimpleContext<am>) -> am {
    override fun invoke(reduce: SimpleContext<am>): am {
        // Only the first two arguments of a change. The rest carry over.
        return reduce.state.copy(false, il(false))
    }
}
