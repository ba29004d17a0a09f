package io.vallazo.ui.gamification.team_creation

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import com.walletconnect.rq8
import com.walletconnect.zr6
import io.vallazo.ui.base.BaseRepo
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce

/**
 * Holds the team configuration and the player list, and builds the selection state from them.
 */
class TeamPlayerSelectionFragmentViewModel(
    val context: Context,
    val baseRepo: BaseRepo
) : BaseViewModel<rq8, Nothing>() {

    var teamCreationData: TeamCreationData? = null

    val stateContainer: Container<rq8, Nothing> =
        org.orbitmvi.orbit.viewmodel.container(
            rq8(0, 0, emptyList(), emptyList())
        )

    override val container: Container<rq8, Nothing>
        get() = stateContainer

    fun getTotalSelectedCredits(): Int {
        var totalCredits = 0
        // Counts only selected players. A selected player whose credit value was missing adds -1,
        // because credits default to -1.
        for (player in (stateContainer.stateFlow.value as rq8).e) {
            if (player.isSelected) {
                totalCredits += player.credits
            }
        }
        return totalCredits
    }

    fun findSelectedTab(): zr6? {
        // Returns the first tab whose f flag is set, or null if none is set.
        for (tab in (stateContainer.stateFlow.value as rq8).d) {
            if (tab.f) {
                return tab
            }
        }
        return null
    }

    fun getTeamCreationData(callback: (teamData: TeamCreationData?) -> Unit) {
        intent {
            callback(teamCreationData)
        }
    }

    fun setTeamCreationData(
        teamData: TeamCreationData,
        existingPlayers: TeamCreationActivity.ExistingPLayersData?
    ) {
        viewModelScope.launch {
            val playerTabData = mutableListOf<zr6>()
            val playersData = mutableListOf<PlayerListItemData>()

            // Tabs are built before players so that already chosen players can claim them. A null
            // or zero quantity gives an empty range and no tabs. For example, code "BAT" with
            // quantity 2 gives ids "BAT-1" and "BAT-2".
            teamData.configData?.selection?.forEach { selection ->
                for (num in 1..(selection.quantity ?: 0)) {
                    playerTabData.add(
                        zr6(
                            "${selection.code}-${num}",
                            selection.code ?: "",
                            selection.label ?: "",
                            selection.playerType
                        )
                    )
                }
            }

            teamData.playersData?.forEach { response ->
                val playerListItemData = PlayerListItemData(
                    id = response.playerId ?: -1,
                    url = response.playerImage?.assetRelUrl ?: "",
                    name = response.firstName?.let { it + (response.lastName ?: "") } ?: "",
                    playerType = response.type ?: "",
                    selectionTooltip = "",
                    matchSquadId = response.matchSquadId ?: -1,
                    teamIconUrl = response.teamIconUrl ?: "",
                    teamId = response.teamId ?: -1,
                    credits = response.creditValue ?: -1,
                    isSelected = false,
                    playingStatus = response.playingStatus,
                    justAdd = true,
                    selectionId = "",
                )
                val selectedPlayers = existingPlayers?.players
                val existingSelectedPlayer =
                    selectedPlayers?.find { it.matchSquadId == playerListItemData.matchSquadId }


                // An already chosen player takes the first free tab that fits their type
                if (existingSelectedPlayer != null) {
                    for (selectedTab in playerTabData) {
                        // This is the same as (type matches d or h) && g. Once a tab is claimed
                        // its g flag is set to false, so each tab takes at most one player.
                        if (selectedTab.d == playerListItemData.playerType && selectedTab.g || selectedTab.h.contains(
                                playerListItemData.playerType
                            ) && selectedTab.g
                        ) {
                            playerListItemData.isSelected = true
                            selectedTab.c = playerListItemData.id
                            selectedTab.j = playerListItemData.credits
                            selectedTab.g = false
                            selectedTab.b = playerListItemData.url
                            playerListItemData.selectionId = selectedTab.a
                            break
                        }
                    }
                }

                playersData.add(playerListItemData)
            }

            // maxPerTeam stays null when no such rule exists, while maxCredits falls back to 0. If
            // a rule type repeats, the last one wins.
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

            // The whole state is replaced at once, after all tabs and players are built.
            intent {
                reduce {
                    rq8(
                        maxPerTeam,
                        maxCredits,
                        playerTabData,
                        kotlin.collections.e.m0(kotlin.collections.e.q0(playersData))
                    )
                }
            }
        }
    }

    enum class InfoLevel {
        Info,
        Error
    }
}
