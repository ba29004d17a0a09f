package com.walletconnect

import io.vallazo.ui.gamification.team_creation.SelectedTeam
import io.vallazo.ui.gamification.team_creation.TeamCreationScreenSideEffect

/** The team creation screen's one-off events that carry no data. */
enum class TeamCreationSideEffects : TeamCreationScreenSideEffect { DefaultAction, DeadlinePassed, NavigateBack }

/** The chosen players, to open the captain and vice-captain screen with. */
data class SelectedTeamEffect(val selectedTeam: SelectedTeam) : TeamCreationScreenSideEffect
