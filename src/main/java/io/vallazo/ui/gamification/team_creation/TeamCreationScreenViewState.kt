package io.vallazo.ui.gamification.team_creation

/** The team creation screen's state: the loader flag and the match config and players loaded so far. */
data class TeamCreationScreenViewState(val isLoading: Boolean, val teamCreationData: TeamCreationData)

/** What the team creation view model sends the screen once. */
interface TeamCreationScreenSideEffect
