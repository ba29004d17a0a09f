/*
 * Handles taps on the player selection screen in one of two modes. Mode 0 builds a random team
 * from the fragment view model's current state and turns the picks into PlayersResponse objects.
 * It passes them, with the parent screen's config and players, to setTeamCreationData as existing
 * players, then sorts the list after a short delay. Any other mode collects the selected players
 * and, if there are any, asks the view model for team creation data, whose answer reaches the
 * parent view model through setupListenersCallback.
 */
package io.vallazo.ui.gamification.team_creation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.TeamPlayerSelectionFragmentViewState
import io.vallazo.ui.gamification.data.PlayersImage
import io.vallazo.ui.gamification.data.PlayersResponse

class TeamPlayerClickListener(
    val fragment: TeamPlayerSelectionFragment,
    val mode: Int
): View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode){
            0 -> {
                // randomPlayerList collects the picked items in order, and
                // sampleSelectedTeamPlayersList gets their PlayersResponse copies. The copies stay
                // empty when playerTabData is empty, and then setTeamCreationData receives no
                // existing players.
                val randomPlayerList = mutableListOf<PlayerListItemData>()
                val sampleSelectedTeamPlayersList = arrayListOf<PlayersResponse>()
                val playerTypeList = mutableListOf<Any>()

                if ((fragment.viewModel.container.stateFlow
                        .value as TeamPlayerSelectionFragmentViewState).playerTabData.isNotEmpty()
                ) {
                    // Tabs are taken by position: index 0 goes into playerTypeAll, and indexes 1
                    // to 4 go into playerTypeWc, playerTypeBat, playerTypeBowl and playerTypeAr.
                    // Each filter below keeps the players whose playerType is in that tab's
                    // allowedPlayerType.
                    val playerTypeAll = (fragment.viewModel.container.stateFlow
                        .value as TeamPlayerSelectionFragmentViewState).playerTabData[0]

                    val playerTypeWc = (fragment.viewModel.container.stateFlow
                        .value as TeamPlayerSelectionFragmentViewState).playerTabData[1]

                    val playerTypeBat = (fragment.viewModel.container.stateFlow
                        .value as TeamPlayerSelectionFragmentViewState).playerTabData[2]

                    val playerTypeBowl = (fragment.viewModel.container.stateFlow
                        .value as TeamPlayerSelectionFragmentViewState).playerTabData[3]

                    val playerTypeAr = (fragment.viewModel.container.stateFlow
                        .value as TeamPlayerSelectionFragmentViewState).playerTabData[4]

                    // one random player from each of the first five tabs
                    val allTabPlayers = (fragment.viewModel.container.stateFlow
                        .value as TeamPlayerSelectionFragmentViewState).playersData.filter {
                        // A null tab or a null allowedPlayerType makes this comparison false, so
                        // that tab contributes no players.
                        playerTypeAll?.allowedPlayerType?.contains(it.playerType) == true
                    }.map { itemData ->
                        itemData.enabled =
                            itemData.selected.not() || itemData.selectedTabId == playerTypeAll?.tabID
                        // map returns the same item objects after setting enabled on them, so the
                        // flag is written into the items held by the state. A player is enabled
                        // when unselected or when selected under this tab: one selected under tab
                        // id 7 is disabled while filtering for tab id 3.
                        itemData
                    }
                    // allTabPlayers is read before this call, but the four picks below re-read
                    // stateFlow.value, so they see the state that prepareRandomTeam leaves.
                    fragment.viewModel.prepareRandomTeam()
                    // Each of the four adds shuffles one tab's filtered list and keeps its first
                    // element, so each tab gives one player.
                    randomPlayerList.add(
                        (((fragment.viewModel.container.stateFlow
                            .value as TeamPlayerSelectionFragmentViewState).playersData.filter {
                            playerTypeWc?.allowedPlayerType?.contains(it.playerType) == true
                        }.map { itemData ->
                            itemData.enabled =
                                itemData.selected.not() || itemData.selectedTabId == playerTypeWc?.tabID
                            itemData
                        }).shuffled().take(1))[0]
                    )
                    randomPlayerList.add(
                        (((fragment.viewModel.container.stateFlow
                            .value as TeamPlayerSelectionFragmentViewState).playersData.filter {
                            playerTypeBat?.allowedPlayerType?.contains(it.playerType) == true
                        }.map { itemData ->
                            itemData.enabled =
                                itemData.selected.not() || itemData.selectedTabId == playerTypeBat?.tabID
                            itemData
                        }).shuffled().take(1))[0]
                    )
                    randomPlayerList.add(
                        (((fragment.viewModel.container.stateFlow
                            .value as TeamPlayerSelectionFragmentViewState).playersData.filter {
                            playerTypeBowl?.allowedPlayerType?.contains(it.playerType) == true
                        }.map { itemData ->
                            itemData.enabled =
                                itemData.selected.not() || itemData.selectedTabId == playerTypeBowl?.tabID
                            itemData
                        }).shuffled().take(1))[0]
                    )
                    randomPlayerList.add(
                        (((fragment.viewModel.container.stateFlow
                            .value as TeamPlayerSelectionFragmentViewState).playersData.filter {
                            playerTypeAr?.allowedPlayerType?.contains(it.playerType) == true
                        }.map { itemData ->
                            itemData.enabled =
                                itemData.selected.not() || itemData.selectedTabId == playerTypeAr?.tabID
                            itemData
                        }).shuffled().take(1))[0]
                    )
                    // The last pick comes from the all-players list after removing any player
                    // whose playerId was already picked, which makes five picks in all. For
                    // example, if the picks so far have ids 4, 9, 12 and 20, those four are
                    // dropped before shuffling.
                    randomPlayerList.add(
                        ((allTabPlayers.filter { candidate ->
                            randomPlayerList.none { picked -> picked.playerId == candidate.playerId }
                        }).shuffled().take(1))[0]
                    )

                    // Only the fields below are copied, and the image keeps the player icon as
                    // assetRelUrl with no content type.
                    randomPlayerList.forEach {
                        sampleSelectedTeamPlayersList.add(
                            PlayersResponse().apply {
                                matchSquadId = it.playerMatchSquadId
                                playerId = it.playerId
                                firstName = it.playerName
                                teamId = it.teamId
                                type = it.playerType
                                typeLabel = it.playerLabel
                                creditValue = it.credits
                                playingStatus = it.playingStatus
                                playerImage = PlayersImage(
                                    assetContentType = null,
                                    assetRelUrl = it.playerIcon
                                )
                            }
                        )
                    }
                }

                fragment.run {
                    // The parent screen's config and player data are passed on unchanged, with the
                    // random picks as the existing players.
                    viewModel.setTeamCreationData(
                        TeamCreationData(
                            configData = (parentViewModel.container.stateFlow
                                .value as TeamCreationScreenViewState).teamCreationData.configData,
                            playersData = (parentViewModel.container.stateFlow
                                .value as TeamCreationScreenViewState).teamCreationData.playersData
                        ), TeamCreationActivity.ExistingPLayersData(sampleSelectedTeamPlayersList)
                    )
                }
                // Sorting is posted on the recycler view to run 50 ms later, after this click
                // handling returns, using the same list of picks.
                val duration = 50L
                (fragment.binding.playersRecyclerView as RecyclerView).postDelayed({
                    fragment.handleTeamPlayerSorting(sampleSelectedTeamPlayersList)
                }, duration)
            }
            else -> {
                val selectedPlayerList = (fragment.viewModel.container.stateFlow
                    .value as TeamPlayerSelectionFragmentViewState).playersData.filter {
                    it.selected
                }
                // With nothing selected, the tap does nothing.
                if (selectedPlayerList.isNotEmpty()) {
                    val yesCallback =
                        setupListenersCallback(
                            selectedPlayerList,
                            fragment
                        )
                    // The callback holds the players that were selected at tap time, and it is
                    // these that go to the parent view model once the data arrives.
                    fragment.viewModel.getTeamCreationData(
                        yesCallback
                    )
                }
            }
        }
    }
}

/** The continue tap's answer to getTeamCreationData: the picked players go to team building with the match config. */
fun setupListenersCallback(
    selectedPlayers: List<PlayerListItemData>,
    fragment: TeamPlayerSelectionFragment
): (TeamCreationData?) -> Unit = { data ->
    data?.configData?.let { fragment.parentViewModel.updateTeamSelected(selectedPlayers, it) }
}
