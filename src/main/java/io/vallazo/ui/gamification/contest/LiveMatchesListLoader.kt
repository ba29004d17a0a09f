/*
 * Loads the live contest quiz matches for a sport and pushes them into the view model's state. It
 * first applies the sports model through an intent and stops when isActive is null or below 1.
 * Otherwise it marks loading and fetches live games from the repository. On a g56 response the
 * games become cards, the tabs and the default selected tab are chosen from the login flag and
 * whether the list is empty, and a reducer stores them. Every other response runs
 * state.copy(false), with an error message side effect for e56 and a refresh side effect for
 * f56.c.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestQuizSideEffect
import com.walletconnect.SessionPrefs
import io.vallazo.ui.gamification.data.QuizGameResponseModel
import io.vallazo.ui.gamification.data.QuizLiveGamesRequestModel
import io.vallazo.ui.gamification.data.SportsListResponseModel
import io.vallazo.ui.gamification.repo.GamificationRepo
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.f56

class LiveMatchesListLoader(private val viewModel: ContestQuizFragmentViewModel, val sportsModel: SportsListResponseModel) {
    suspend fun invoke() {
        viewModel.intent { applySportsModel(sportsModel) }
        // A null isActive counts as 0, so the fetch below never runs for it.
        val count = sportsModel.isActive ?: 0
        if (count < 1) {
            return
        }
        viewModel.intent { setLiveLoading() }
        // The request model built here is not passed on; the repository call takes no arguments.
        val response = QuizLiveGamesRequestModel().let {
            (viewModel.gamificationRepo as GamificationRepo).getContestQuizLiveGames()
        }
        when (response){
            is g56 -> {
                val data = response.data as List<QuizGameResponseModel>
                // Each game is wrapped in a card with false as its second argument.
                val liveMatchList = data.map { ContestQuizCardData(it, false) }
                var loadCompleted = false
                val matchTabs: List<QuizTabData>
                val isLoggedIn = SessionPrefs.isLoggedIn
                // Logged in with zero live games gives loadCompleted true and no tabs; logged in
                // with games gives LIVE and COMPLETED; logged out gives LIVE alone, even with an
                // empty list.
                if (isLoggedIn && liveMatchList.isEmpty()) {
                    loadCompleted = true
                    matchTabs = emptyList()
                } else {
                    if (isLoggedIn)
                        matchTabs = listOf(QuizTabData.LIVE, QuizTabData.COMPLETED)
                    else
                        matchTabs = listOf(QuizTabData.LIVE)
                }
                // A tab is picked only when none is selected yet, so an existing selection is kept
                // on reload.
                if (viewModel.selectedTab.get() == null) {
                    if (liveMatchList.isEmpty() && isLoggedIn)
                        viewModel.selectedTab.set(QuizTabData.COMPLETED)
                    else
                        viewModel.selectedTab.set(QuizTabData.LIVE)
                }
                viewModel.intent {
                    // The flag is boxed in a BooleanRef because the reducer takes it in that form.
                    reduce(UpdateLiveMatchesReducer(kotlin.jvm.internal.Ref.BooleanRef().apply { element = loadCompleted }, liveMatchList, matchTabs))
                }
                viewModel.intent {
                    // With no live matches in the state, a user holding an access token gets the completed ones
                    if (state.liveMatchesList.isEmpty() && !(SessionPrefs.mPrefs.getString("access_token", "") == "")) {
                        viewModel.getCompletedMatches(loadCompleted)
                    }
                }
            }
            is e56 -> {
                viewModel.intent {
                    reduce { state.copy(false) }
                    postSideEffect(ContestQuizSideEffect.Error(response.message))
                }
            }
            f56.c -> {
                viewModel.intent {
                    reduce { state.copy(false) }
                    postSideEffect(ContestQuizSideEffect.Refresh)
                }
            }
            else -> {
                // Any other response only updates the state and posts no side effect.
                viewModel.intent {
                    reduce { state.copy(false) }
                }
            }
        }
    }
}
