package io.vallazo.ui.gamification.contest

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.ii1
import io.vallazo.ui.gamification.data.SportsListResponseModel

/**
 * Holds one sports model, so each applySportsModel call builds a new reducer instance.
 */
internal class SetSportsModelReducer(
    private val sportsModel: SportsListResponseModel,
) : Function1<SimpleContext<ii1>, ii1> {
    // Copies the state, replacing the loading flag and the sports model
    override fun invoke(ctx: SimpleContext<ii1>): ii1 =
        ii1.a(
            ctx.state, false, null, null, sportsModel, null, 22,
        )
}
