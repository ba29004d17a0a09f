/*
 * Reducer for the end of a draft update: it ignores the current state and returns a new lt5 built
 * with false.
 */
package io.vallazo.creation.ui.ai_dialog

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.MidImglyPageViewState
import com.walletconnect.lt5

object UpdateDraftDoneReducer : (SimpleContext<MidImglyPageViewState>) -> MidImglyPageViewState {
    override fun invoke(context: SimpleContext<MidImglyPageViewState>): MidImglyPageViewState =
        lt5(false)
}
