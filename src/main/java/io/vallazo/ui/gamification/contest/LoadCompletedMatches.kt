package io.vallazo.ui.gamification.contest

import com.walletconnect.e56
import com.walletconnect.f56
import com.walletconnect.g56
import io.vallazo.ui.gamification.data.QuizCompletedGamesRequestModel
import io.vallazo.ui.gamification.repo.GamificationRepo
import org.orbitmvi.orbit.syntax.simple.intent

internal suspend fun ContestQuizFragmentViewModel.loadCompletedMatches(switchToLiveIfEmpty: Boolean) {
    // The page is advanced before the request, so each call fetches the next page.
    page++
    intent {
        setCompletedLoading()
    }
    val result = (gamificationRepo as GamificationRepo).getContestQuizCompletedGames(
        QuizCompletedGamesRequestModel(page, pageSize)
    )
    when (result) {
        is g56 -> {
            intent {
                handleCompletedSuccess(result, this@loadCompletedMatches, switchToLiveIfEmpty)
            }
        }

        is e56 -> {
            intent {
                handleCompletedError(result)
            }
        }

        // f56.d changes nothing here. Only the final loading reset applies.
        f56.d -> Unit
        f56.c -> {
            intent {
                showCompletedEmpty()
            }
        }
    }
    // This runs after every branch, so the loading flag is cleared even for f56.d.
    intent {
        clearCompletedLoading()
    }
    // Released last, after the clear intent is queued, so another load can start.
    isLoading.set(false)
}
