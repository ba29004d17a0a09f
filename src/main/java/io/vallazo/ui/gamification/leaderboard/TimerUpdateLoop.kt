package io.vallazo.ui.gamification.leaderboard

import kotlinx.coroutines.launch

import androidx.lifecycle.viewModelScope

import com.walletconnect.DurationFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce

// Re-posts the match until its start time is reached, then reduces the state once and stops.
private suspend fun CoroutineScope.runTimerUpdate(model: LeaderBoardActivityViewModel) {
    // The flag is set before the loop so the body runs at least once. The else branch clears it,
    // which ends the loop after a single reduce.
    model.refreshInFlight.set(true)
    while (model.refreshInFlight.get()) {
        val matchData = model.matchList
        // Current time in seconds, shifted by the offset held in rsb.a
        var currentTime = (System.currentTimeMillis() + DurationFormatter.lastDuration) / 1000
        // A null match counts as a start time of 0, so it is treated as already started.
        val startTime = matchData?.matchStartTime ?: 0L
        // Both sides are in seconds. Start 1000 and now 990 gives 10, so it keeps waiting. Zero
        // means started.
        if (startTime - currentTime > 0) {
            model.lock.postValue(model.matchList)
        } else {
            model.intent {
                reduce(setUpTimerUpdateReducer)
            }
            model.refreshInFlight.set(false)
        }
        // The delay still runs after the flag clears.
        delay(model.updateIntervalMs)
    }
}

/** Starts the countdown updates of a match that has not started (runTimerUpdate) in the view model's scope. */
fun LeaderBoardActivityViewModel.setUpTimerUpdate() {
    viewModelScope.launch { runTimerUpdate(this@setUpTimerUpdate) }
}
