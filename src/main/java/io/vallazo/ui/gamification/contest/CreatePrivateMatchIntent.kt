package io.vallazo.ui.gamification.contest
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success


internal suspend fun ContestTabFragmentViewModel.createPrivateMatchIntent(matchId: Int, contestName: String) {
    startCreatePrivateMatch()
    // Branches are tried in order: f56.c is matched by equality, and any other response ends in
    // failCreatePrivateMatch.
    when (val response = gamificationRepo.createPrivateContest(contestName, matchId)) {
        is Success<*> -> onCreatePrivateMatchSuccess(response)
        is ErrorResult -> onCreatePrivateMatchFail(response)
        CommonResults.sessionExpired -> onCreatePrivateMatchCommonError()
        else -> failCreatePrivateMatch()
    }
}
