/*
 * Drives the contest quiz tab's state through an Orbit container. It pages completed quizzes from
 * GamificationRepo and hands live quizzes to LiveMatchesListLoader. getCompletedMatches checks the
 * session token, the selected sport's active flag and the end flag, then launches
 * loadCompletedMatches. That method requests the next page and routes the result either to a
 * reducer that merges it into the state or to an error side effect. The page counter, isLoading
 * and hasReachedEnd are shared with the paging listener through the alias properties, so a new
 * page is fetched only while hasReachedEnd is false. updateUserInfo separately refreshes a stored
 * user field on the IO dispatcher.
 */
package io.vallazo.ui.gamification.contest

import io.vallazo.data.model.UserModel

import com.walletconnect.ResponseCodes

import kotlinx.coroutines.Dispatchers

import io.vallazo.ui.gamification.data.QuizCompletedGamesRequestModel
import com.walletconnect.ContestQuizSideEffect
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.SessionPrefs
import com.walletconnect.ContestQuizTabViewState
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container

import io.vallazo.ui.base.BaseRepo
import io.vallazo.ui.gamification.data.QuizGameResponseModel
import io.vallazo.ui.gamification.data.SportsListResponseModel
import io.vallazo.ui.gamification.repo.GamificationRepo
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import com.walletconnect.ApiHelper
import com.walletconnect.ApiResult
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.g56
import com.walletconnect.h56
import com.walletconnect.ii1

class ContestQuizFragmentViewModel(
    context: Context,
    gamificationRepo: GamificationRepo,
    baseRepo: BaseRepo,
    internal val apiHelper: ApiHelper,
) : BaseViewModel<ContestQuizTabViewState, ContestQuizSideEffect>() {
    internal val gamificationRepo: GamificationRepo = gamificationRepo

    override val container = container<ContestQuizTabViewState, ContestQuizSideEffect>(
        ii1(false, emptyList(), emptyList(), null, emptyList())
    )

    /**
     * Sets both the number of items requested per page and the threshold below which a returned
     * page marks the end of the list.
     */
    internal val pageSize = 5
    internal val isLoading = AtomicBoolean(false)
    internal val hasReachedEnd = AtomicBoolean(false)
    internal val selectedTab = AtomicReference<QuizTabData?>()
    /**
     * Holds the last page requested, which is 0 before any load; it is pre-incremented on each
     * request and stepped back when a request fails.
     */
    var page = 0
    /**
     * Must be set with isActive of at least 1 before getCompletedMatches will fetch anything; a
     * null value counts as 0.
     */
    var sportsListResponse: SportsListResponseModel? = null

    // The tab, end flag and next page as the list's paging listener names them
    internal val quizTabState get() = selectedTab
    internal val isLastPage get() = hasReachedEnd
    fun loadQuizzes(switchToLiveIfEmpty: Boolean) = getCompletedMatches(switchToLiveIfEmpty)

    // Refreshes the signed-in user's stored details (user_meta_uv) after prize claim details were sent
    fun updateUserInfo() {
        // Runs on the IO dispatcher, so the blocking commit() write stays off the main thread, and
        // any exception from the call or the write is swallowed.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val userResponse = apiHelper.getCurrentUser()
                if (ResponseCodes.successCodes.contains(userResponse.code())) {
                    SessionPrefs.mPrefsEditor.putString("user_meta_uv", (userResponse.body() as UserModel?)?.userMetaUv).commit()
                }
            } catch (ex: Exception) {
                // failures are ignored
            }
        }
    }

    // The sport's live quizzes (LiveMatchesListLoader)
    fun getLiveMatchesList(sportsModel: SportsListResponseModel) {
        viewModelScope.launch { LiveMatchesListLoader(this@ContestQuizFragmentViewModel, sportsModel).invoke() }
    }

    fun getCompletedMatches(switchToLiveIfEmpty: Boolean) {
        // A missing token reads as the default "", so both a missing and an empty token stop the
        // load here.
        if ((SessionPrefs.mPrefs.getString("access_token", "") == "")) {
            intent {
                clearLoadingState()
            }
            isLoading.set(false)
            return
        }

        intent {
            completedMatchesLoading()
        }

        if ((sportsListResponse?.isActive ?: 0) < 1) {
            intent {
                clearLoadingState()
            }
            return
        }
        if (hasReachedEnd.get()) {
            intent {
                clearLoadingState()
            }
            return
        }

        // Set only once every guard has passed, and reset at the end of loadCompletedMatches after
        // either outcome.
        isLoading.set(true)

        viewModelScope.launch {
            loadCompletedMatches(switchToLiveIfEmpty)
        }
    }


    private suspend fun loadCompletedMatches(
        switchToLiveIfEmpty: Boolean,
    ) {
        intent {
            completedMatchesLoading()
        }

        // Starting from page 0, the first call asks for page 1 with a size of 5.
        val completeMatchesResponse = gamificationRepo.getContestQuizCompletedGames(QuizCompletedGamesRequestModel(++page, pageSize))

        // Responses matching g56 are read as Success by completedMatchesLoaded, and all others are
        // read as ErrorResult by completedMatchesFailed.
        if (completeMatchesResponse is g56<*>) {
            intent {
                completedMatchesLoaded(completeMatchesResponse as ApiResult<List<QuizGameResponseModel>>, switchToLiveIfEmpty)
            }
        } else {
            // Undoes the pre-increment, so the next call asks for the same page again; for
            // example, a failed page 1 request returns page to 0.
            page--
            intent {
                completedMatchesFailed(completeMatchesResponse as ApiResult<List<QuizGameResponseModel>>)
            }
        }
        // Runs after both branches, so the loading flag is cleared whether the page loaded or
        // failed.
        intent { clearCompletedLoading() }
        isLoading.set(false)
    }

    internal suspend fun SimpleSyntax<ContestQuizTabViewState, ContestQuizSideEffect>.completedMatchesLoading() {
        reduce {
            state.copy(true)
        }
    }

    internal suspend fun SimpleSyntax<ContestQuizTabViewState, ContestQuizSideEffect>.clearLoadingState() {
        reduce {
            state.copy(false)
        }
    }

    internal suspend fun SimpleSyntax<ContestQuizTabViewState, ContestQuizSideEffect>.completedMatchesLoaded(
        completeMatchesResponse: h56<List<QuizGameResponseModel>>,
        switchToLiveIfEmpty: Boolean,
    ) {
        val completeMatchesList = (completeMatchesResponse as Success<List<QuizGameResponseModel>>).data
        // a page shorter than pageSize means there is nothing more to load
        if (completeMatchesList.size < pageSize) {
            // With pageSize 5, a page of 3 items ends paging at once, while a full last page of 5
            // needs one more request that returns 0 items before the end is set.
            hasReachedEnd.set(true)
        }

        val completedMatchesList = ArrayList<ContestQuizCardData>()

        // Page 1 replaces the list with fresh items, and later pages append to the items already
        // in the state.
        if (page > 1) {
            completedMatchesList.addAll(state.completedMatchesList)
        }

        if (!completeMatchesList.isNullOrEmpty()) {
            completeMatchesList.forEach {
                completedMatchesList.add(io.vallazo.ui.gamification.contest.ContestQuizCardData(it, true))
            }
        }

        if (switchToLiveIfEmpty) {
            // The check is on the merged list, so the tab switches to LIVE only when no completed
            // quizzes exist at all, not just when this page is empty.
            if (completedMatchesList.isEmpty())
                selectedTab.set(QuizTabData.LIVE)
        }

        reduce {
            state.copy(
                completedMatchesList = completedMatchesList,
                matchTabs = listOf(
                    QuizTabData.LIVE,
                    QuizTabData.COMPLETED,
                )
            )
        }
    }

    internal suspend fun SimpleSyntax<ContestQuizTabViewState, ContestQuizSideEffect>.completedMatchesFailed(completeMatchesResponse: ApiResult<List<QuizGameResponseModel>>) {
        // Only posts the error message; the state is left as it was, so already loaded items stay
        // visible.
        postSideEffect(ContestQuizSideEffect.Error((completeMatchesResponse as ErrorResult).message))
    }
}
