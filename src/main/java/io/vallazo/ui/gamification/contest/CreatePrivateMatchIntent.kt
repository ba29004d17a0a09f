/*
 * Signals the start of private contest creation, then asks the repository to create it and passes
 * the response to a handler chosen by its type.
 */
package io.vallazo.ui.gamification.contest
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.f56


internal suspend fun ContestTabFragmentViewModel.createPrivateMatchIntent(matchId: Int, contestName: String) {
    startCreatePrivateMatch()
    when (val response = gamificationRepo.createPrivateContest(contestName, matchId)) {
        is g56<*> -> onCreatePrivateMatchSuccess(response)
        is e56 -> onCreatePrivateMatchFail(response)
        // This branch matches by equality with f56.c; any other response ends in
        // failCreatePrivateMatch.
        f56.c -> onCreatePrivateMatchCommonError()
        else -> failCreatePrivateMatch()
    }
}
