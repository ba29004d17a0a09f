package com.walletconnect

import io.vallazo.ui.gamification.data.PlayingStatus

/** The switch map of a when over PlayingStatus: each status's ordinal to its branch (1 playing, 2 not playing, 3 on bench). */
object PlayingStatusSwitch {
    @JvmField
    val mapping = IntArray(PlayingStatus.values().size).also {
        it[PlayingStatus.PLAYING.ordinal] = 1
        it[PlayingStatus.NOT_PLAYING.ordinal] = 2
        it[PlayingStatus.ON_BENCH.ordinal] = 3
    }
}
