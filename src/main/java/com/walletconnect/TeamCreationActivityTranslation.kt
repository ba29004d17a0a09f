/*
 * Holds the team-creation screen's texts and icon resource ids; both icons fall back to defaults.
 */
package com.walletconnect

import io.vallazo.R

data class TeamCreationActivityTranslation(
    val backIcon: Int = R.drawable.ic_back,
    val title: String,
    val finalTeamTitle: String,
    val infoIcon: Int = R.drawable.ic_baseline_gamification_how_to_play_icon,
)
