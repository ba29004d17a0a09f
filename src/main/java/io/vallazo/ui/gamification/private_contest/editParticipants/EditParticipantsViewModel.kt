/*
 * Runs two repository requests for a private contest's participants and turns each result into a
 * view-state flag and a one-off screen event. Both methods launch on the IO dispatcher, set the
 * ol2 flag to true, await the repository call, then branch on the response. Every branch sets the
 * flag back to false, and all but the fallback then post an event on the main dispatcher. Both
 * methods write the same state, so overlapping calls can clear the flag while another request is
 * still running.
 */
package io.vallazo.ui.gamification.private_contest.editParticipants

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.EditParticipantSingleViewEvent
import com.walletconnect.EditParticipantViewState
import com.walletconnect.AllParticipants
import com.walletconnect.FinishScreen
import com.walletconnect.ScreenEndCallback
import com.walletconnect.ShowErrorToastMessage
import io.vallazo.base.mvi.MviViewModel
import io.vallazo.ui.gamification.private_contest.editParticipants.model.ParticipantsResponseModel
import io.vallazo.ui.gamification.repo.GamificationRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.ol2

class EditParticipantsViewModel(
    context: Context,
    val gamificationRepo: GamificationRepo
) : MviViewModel<EditParticipantViewState, EditParticipantSingleViewEvent>() {

    /**
     * The initial state carries a false flag, the same value that every request branch restores.
     */
    override fun createInitialState() = ol2(
        false
    )


    /**
     * Sends the chosen user ids for one match and contest under the given status. A g56 response
     * finishes the screen and hands the status back through FinishScreen.
     */
    fun editParticipantsPrivateLeaderboard(
        matchId: Int,
        contestId: Int,
        participationStatus: String,
        userIds: ArrayList<Int>,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            updateViewState { ol2(true) }
            // userIds are widened from Int to Long in a new ArrayList<Long?>, so [3, 7] is sent as
            // [3L, 7L] and the caller's list is left as it was.
            val response = gamificationRepo.editParticipantsPrivateLeaderboard(
                matchId,
                contestId,
                participationStatus,
                ArrayList<Long?>(userIds.map { it.toLong() })
            )
            // A response that matches none of the three cases only clears the flag, so the screen
            // gets no event for it.
            when (response) {

                is g56<*> -> {
                    updateViewState { ol2(false) }
                    // The flag is reset before the switch to Main, so the state update always
                    // comes before the event.
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(FinishScreen(participationStatus.toString()))
                    }
                }

                is e56 -> {
                    updateViewState { ol2(false) }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(ShowErrorToastMessage(response.message))
                    }
                }

                // CommonResults.sessionExpired is matched by equality, so only that instance reaches this
                // branch.
                CommonResults.sessionExpired -> {
                    updateViewState { ol2(false) }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(ScreenEndCallback)
                    }
                }

                else -> {
                    updateViewState { ol2(false) }
                }
            }
        }
    }

    /**
     * Loads the participants for one match, contest and status. The list reaches the screen only
     * as an AllParticipants event and never through the view state.
     */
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
            // The branches are laid out as in editParticipantsPrivateLeaderboard, except that a
            // g56 response delivers its data instead of closing the screen.
            when (response) {
                is g56 -> {
                    updateViewState { ol2(false) }
                    withContext(Dispatchers.Main) {
                        // Only the data of a Success response is handed to the screen.
                        postSingleViewEvent(AllParticipants(response.data as List<ParticipantsResponseModel>))
                    }
                }

                is e56 -> {
                    updateViewState { ol2(false) }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(ShowErrorToastMessage(response.message))
                    }
                }

                CommonResults.sessionExpired -> {
                    updateViewState { ol2(false) }
                    withContext(Dispatchers.Main) {
                        postSingleViewEvent(ScreenEndCallback)
                    }
                }

                else -> {
                    updateViewState { ol2(false) }
                }
            }
        }


    }
}
