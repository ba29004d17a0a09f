package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import org.orbitmvi.orbit.syntax.simple.SimpleContext
import io.vallazo.ui.gamification.data.SportsListResponseModel

internal class SportsModelReducer(
    private val sportsModel: SportsListResponseModel?
) : (SimpleContext<aj1>) -> aj1 {
    /**
     * A null sportsModel is stored as given and still ends loading.
     */
    override fun invoke(ctx: SimpleContext<aj1>): aj1 = ctx.state.copy(
        loading = false,
        sportsModel = sportsModel
    )
}
