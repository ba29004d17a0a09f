package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.am
import com.walletconnect.i78

class GenerateImageReducer(private val clearPrevResults: Boolean) :
    (i78<am>) -> am {
    /**
     * When clearPrevResults is false, the third argument of a is kept as is.
     */
    override fun invoke(reduce: i78<am>): am {
        return if (clearPrevResults)
            reduce.a.copy(true, null, emptyList())
        else
            reduce.a.copy(true, null)
    }
}
