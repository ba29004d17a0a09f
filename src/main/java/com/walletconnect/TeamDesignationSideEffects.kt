package com.walletconnect

import io.vallazo.ui.gamification.team_creation.TeamDesignationSelectionScreenViewSideEffect

/** Saving the team: the session ran out, or the team was saved. */
enum class TeamDesignationSideEffects : TeamDesignationSelectionScreenViewSideEffect { SessionExpired, TeamSaved }

/** Saving the team was refused, with the server's message. */
data class TeamDesignationSaveError(val message: String) : TeamDesignationSelectionScreenViewSideEffect
