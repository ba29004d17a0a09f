package io.vallazo.ui.gamification.contest

import android.content.Context
import androidx.lifecycle.MutableLiveData
import io.vallazo.ui.gamification.data.SportsListResponseModel
import io.vallazo.ui.gamification.repo.GamificationRepo
import java.util.concurrent.atomic.AtomicBoolean

// The contest tab view model's private values under the names its pieces in this package read
// (the loaders, timers and live score polling are extensions of the view model written in their
// own files, where its private members are out of reach); each one reads the view model's
// internal accessor of the same value.

internal val ContestTabFragmentViewModel.context: Context get() = appContext
internal val ContestTabFragmentViewModel.gamificationRepo: GamificationRepo get() = repository
internal val ContestTabFragmentViewModel.maxItems: Int get() = pageSize
internal val ContestTabFragmentViewModel.scorePollIntervalMillis: Long get() = scorePollInterval
internal val ContestTabFragmentViewModel.updateIntervalMillis: Long get() = updateInterval
internal val ContestTabFragmentViewModel.isInitialLoad: AtomicBoolean get() = initialLoad
internal val ContestTabFragmentViewModel.requestQueue: MutableLiveData<List<ContestAdapterData>> get() = upcomingCardUpdates
internal var ContestTabFragmentViewModel.sportsModel: SportsListResponseModel?
    get() = selectedSport
    set(value) {
        selectedSport = value
    }

/** isActive() as the view model calls it: the sport's is_active flag (null when unset). */
internal fun SportsListResponseModel.isActive(): Int? = isActive

/** matchId as the live score polling reads it: the match's id (0 when unset). */
internal val io.vallazo.ui.gamification.data.MatchListResponseModel.matchId: Int get() = id ?: 0
