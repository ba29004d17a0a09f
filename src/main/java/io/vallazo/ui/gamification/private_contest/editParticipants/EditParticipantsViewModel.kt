package io.vallazo.ui.gamification.private_contest.editParticipants

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.jl2
import com.walletconnect.kl2
import com.walletconnect.ll2
import com.walletconnect.ml2
import com.walletconnect.ol2
import io.vallazo.base.mvi.MviViewModel
import io.vallazo.ui.gamification.repo.GamificationRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success

class EditParticipantsViewModel(
    context: Context,
    val gamificationRepo: GamificationRepo
) : MviViewModel<ol2, EditParticipantsViewEvent>() {

    override fun createInitialState() = ol2(
        false
    )


    fun editParticipantsPrivateLeaderboard(
        matchId: Int,
        contestId: Int,
        participationStatus: String,
        userIds: ArrayList<Int>,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The loading flag goes on before the request, and every branch below turns it off
            // again so it never stays on.
            updateViewState { ol2(true) }
            val response = gamificationRepo.editParticipantsPrivateLeaderboard(
                matchId,
                contestId,
                participationStatus,
                userIds
            )
            when (response) {

                is Success<*> -> {
                    updateViewState { ol2(false) }
                    // The request runs on the IO dispatcher, but one-off events are posted on
                    // Main.
                    withContext(Dispatchers.Main) {
                        // The success event carries the participationStatus that was sent, not
                        // data from the response, so the screen learns which status the users were
                        // moved to.
                        postSingleViewEvent(ml2(participationStatus.toString()))
                    }
                }

                is ErrorResult -> {
                    updateViewState { ol2(false) }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(jl2(response.message))
                    }
                }

                // CommonResults is matched by equality, not by type, so only that single instance reaches
                // this branch.
                CommonResults -> {
                    updateViewState { ol2(false) }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(kl2)
                    }
                }

                else -> {
                    // Any other response only clears the loading flag and posts no event, so the
                    // screen gets no message.
                    updateViewState { ol2(false) }
                }
            }
        }
    }

    fun getParticipantsList(
        matchId: Int,
        contestId: Int,
        participationStatus: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            updateViewState { ol2(true) }
            val response = gamificationRepo.getPrivateLeaderboardParticipantsList(
                matchId,
                contestId,
                participationStatus
            )
            when (response) {
                is Success -> {
                    updateViewState { ol2(false) }
                    withContext(Dispatchers.Main) {
                        // Only the a field of a Success response is handed to the screen.
                        postSingleViewEvent(ll2(response.data))
                    }
                }

                is ErrorResult -> {
                    updateViewState { ol2(false) }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(jl2(response.message))
                    }
                }

                CommonResults -> {
                    updateViewState { ol2(false) }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(kl2)
                    }
                }

                else -> {
                    updateViewState { ol2(false) }
                }
            }
        }


    }
}
