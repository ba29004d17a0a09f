package com.walletconnect

/** Posted on the event bus by home taps: show the creator's public profile. */
data class ShowCreatorProfileEvent(val creatorId: Int)

/** Posted on the event bus by a sports banner: show the sports contests. */
object ShowSportsEvent

/** Posted on the event bus by the more menu's game zone entry: show the rewards. */
object RewardUiEvent
