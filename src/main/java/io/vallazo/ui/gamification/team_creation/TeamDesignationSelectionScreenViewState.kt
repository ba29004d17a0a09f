package io.vallazo.ui.gamification.team_creation

import com.walletconnect.TeamDesignationListItem
import io.vallazo.ui.gamification.data.Designation

/** The captain and vice-captain screen's state: loader, header texts, the designations and the chosen players. */
data class TeamDesignationSelectionScreenViewState(
    val isLoading: Boolean,
    val title: String,
    val subtitle: String,
    val designations: List<Designation>,
    val players: List<TeamDesignationListItem>,
)

/** What the captain and vice-captain view model sends the screen once. */
interface TeamDesignationSelectionScreenViewSideEffect
