/*
 * Re-publishes upcoming match cards whose registration starts or ends within a day, once per
 * updateIntervalMillis. Each pass runs in an intent that is joined, so the state is read and
 * requestQueue posted before the loop checks whether to go on. isInitialLoad is both the entry
 * gate and the keep-going flag, set on each pass to whether any card qualified.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.DurationFormatter

import kotlinx.coroutines.delay

import org.orbitmvi.orbit.syntax.simple.intent

/**
 * Periodically publishes the upcoming match cards whose registration opens or
 * closes within a day, for as long as there are any.
 */
internal suspend fun ContestTabFragmentViewModel.startUpcomingCardTimers() {
    if (!isInitialLoad.get()) return
    delay(updateIntervalMillis)

    while (true) {
        // Wall-clock milliseconds plus DurationFormatter.lastDuration, converted to seconds to
        // match the card times.
        val currentTime = (System.currentTimeMillis() + DurationFormatter.lastDuration) / 1000
        val upcomingCardsToUpdate = mutableListOf<ContestAdapterData>()

        intent {
            state.upcomingMatchesList.forEach { adapterData ->
                if (adapterData.type == ContestAdapterViewType.CONTEST_CARD) {
                    val contestCardData = adapterData as ContestAdapterData.ContestCardData
                    // A null regEndTime counts as 0, so such a card never qualifies.
                    if (contestCardData.matchState == MatchState.UPCOMING && 
                        (currentTime < (contestCardData.contestData.regEndTime ?: 0L))) {

                        // Counts to registration start if it is still ahead, otherwise to its end;
                        // with regStartTime 1000 and currentTime 900 the difference is 100.
                        val timeDifferenceForUpcoming = if (currentTime < (contestCardData.contestData.regStartTime ?: 0L)) {
                            (contestCardData.contestData.regStartTime ?: 0L) - currentTime
                        } else {
                            (contestCardData.contestData.regEndTime ?: 0L) - currentTime
                        }

                        // 86400 seconds is one day.
                        if (timeDifferenceForUpcoming < 86400) {
                            upcomingCardsToUpdate.add(adapterData)
                        }
                    }
                }
            }

            isInitialLoad.set(upcomingCardsToUpdate.isNotEmpty())
            requestQueue.postValue(upcomingCardsToUpdate)
        }.join()

        if (!isInitialLoad.get()) break
        delay(updateIntervalMillis)
    }
}
