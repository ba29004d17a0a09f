package io.vallazo.ui.gamification.contest

import com.walletconnect.cb9
import com.walletconnect.e56
import com.walletconnect.f56
import com.walletconnect.g56
import com.walletconnect.h56
import com.walletconnect.om5
import com.walletconnect.DurationFormatter
import com.walletconnect.wi1
import com.walletconnect.xi1
import io.vallazo.ui.gamification.data.MatchListRequestModel
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.SportsListResponseModel
import kotlinx.coroutines.delay
import org.orbitmvi.orbit.syntax.simple.a
import org.orbitmvi.orbit.syntax.simple.b
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Loads the matches of the given sport and sorts them into upcoming and live cards.
 */
class GetMatchesListLambda(
    private val viewModel: ContestTabFragmentViewModel,
    private val sportsModel: SportsListResponseModel,
) {
    suspend fun run() {
        //reduces the matchList to null so the current list isnt visible
        viewModel.a {
            reduce {
                a.a(
                    matchesList = null
                )
            }
        }
        // An inactive sport (isActive null or below 1) stops with the list already cleared, before
        // the loading flag is ever set.
        if ((sportsModel.isActive ?: 0) < 1) return

        viewModel.b {
            reduce {
                a.a(
                    loading = true
                )
            }
        }
        val sportsID: String = sportsModel.slug ?: ""
        val request = MatchListRequestModel(sportsCode = sportsID)

        val result: h56<List<MatchListResponseModel>> = with(viewModel) {
            gamificationRepo.getMatchList(request)
        }

        // Every non-success outcome clears loading before returning, so the spinner never stays
        // on.
        val matchList = when (result) {
            is e56 -> {
                viewModel.b {
                    reduce {
                        a.a(
                            loading = false
                        )
                    }
                    postSideEffect(wi1(result.b))
                }
                return
            }

            is g56 -> {
                result.a
            }

            f56.c -> {
                viewModel.b {
                    reduce {
                        a.a(
                            loading = false
                        )
                    }
                    postSideEffect(xi1.b)
                }
                return
            }

            else -> {
                viewModel.b {
                    reduce {
                        a.a(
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
            // Current time plus the DurationFormatter.lastDuration offset, in whole seconds, e.g. (12_345_678 ms + 0) /
            // 1000 = 12_345. The match times are compared against it in the same unit.
            val tempTime = (System.currentTimeMillis() + DurationFormatter.lastDuration) / 1000
            // Times are compared strictly, so a match whose current second equals a registration
            // or match boundary falls through to later branches and may be left out. Null times
            // count as 0. Inside the registration window a match is UPCOMING.
            if ((tempTime < it.regEndTime ?: 0) && tempTime > (it.regStartTime ?: 0)) {
                currentUpcomingLive.add(
                    ContestAdapterData.ContestCardData(
                        it,
                        false,
                        ContestCardTranslations.buildCardTranslation(context = viewModel.context),
                        MatchState.UPCOMING
                    )
                )
            } else if (tempTime < (it.regStartTime ?: 0)) {
                currentUpcomingLive.add(
                    ContestAdapterData.ContestCardData(
                        it,
                        false,
                        ContestCardTranslations.buildCardTranslation(context = viewModel.context),
                        MatchState.UPCOMING
                    )
                )
            } else if (tempTime > (it.regEndTime ?: 0) && tempTime > (it.matchStartTime ?: 0) && tempTime < (it.matchEndTime ?: 0)) {
                currentLive.add(
                    ContestAdapterData.ContestCardData(
                        it,
                        false,
                        ContestCardTranslations.buildCardTranslation(context = viewModel.context),
                        MatchState.LIVE
                    )
                )
            } else if (tempTime > (it.regEndTime ?: 0)) {
                if (tempTime < (it.matchStartTime ?: 0)) {
                    currentUpcomingLive.add(
                        ContestAdapterData.ContestCardData(
                            it,
                            false,
                            ContestCardTranslations.buildCardTranslation(context = viewModel.context),
                            MatchState.UPCOMING
                        )
                    )
                } else if (it.matchEndFlag != true) {
                    currentLive.add(
                        ContestAdapterData.ContestCardData(
                            it,
                            false,
                            ContestCardTranslations.buildCardTranslation(context = viewModel.context),
                            MatchState.LIVE
                        )
                    )
                }
            }
        }
        val hasUpcomingOrLiveMatch = currentUpcomingLive.isNotEmpty() || currentLive.isNotEmpty()
        var shouldFetchCompleted = false
        val tabsList = when {
            // No upcoming or live cards leaves the tab list empty and flags the completed matches
            // for loading below.
            cb9.k() && !hasUpcomingOrLiveMatch -> {
                shouldFetchCompleted = true
                emptyList()
            }

            cb9.k() ->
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

        // Only fills an empty latestJob, so a tab already stored survives a reload. Otherwise it
        // picks COMPLETED, then UPCOMING, then LIVE.
        if (viewModel.latestJob.get() == null) {
            viewModel.latestJob.set(
                if (!hasUpcomingOrLiveMatch && cb9.k()) MatchTabData.COMPLETED
                else if (currentUpcomingLive.isNotEmpty()) MatchTabData.UPCOMING
                else MatchTabData.LIVE
            )
        }
        viewModel.b {
            reduce {
                a.a(
                    loading = false,
                    currentTab = null,
                    currentLiveMatches = currentLive,
                    currentUpcomingMatches = currentUpcomingLive,
                    matchTabs = tabsList
                )
            }
        }
        delay(1000)
        viewModel.b {
            with(viewModel) {
                setupLiveMatchScoreRefresh()
            }

            viewModel.setupUpcomingCardTimers()
            val localState = a()
            // Completed matches load only when both state lists are empty and om5.A on the stored
            // "access_token" returns false.
            if (localState.b.isEmpty() && localState.c.isEmpty()) {
                if (!om5.A(cb9.mPrefs, "access_token", "")) {
                    viewModel.fetchCompletedMatches(shouldFetchCompleted)
                }
            }
        }
    }
}
