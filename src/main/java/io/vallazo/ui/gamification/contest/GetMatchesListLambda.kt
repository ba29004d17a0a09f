/*
 * Loads one sport's matches from the view model's gamification repository and publishes them to
 * the contest tab view model's state as upcoming and live card lists. run first clears both lists,
 * gives up if the sport is inactive, raises the loading flag, then maps the repository result to
 * either a match list or an early return that clears loading. Each match is sorted by comparing
 * the current time, in seconds, with its registration and match times. It then chooses the tab
 * list and the initial tab. After a one-second pause it starts the score refresh and card timers
 * and may request completed matches.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestSideEffects
import com.walletconnect.ApiError
import com.walletconnect.SessionPrefs
import com.walletconnect.DurationFormatter
import io.vallazo.ui.gamification.data.MatchListRequestModel
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.SportsListResponseModel
import kotlinx.coroutines.delay
import org.orbitmvi.orbit.syntax.simple.blockingIntent
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ApiResult
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.f56

/**
 * Loads the matches of the given sport and sorts them into upcoming and live cards.
 */
class GetMatchesListLambda(
    private val viewModel: ContestTabFragmentViewModel,
    private val sportsModel: SportsListResponseModel,
) {
    suspend fun run() {
        //empties the match lists so the current list isnt visible
        viewModel.blockingIntent {
            reduce {
                state.copy(
                    liveMatchesList = emptyList(), upcomingMatchesList = emptyList()
                )
            }
        }
        // A null or zero isActive returns here with the lists already cleared and the loading flag
        // never raised.
        if ((sportsModel.isActive ?: 0) < 1) return

        viewModel.intent {
            reduce {
                state.copy(
                    loading = true
                )
            }
        }
        // A null slug sends an empty sport name rather than skipping the request.
        val sportsID: String = sportsModel.slug ?: ""
        val request = MatchListRequestModel(sportName = sportsID)

        val result: ApiResult<List<MatchListResponseModel>> = with(viewModel) {
            // The repository result is cast without checking, so a list of another element type
            // would only fail later, when the items are read.
            @Suppress("UNCHECKED_CAST")
            (gamificationRepo.getMatchList(request) as ApiResult<List<MatchListResponseModel>>)
        }

        // Every branch except g56 clears the loading flag and returns. e56 also posts its message
        // as ApiError, and f56.c also posts NavigateBack.
        val matchList = when (result) {
            is e56 -> {
                viewModel.intent {
                    reduce {
                        state.copy(
                            loading = false
                        )
                    }
                    postSideEffect(ApiError(result.message))
                }
                return
            }

            is g56 -> {
                result.data
            }

            f56.c -> {
                viewModel.intent {
                    reduce {
                        state.copy(
                            loading = false
                        )
                    }
                    postSideEffect(ContestSideEffects.NavigateBack)
                }
                return
            }

            else -> {
                viewModel.intent {
                    reduce {
                        state.copy(
                            loading = false
                        )
                    }
                }
                return
            }
        }

        val currentUpcomingLive = ArrayList<ContestAdapterData>()
        val currentLive = ArrayList<ContestAdapterData>()

        matchList.forEach {
            // The time is recomputed for each match. lastDuration is added in milliseconds before
            // dividing by 1000, so all comparisons below are in seconds.
            val tempTime = (System.currentTimeMillis() + DurationFormatter.lastDuration) / 1000
            // With regStart 100 and regEnd 200, a time of 150 makes the match upcoming. A time
            // exactly equal to regStartTime or regEndTime matches no branch, so that match is left
            // out.
            if ((tempTime < it.regEndTime ?: 0) && tempTime > (it.regStartTime ?: 0)) {
                currentUpcomingLive.add(
                    ContestAdapterData.ContestCardData(
                        it,
                        false,
                        buildCardTranslation(context = viewModel.context),
                        MatchState.UPCOMING
                    )
                )
            } else if (tempTime < (it.regStartTime ?: 0)) {
                currentUpcomingLive.add(
                    ContestAdapterData.ContestCardData(
                        it,
                        false,
                        buildCardTranslation(context = viewModel.context),
                        MatchState.UPCOMING
                    )
                )
            } else if (tempTime > (it.regEndTime ?: 0) && tempTime > (it.matchStartTime ?: 0) && tempTime < (it.matchEndTime ?: 0)) {
                currentLive.add(
                    ContestAdapterData.ContestCardData(
                        it,
                        false,
                        buildCardTranslation(context = viewModel.context),
                        MatchState.LIVE
                    )
                )
            } else if (tempTime > (it.regEndTime ?: 0)) {
                if (tempTime < (it.matchStartTime ?: 0)) {
                    currentUpcomingLive.add(
                        ContestAdapterData.ContestCardData(
                            it,
                            false,
                            buildCardTranslation(context = viewModel.context),
                            MatchState.UPCOMING
                        )
                    )
                } else if (it.matchEndFlag != true) {
                    currentLive.add(
                        ContestAdapterData.ContestCardData(
                            it,
                            false,
                            buildCardTranslation(context = viewModel.context),
                            MatchState.LIVE
                        )
                    )
                }
            }
        }
        val hasUpcomingOrLiveMatch = currentUpcomingLive.isNotEmpty() || currentLive.isNotEmpty()
        var shouldFetchCompleted = false
        val tabsList = when {
            // A logged-in user with no upcoming or live match gets no tabs, and the flag is set
            // for the completed-match fetch below.
            SessionPrefs.isLoggedIn && !hasUpcomingOrLiveMatch -> {
                shouldFetchCompleted = true
                emptyList()
            }

            SessionPrefs.isLoggedIn ->
                listOf(
                    MatchTabData.UPCOMING,
                    MatchTabData.LIVE,
                    MatchTabData.COMPLETED
                )

            else -> listOf(
                MatchTabData.UPCOMING,
                MatchTabData.LIVE
            )
        }

        // The tab is chosen only while none is stored, so later reloads keep the current tab.
        // Completed is used only for a logged-in user with nothing upcoming or live, and Live wins
        // when only live matches exist.
        if (viewModel.matchTabState.get() == null) {
            viewModel.matchTabState.set(
                if (!hasUpcomingOrLiveMatch && SessionPrefs.isLoggedIn) MatchTabData.COMPLETED
                else if (currentUpcomingLive.isNotEmpty()) MatchTabData.UPCOMING
                else MatchTabData.LIVE
            )
        }
        viewModel.intent {
            reduce {
                state.copy(
                    loading = false,
                    liveMatchesList = currentLive,
                    upcomingMatchesList = currentUpcomingLive,
                    matchTabs = tabsList
                )
            }
        }
        // Score refresh and timers start one second after the lists are published.
        delay(1000)
        viewModel.intent {
            with(viewModel) {
                setupLiveMatchScoreRefresh()
            }

            viewModel.setupUpcomingCardTimers()
            // State is read inside the intent, so the emptiness check sees the lists published
            // above unless another intent changed them in between.
            val localState = state
            // Completed matches load only when both state lists are empty and the empty-string check on the stored
            // "access_token" returns false.
            if (localState.liveMatchesList.isEmpty() && localState.upcomingMatchesList.isEmpty()) {
                if (!(SessionPrefs.mPrefs.getString("access_token", "") == "")) {
                    // shouldFetchCompleted is true only for the logged-in case with no upcoming or
                    // live matches, so in every other case false is passed.
                    viewModel.getCompletedMatches(shouldFetchCompleted)
                }
            }
        }
    }
}
