package io.vallazo.ui.gamification.tem_display

/** The team display screen's fixed labels, read once from the resources. */
data class TeamDisplayPageLabels(
    val yourTeam: String,
    val rank: String,
    val score: String,
    val youWon: String,
    val claimNow: String,
)
