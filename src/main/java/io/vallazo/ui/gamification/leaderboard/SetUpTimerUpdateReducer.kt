/*
 * Reducer that swaps randomValue for a new random integer, leaving every other state field
 * unchanged.
 */
package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewState
import kotlin.random.Random
import org.orbitmvi.orbit.syntax.simple.SimpleContext

val setUpTimerUpdateReducer: SimpleContext<LeaderBoardScreenViewState>.() -> LeaderBoardScreenViewState =
    {
        state.copy(
            randomValue = Random.nextInt()
        )
    }
