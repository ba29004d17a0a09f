/*
 * Screen text for a team display. The icon drawable resource IDs have defaults that callers can
 * override.
 */
package com.walletconnect

data class TeamDisplayScreenTranslation(
    val toolbarTitle: String,
    val backIcon: Int = io.vallazo.R.drawable.ic_back,
    val infoIcon: Int = io.vallazo.R.drawable.ic_baseline_gamification_how_to_play_icon,
    val prizeIcon: Int = io.vallazo.R.drawable.ic_baseline_white_trophy_outline,
    val rankTitle: String,
    val scoreTitle: String,
    val prizeHeaderText: String,
    val claimButtonText: String,
    val editIcon: Int = io.vallazo.R.drawable.ic_user_edit
)
