/*
 * Loads the contest matches for one sport and pushes them into the contest tab state through the
 * view model's Orbit intents. It first records the sport, and only for an active sport does it set
 * loading, fetch the match list from gamificationRepo and sort each match into an upcoming or a
 * live list. It sorts by comparing the current time with each match's registration and match
 * windows. From those lists it picks the visible tabs and, if no tab is selected yet, an initial
 * tab. It then applies everything in one intent and calls afterMatchLoad one second later.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.SessionPrefs
import com.walletconnect.DurationFormatter

import io.vallazo.ui.gamification.data.MatchListRequestModel
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.SportsListResponseModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import org.orbitmvi.orbit.syntax.simple.blockingIntent
import org.orbitmvi.orbit.syntax.simple.intent
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.f56

/**
 * Holds the view model and the sport to load; each invoke runs one fetch-and-apply pass for that
 * sport.
 */
class MatchContestListCoroutine(
    private val viewModel: ContestTabFragmentViewModel,
    private val sportsModel: SportsListResponseModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Stores the sport and sets loading to false via MatchesListSetSportsReducer; this step
        // runs for every sport, active or not.
        viewModel.blockingIntent {
            MatchesListSetSportsEffect(sportsModel)(this)
        }

        // A null isActive counts as 0, so only sports with isActive of 1 or more are fetched;
        // other sports stop after the step above, with loading false.
        if ((sportsModel.isActive ?:0) >=1) {
            // MatchesListClearReducer sets loading to true during the fetch; applyMatchLists later
            // replaces it with loadCompleted.
            viewModel.intent {
                MatchesListClearEffect()(this)
            }


            // The request carries only the sport's slug, with null replaced by an empty string.
            val request = MatchListRequestModel(sportsModel.slug?:"")

            //call match list api
            val matchListResponse = viewModel.gamificationRepo.getMatchContestList(request)
            // Every branch other than g56 emits one intent and returns, so the list building below
            // runs only for a g56 response.
            when (matchListResponse) {
                f56.c -> {
                    viewModel.intent {
                        emitDefaultResult()
                    }
                    return
                }

                is e56 -> {
                    viewModel.intent {
                        emitErrorResult(matchListResponse)
                    }
                    return
                }

                is g56 -> {
                    // The response data is cast to a list of MatchListResponseModel; the element
                    // type is not checked by the cast.
                    val matches = matchListResponse.data as List<MatchListResponseModel>

                    // Cards are appended in response order; each model lands in at most one list,
                    // and may land in neither.
                    val liveMatchList : MutableList<ContestAdapterData> = mutableListOf()
                    val upcomingMatchList : MutableList<ContestAdapterData> = mutableListOf()



                    fun List<MatchListResponseModel>.filterMatches() {
                        for (model in matches) {
                            // Current time in seconds: milliseconds plus
                            // DurationFormatter.lastDuration, divided by 1000, then compared
                            // directly with the model's times; it is recomputed for each model.
                            val timeNow:Long= (System.currentTimeMillis() + DurationFormatter.lastDuration)/1000
                            val regStartTime:Long= 0L
                            val regEndTime:Long= 0L
                            val matchStartTime:Long= 0L
                            val matchEndTime:Long= 0L

                            // Missing times fall back to 0. With all four null and matchEndFlag
                            // not true, timeNow > 0 skips both registration branches, fails the
                            // live window and the not-started check, and ends in the finished
                            // branch as a LIVE card.
                            val regEndTime_ = model.regEndTime ?: regEndTime
                            val regStartTime_ = model.regStartTime ?: regStartTime
                            val matchStartTime_ = model.matchStartTime ?: matchStartTime
                            val matchEndTime_ = model.matchEndTime ?: matchEndTime



                            // Example: timeNow 1000, regStart 900, regEnd 1100 gives UPCOMING
                            // here; with regEnd 950, matchStart 980 and matchEnd 1200 the match is
                            // past registration and inside its match window, so it becomes LIVE.
                            if (timeNow < regEndTime_ && timeNow > regStartTime_) {
                                //contest in reg time
                                upcomingMatchList.add(
                                    ContestAdapterData.ContestCardData(model, false, buildCardTranslation(viewModel.context), MatchState.UPCOMING)
                                )
                            } else if(timeNow < regStartTime_) {
                                //contest will be in reg
                                upcomingMatchList.add(
                                    ContestAdapterData.ContestCardData(model, false, buildCardTranslation(viewModel.context), MatchState.UPCOMING)
                                )
                            } else if(timeNow > regEndTime_) {
                                // Reached only once registration has closed.
                                if(timeNow > matchStartTime_ && timeNow < matchEndTime_) {
                                    //contest in match time

                                    liveMatchList.add(
                                        ContestAdapterData.ContestCardData(model, false, buildCardTranslation(viewModel.context), MatchState.LIVE)
                                    )
                                }
                                else if(timeNow <matchStartTime_) {
                                    //contest will be live
                                    upcomingMatchList.add(
                                        ContestAdapterData.ContestCardData(model, false, buildCardTranslation(viewModel.context), MatchState.UPCOMING)
                                    )
                                }
                                else { //contest match has been finished

                                    // A finished match stays in the live list until matchEndFlag
                                    // is true; a null flag counts as not ended, while true drops
                                    // the match from both lists.
                                    if(model.matchEndFlag != true) {
                                        liveMatchList.add(
                                            ContestAdapterData.ContestCardData(model, false, buildCardTranslation(viewModel.context), MatchState.LIVE)
                                        )
                                    }
                                }
                            }

                        }
                    }

                    // Fills both lists before the tabs are chosen, since getMatchTabs and the
                    // initial-tab choice read them.
                    matches.filterMatches()

                    // Becomes true only when SessionPrefs.isLoggedIn holds and both lists are empty.
                    var loadCompleted = false
                    // Gives three tabs when logged in with matches and two when logged out; the
                    // empty result makes MatchesListLoadedReducer keep the tabs already in state.
                    fun getMatchTabs(): List<MatchTabData> {
                        return when {
                            // This branch must come before the plain SessionPrefs.isLoggedIn branch, or the empty
                            // case would never be reached.
                            SessionPrefs.isLoggedIn && upcomingMatchList.isEmpty() && liveMatchList.isEmpty() -> {
                                loadCompleted = true
                                emptyList()
                            }

                            SessionPrefs.isLoggedIn -> {
                                listOf(MatchTabData.UPCOMING, MatchTabData.LIVE, MatchTabData.COMPLETED)
                            }

                            else -> {
                                listOf(MatchTabData.UPCOMING, MatchTabData.LIVE)
                            }
                        }
                    }
                    val matchTabs = getMatchTabs()

                    //set the initially selected tab if none is set yet
                    if (viewModel.matchTabState.get() == null) {
                        // Prefers COMPLETED when nothing matched and SessionPrefs.isLoggedIn holds, then UPCOMING.
                        // Otherwise it picks LIVE, even if that list is empty.
                        val initialTab = when {
                            upcomingMatchList.isEmpty() && liveMatchList.isEmpty() && SessionPrefs.isLoggedIn -> MatchTabData.COMPLETED
                            upcomingMatchList.isNotEmpty() -> MatchTabData.UPCOMING
                            else -> MatchTabData.LIVE
                        }

                        // Set only while matchTabState is null, so a tab chosen earlier survives
                        // later loads of this or another sport.
                        viewModel.matchTabState.set(initialTab)
                    }

                    // One intent applies loading, both lists and the tabs together; loading ends
                    // true only in the logged-in, no-match case, otherwise false.
                    viewModel.intent {
                        applyMatchLists(loadCompleted, liveMatchList, upcomingMatchList,matchTabs)
                    }

                    // afterMatchLoad runs one second after the lists are applied and gets the same
                    // loadCompleted value.
                    delay(1000)
                    viewModel.intent {
                        afterMatchLoad(viewModel,loadCompleted)
                    }
                }

                else -> {
                    // Any other response type ends the load with clearLoading and no list update.
                    viewModel.intent {
                        clearLoading()
                    }
                    return
                }
            }
        }
    }
}
