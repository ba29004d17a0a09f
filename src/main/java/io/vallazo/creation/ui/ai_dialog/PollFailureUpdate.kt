package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.am
import com.walletconnect.il

internal object PollFailureUpdate : (am) -> am {
    override fun invoke(it: am): am {
        // Unlike PopulateDataUpdate, this passes il(false) and a null list.
        return am.a(it, false, il(false), null, 28)
    }
}
