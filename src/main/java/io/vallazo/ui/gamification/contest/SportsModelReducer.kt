package io.vallazo.ui.gamification.contest

import com.walletconnect.aj1
import com.walletconnect.i78
import io.vallazo.ui.gamification.data.SportsListResponseModel

internal class SportsModelReducer(
    private val sportsModel: SportsListResponseModel?
) : (i78<aj1>) -> aj1 {
    /**
     * A null sportsModel is stored as given and still ends loading.
     */
    override fun invoke(ctx: i78<aj1>): aj1 = ctx.a.copy(
        loading = false,
        sportsModel = sportsModel
    )
}
