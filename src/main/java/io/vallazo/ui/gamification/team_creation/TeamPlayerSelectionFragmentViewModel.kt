/*
 * Holds the player-picking screen's state in an Orbit container and fills it from
 * TeamCreationData. setTeamCreationData builds one tab per required slot from the selection config
 * and one row per player response. It places already chosen players into fitting empty tabs, reads
 * the max-per-team and credit rules, and then pushes a single new state. The credit and tab
 * queries read whatever state is current. prepareRandomTeam clears the tab and player objects in
 * place before republishing them. Those objects are shared between successive states, so changing
 * them in one place changes them everywhere.
 */
package io.vallazo.ui.gamification.team_creation

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import com.walletconnect.PlayersTabData
import com.walletconnect.TeamPlayerSelectionFragmentViewState
import io.vallazo.ui.base.BaseRepo
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import com.walletconnect.rq8

class TeamPlayerSelectionFragmentViewModel(
    val context: Context,
    val baseRepo: BaseRepo
) : BaseViewModel<TeamPlayerSelectionFragmentViewState, Nothing>() {

    /**
     * Null until setTeamCreationData runs, so getTeamCreationData hands back null before that.
     */
    var teamCreationData: TeamCreationData? = null

    /**
     * Starts with zero limits and empty lists; real values arrive only once setTeamCreationData's
     * coroutine reduces.
     */
    val stateContainer: Container<TeamPlayerSelectionFragmentViewState, Nothing> =
        container<TeamPlayerSelectionFragmentViewState, Nothing>(
            TeamPlayerSelectionFragmentViewState(maxPlayerAllowedPerTeam = 0, maxCredits = 0, playerTabData = emptyList(), playersData = emptyList())
        )

    override val container: Container<TeamPlayerSelectionFragmentViewState, Nothing>
        get() = stateContainer

    /**
     * Adds credits only for rows whose isSelected flag is set, so a state with nothing chosen
     * gives 0.
     */
    fun getTotalSelectedCredits(): Int {
        var totalCredits = 0
        for (player in (stateContainer.stateFlow.value as TeamPlayerSelectionFragmentViewState).playersData) {
            if (player.isSelected) {
                totalCredits += player.credits
            }
        }
        return totalCredits
    }

    // The credits the selected players use, as TaskRunnable2's auto-create step asks for them
    fun usedCredits(): Int = getTotalSelectedCredits()

    fun findSelectedTab(): PlayersTabData? {
        // Returns the first tab whose selected flag is set, or null if none is set.
        for (tab in (stateContainer.stateFlow.value as TeamPlayerSelectionFragmentViewState).playerTabData) {
            if (tab.selected) {
                return tab
            }
        }
        return null
    }

    /**
     * The callback runs inside an Orbit intent on the container's scope, so it may fire after this
     * method returns rather than during it.
     */
    fun getTeamCreationData(callback: (teamData: TeamCreationData?) -> Unit) {
        intent {
            callback(teamCreationData)
        }
    }

    fun setTeamCreationData(
        teamData: TeamCreationData,
        existingPlayers: TeamCreationActivity.ExistingPLayersData?
    ) {
        // Kept for the continue tap, which reads the match config back through getTeamCreationData.
        teamCreationData = teamData
        // Everything below runs in a coroutine, so the new state appears only after this method
        // has returned.
        viewModelScope.launch {
            val playerTabData = mutableListOf<PlayersTabData>()
            val playersData = mutableListOf<PlayerListItemData>()

            teamData.configData?.selection?.forEach { selection ->
                for (num in 1..(selection.quantity ?: 0)) {
                    playerTabData.add(
                        PlayersTabData(
                            "${selection.code}-${num}",
                            selection.code ?: "",
                            selection.label ?: "",
                            selection.playerType
                        )
                    )
                }
            }

            // Missing numbers become -1 and missing text becomes empty. The name joins first and
            // last name with no separator and is empty whenever firstName is null.
            teamData.playersData?.forEach { response ->
                val playerListItemData = PlayerListItemData(
                    playerID = response.playerId ?: -1,
                    playerIcon = response.playerImage?.assetRelUrl ?: "",
                    playerName = response.firstName?.let { it + (response.lastName ?: "") } ?: "",
                    playerType = response.type ?: "",
                    playerLabel = "",
                    playerMatchSquadId = response.matchSquadId ?: -1,
                    teamIcon = response.teamIconUrl ?: "",
                    teamID = response.teamId ?: -1,
                    credits = response.creditValue ?: -1,
                    selected = false,
                    playingStatus = response.playingStatus,
                    enabled = true,
                    selectedTabId = "",
                )
                val selectedPlayers = existingPlayers?.list
                // Earlier picks are matched to this row by matchSquadId alone.
                val existingSelectedPlayer =
                    selectedPlayers?.find { it.matchSquadId == playerListItemData.playerMatchSquadId }


                // An already chosen player takes the first free tab that fits their type
                if (existingSelectedPlayer != null) {
                    for (selectedTab in playerTabData) {
                        // Because && binds tighter than ||, a tab fits when it is empty and either
                        // its code equals the player type or its allowed types include it. Tabs
                        // are tried in list order, so the earliest fitting tab wins; if none is
                        // free, the player stays unselected.
                        if (selectedTab.playerCode == playerListItemData.playerType && selectedTab.isEmpty || selectedTab.allowedPlayerType.contains(
                                playerListItemData.playerType
                            ) && selectedTab.isEmpty
                        ) {
                            playerListItemData.isSelected = true
                            // These writes change tab objects inside playerTabData directly, so
                            // the list handed to the state already carries the placements.
                            selectedTab.selectedPlayerId = playerListItemData.playerID
                            selectedTab.credit = playerListItemData.credits
                            selectedTab.isEmpty = false
                            selectedTab.playerImageIcon = playerListItemData.playerIcon
                            playerListItemData.selectedTabId = selectedTab.tabID
                            break
                        }
                    }
                }

                playersData.add(playerListItemData)
            }

            // A rule that is absent leaves maxPerTeam null and maxCredits 0. If the same rule
            // appears twice, the later entry overwrites the earlier one.
            var maxPerTeam: Int? = null
            var maxCredits: Int = 0

            teamData.configData?.misc?.forEach { miscData ->
                when (miscData.ruleType) {
                    "max_per_team" -> {
                        maxPerTeam = miscData.ruleValue
                    }

                    "max_credits" -> {
                        maxCredits = miscData.ruleValue ?: 0
                    }
                }
            }

            // The state is pushed once, after tabs and rows are both complete, so observers never
            // see a half-filled list.
            intent {
                reduce {
                    rq8(
                        maxPlayerAllowedPerTeam = maxPerTeam,
                        maxCredits = maxCredits,
                        playerTabData = playerTabData,
                        playersData = playersData.toList()
                    )
                }
            }
        }
    }

    /** Before a random team is drawn: every player is free again and no tab holds a pick. */
    fun prepareRandomTeam() {
        // These resets mutate the objects held by the current state itself rather than copies.
        stateContainer.stateFlow.value.playersData.forEach {
            it.selected = false
            it.enabled = true
            it.selectedTabId = ""
        }
        stateContainer.stateFlow.value.playerTabData.forEach {
            // -1 together with isEmpty = true marks a tab as free for the next placement.
            it.selectedPlayerId = -1
            it.credit = null
            it.isEmpty = true
        }
        intent {
            reduce {
                // New list instances holding the same reset objects make this a distinct state, so
                // observers receive the cleared selection.
                TeamPlayerSelectionFragmentViewState(
                    maxPlayerAllowedPerTeam = state.maxPlayerAllowedPerTeam,
                    maxCredits = state.maxCredits,
                    playerTabData = state.playerTabData.toList(),
                    playersData = state.playersData.toList()
                )
            }
        }
    }

    enum class InfoLevel {
        Info,
        Error
    }
}
