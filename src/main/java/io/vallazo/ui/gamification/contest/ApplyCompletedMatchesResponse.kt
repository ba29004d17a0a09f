/*
 * Appends a page of completed matches to the completed list already in state and commits the
 * merged list through CompletedMatchesResultReducer, inside one Orbit intent.
 */
package io.vallazo.ui.gamification.contest


import io.vallazo.ui.gamification.data.MatchListResponseModel

import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.Success
import com.walletconnect.g56

internal suspend fun ContestTabFragmentViewModel.applyCompletedMatchesResponse(
    completeMatchesResponse: g56<List<MatchListResponseModel>>,
    switchToUpcomingIfEmpty: Boolean,
) = intent {
    // A short page means no more pages follow. For example, 7 items with maxItems 10 sets the
    // flag, and so does an empty page.
    if (completeMatchesResponse.data.size < maxItems) {
        isLastPage.set(true)
    }
    val newList: MutableList<ContestAdapterData> = mutableListOf()
    newList.addAll(state.completedMatchesList)
    if (completeMatchesResponse.data.isNotEmpty()) {
        completeMatchesResponse.data.forEach {
            newList.add(
                ContestAdapterData.ContestCardData(
                    it,
                    true,
                    buildCardTranslation(context),
                    MatchState.COMPLETED
                )
            )
        }
    }
    // This switches to the upcoming tab only when the earlier list and this page are both empty.
    if (switchToUpcomingIfEmpty && newList.isEmpty()) {
        matchTabState.set(MatchTabData.UPCOMING)
    }
    reduce { CompletedMatchesResultReducer(newList)(state) }
}
