package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import com.walletconnect.s78
import io.vallazo.ui.gamification.data.SportsListResponseModel
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun s78<aj1>.applySportsModel(sportsModel: SportsListResponseModel?) {
    // A null model replaces whatever sportsModel the state held before.
    reduce(SportsModelReducer(sportsModel))
}
