package io.vallazo.ui.gamification.contest

import com.walletconnect.i78
import com.walletconnect.ii1
import io.vallazo.ui.gamification.data.SportsListResponseModel

/**
 * Holds one sports model, so each applySportsModel call builds a new reducer instance.
 */
internal class SetSportsModelReducer(
    private val sportsModel: SportsListResponseModel,
) : Function1<i78<ii1>, ii1> {
    // Copies the state, replacing the loading flag and the sports model
    override fun invoke(ctx: i78<ii1>): ii1 =
        ii1.a(
            ctx.a, false, null, null, sportsModel, null, 22,
        )
}
