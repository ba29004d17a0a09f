package io.vallazo.ui.gamification.contest

import com.walletconnect.ii1
import com.walletconnect.s78
import io.vallazo.ui.gamification.data.SportsListResponseModel
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun s78<ii1>.applySportsModel(
    sportsModel: SportsListResponseModel,
) {
    // This also clears the loading flag, since the reducer passes false.
    reduce(SetSportsModelReducer(sportsModel))
}
