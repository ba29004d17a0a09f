package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import kotlin.random.Random
import com.walletconnect.SimpleContext

/**
 * A new random value almost always makes the state differ, forcing an update.
 */
val setUpTimerUpdateReducer: SimpleContext<LeaderBoardScreenViewState>.() -> LeaderBoardScreenViewState =
    {
        state.copy(
            randomValue = Random.nextInt()
        )
    }
