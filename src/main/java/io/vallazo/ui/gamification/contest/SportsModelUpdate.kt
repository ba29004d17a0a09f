/*
 * Stores a sports model in state by building a new SportsModelReducer on each call; passing null
 * clears sportsModel, and loading always becomes false.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import io.vallazo.ui.gamification.data.SportsListResponseModel
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<ContestTabViewState, *>.applySportsModel(sportsModel: SportsListResponseModel?) {
    reduce(SportsModelReducer(sportsModel))
}
