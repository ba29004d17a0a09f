package io.vallazo.ui.gamification.contest

import com.walletconnect.ii1
import com.walletconnect.s78
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun s78<ii1>.setLiveLoading() {
    // The flag stays true until a later reducer passes false for it.
    reduce(SetLiveLoadingReducer)
}
