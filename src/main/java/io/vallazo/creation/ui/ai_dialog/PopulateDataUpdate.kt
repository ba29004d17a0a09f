package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.am
import com.walletconnect.hk3

/**
 * Each invocation applies the list captured when this was constructed.
 */
internal class PopulateDataUpdate(private val generatedImageDataList: List<hk3>) : (am) -> am {
    override fun invoke(it: am): am {
        return am.a(it, false, null, generatedImageDataList, 24)
    }
}
