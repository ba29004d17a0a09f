/*
 * Stores a fetched sports list in the contest tab state through SetSportsModelReducer, which also
 * switches the loading flag off in the same copy.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestQuizTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import io.vallazo.ui.gamification.data.SportsListResponseModel
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<ContestQuizTabViewState, *>.applySportsModel(
    sportsModel: SportsListResponseModel,
) {
    reduce(SetSportsModelReducer(sportsModel))
}
