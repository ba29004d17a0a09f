/*
 * Drives a screen where the user gives designations to players of an already picked squad and then
 * submits it. setSelectedTeamData must run first: it turns the picked team into vp8 players,
 * builds header title and subtitle text from the designations, and reduces all of it into the
 * Orbit state that the other methods read. assignPlayer and isSelectionComplete work on the shared
 * designationPlayers map, checking it against the designations held in that state.
 * saveUserPlayingSquad sends the final squad through the repository, sets a boolean in state while
 * the request runs, and reports the outcome as side effects.
 */
package io.vallazo.ui.gamification.team_creation

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.TeamDesignationSaveError
import com.walletconnect.TeamDesignationSideEffects
import com.walletconnect.SessionPrefs
import com.walletconnect.AnalyticsLogger
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import com.walletconnect.TeamDesignationListItem
import io.vallazo.R
import io.vallazo.data.log.analytics.events.GamificationEvents
import io.vallazo.ui.gamification.data.Designation
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.SaveUserPlayingSquadRequestBody
import io.vallazo.ui.gamification.data.SaveUserPlayingSquadRequestBodyPlayers
import io.vallazo.ui.gamification.data.SaveUserPlayingSquadRequestModel
import io.vallazo.ui.gamification.repo.GamificationRepo
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.dq8
import com.walletconnect.vp8
import com.walletconnect.f56

/**
 * The Context is used only to read string resources for the header text.
 */
class TeamDesignationSelectionFragmentViewModel(
    val context: Context, private val gamificationRepo: GamificationRepo,
    private val analyticsLogger: AnalyticsLogger
) :
    BaseViewModel<TeamDesignationSelectionScreenViewState, Any>() {

    /**
     * State starts with the boolean off, empty title and subtitle, and no designations or players
     * until setSelectedTeamData reduces them in.
     */
    override val container = container<dq8, Any>(
        dq8(false, "", "", emptyList(), emptyList())
    )

    /**
     * Maps each designation to the players holding it, in the order designations were first
     * assigned. assignPlayer keeps a player in at most one list, and isSelectionComplete compares
     * list sizes with quantities.
     */
    val designationPlayers: LinkedHashMap<Designation, ArrayList<TeamDesignationListItem>> =
        linkedMapOf()

    /**
     * True only when every designation in the state's d has exactly its quantity of players. A
     * null quantity never matches a list size, so it blocks completion. An empty designations list yields true.
     */
    fun isSelectionComplete(): Boolean {
        var isComplete = true
        container.stateFlow.value.designations.forEach { designation ->
            if (designationPlayers[designation] == null ||
                designationPlayers[designation]?.size != designation.quantity
            ) {
                isComplete = false
            }
        }
        return isComplete
    }


    fun assignPlayer(
        player: vp8,
        designation: Designation
    ): List<vp8> {
        // Creates the target list on first use, then strips the player from whatever list held it,
        // so a reassignment moves the player rather than duplicating it.
        if (!designationPlayers.containsKey(designation)) designationPlayers[designation] =
            arrayListOf()
        designationPlayers.keys.forEach { key ->
            if (designationPlayers[key]?.contains(player) == true) {
                designationPlayers[key]?.remove(player)
            }
        }
        designationPlayers[designation]?.add(player)
        player.selectedDesignation = designation
        val poppedPlayers = arrayListOf<vp8?>()
        // Trim every list that holds more players than the chosen designation allows
        designationPlayers.keys.forEach { key ->
            designationPlayers[key]?.let { icePlayers ->
                val matching = container.stateFlow.value.designations.filter { it.code == designation.code }
                // The quantity is looked up by the chosen designation's code, so that one limit is
                // applied to every key's list, not each key's own quantity.
                if (matching.isNotEmpty()) {
                    matching[0].quantity?.let { viceQuantity ->
                        if (icePlayers.size > viceQuantity) {
                            repeat(icePlayers.size - viceQuantity) {
                                // Removes from the front, so the earliest assigned players go
                                // first. Example with quantity 1: the list holds [A] and B is
                                // assigned, giving [A, B]. Its size 2 exceeds 1 by one, so A is
                                // removed, and since A's selectedDesignation is that key it is
                                // cleared to null.
                                val finalVicePop = designationPlayers[key]?.removeAt(0)
                                if (finalVicePop?.selectedDesignation == key) {
                                    finalVicePop?.selectedDesignation = null
                                } else {
                                    // A trimmed player whose selectedDesignation is not the list
                                    // it came from is collected here and purged from every list in
                                    // the loop below.
                                    poppedPlayers.add(finalVicePop)
                                }
                            }
                        }
                    }
                }
            }
        }
        poppedPlayers.forEach { finalVicePop ->
            if (finalVicePop != null) {
                designationPlayers.keys.forEach { key ->
                    if (designationPlayers[key]?.contains(finalVicePop) == true) {
                        designationPlayers[key]?.remove(finalVicePop)
                    }
                }
            }
        }

        // The assignment changes only the map and the player's selectedDesignation, never through
        // a reduce, so the returned state list is otherwise unchanged.
        return container.stateFlow.value.players
    }

    /**
     * Formats headers and converts the chosen team inside a coroutine, then reduces the result
     * into state. Call it before assignPlayer so the state holds designations.
     */
    fun setSelectedTeamData(selectedTeam: SelectedTeam) {
        viewModelScope.launch {
            var title = ""
            var subtitle = ""
            val designation = selectedTeam.matchConfigData.designation
            // Every player receives the full designation list from the match config.
            val players: List<vp8> =
                selectedTeam.list.map { teamPlayer ->
                    vp8(
                        teamPlayer.playerName, teamPlayer.playerLabel,
                        teamPlayer.playingStatus, teamPlayer.playerIcon,
                        teamPlayer.playerId, teamPlayer.teamId,
                        teamPlayer.teamIcon, designation,
                        teamPlayer.playerMatchSquadId,
                        teamPlayer.selectedTabId
                    )
                }
            title += context.getString(R.string.gamification_team_designation_selection_points_header_select) + " "
            // The VC entry gets no trailing separator and every other entry does; the separator
            // after the final entry is then stripped. Example: entries (1, L, C) then (1, M, VC)
            // give select text, then "1 L (C)", the and text, and "1 M (VC) ".
            designation.forEach { design ->
                if (design.code == "VC") {
                    title += "${design.quantity} ${design.label} (${design.code}) "
                } else {
                    title += "${design.quantity} ${design.label} (${design.code}) " +
                        context.getString(R.string.gamification_team_designation_selection_points_header_and) + " "
                }
                // The multiplier is printed with a trailing ".0" removed, so 2.0 shows as 2 while
                // 1.5 stays 1.5.
                subtitle += String.format(
                    context.getString(R.string.gamification_team_designation_selection_points_header),
                    design.code, design.multiplier.toString().removeSuffix(".0")
                )

            }
            title = title.removeSuffix(
                " " + context.getString(R.string.gamification_team_designation_selection_points_header_and) + " "
            )
            subtitle = subtitle.removeSuffix(
                context.getString(R.string.gamification_team_designation_selection_points_header_comma)
            )
            // Title, subtitle, designations and players are written in one reduce, with the
            // boolean set false.
            intent {
                reduce {
                    state.copy(false, title, subtitle, designation, players)
                }
            }
        }
    }

    fun saveUserPlayingSquad(
        playInstanceId: String, matchID: Int, contestId: Int,
        playerList: List<SaveUserPlayingSquadRequestBodyPlayers>, matchListResponseModel: MatchListResponseModel?,
    ) {
        // Sets the boolean true before the request starts; each outcome below decides whether it
        // is reset.
        intent {
            reduce {
                state.copy(true)
            }
        }
        viewModelScope.launch {
            // A contestId of -1 is sent as null.
            val bodyContestId = if (contestId == -1) null else contestId
            val request = SaveUserPlayingSquadRequestBody(playInstanceId, matchID, bodyContestId, playerList)
            val model = SaveUserPlayingSquadRequestModel(request)
            when (val result = gamificationRepo.saveUserPlayingSquad(model)) {
                is g56 -> {
                    // Success resets the boolean and then posts TeamSaved, in two separate
                    // intents.
                    intent {
                        reduce {
                            state.copy(false)
                        }
                    }
                    intent {
                        postSideEffect(TeamDesignationSideEffects.TeamSaved)
                    }
                }
                is e56 -> {
                    (analyticsLogger as AnalyticsDispatcher).logEvent(
                        GamificationEvents.UserTeamSubmittedFailure,
                        mapOf("user_id" to SessionPrefs.userId,
                            "user_name" to SessionPrefs.fullname,
                            "match_id" to matchListResponseModel?.id,
                            "failure_reason" to result.message,
                            "user_team_id" to "")
                    )
                    // After logging the failure with the session user, the match id and the error
                    // message, this resets the boolean and hands the message to the view. The
                    // logger must be an AnalyticsDispatcher, or the cast throws.
                    intent {
                        reduce {
                            state.copy(false)
                        }
                        postSideEffect(TeamDesignationSaveError(result.message))
                    }
                }
                // This outcome only resets the boolean and posts no side effect.
                f56.d -> {
                    intent {
                        reduce {
                            state.copy(false)
                        }
                    }
                }
                // This outcome posts SessionExpired and leaves the boolean true, as set at the
                // start.
                f56.c -> {
                    intent {
                        postSideEffect(TeamDesignationSideEffects.SessionExpired)
                    }
                }
                else -> {}
            }
        }
    }
}
