package io.vallazo.ui.gamification.prize_claim

import androidx.lifecycle.ViewModel

/** The prize-claim screen's view model: the screen keeps no state of its own here (the claim runs in its web page). */
class PrizeClaimActivityViewModel : ViewModel()
