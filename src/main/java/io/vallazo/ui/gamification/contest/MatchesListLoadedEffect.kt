/*
 * Wraps the loaded match lists, the chosen tabs and a boolean ref in a MatchesListLoadedReducer
 * and applies it to the contest tab state through reduce. Because loadCompleted is a
 * Ref.BooleanRef, the reducer reads its element when the reduction runs, not when the effect is
 * built.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax

import kotlin.jvm.internal.Ref

import org.orbitmvi.orbit.syntax.simple.reduce

class MatchesListLoadedEffect(
    private val loadCompleted: Ref.BooleanRef,
    private val liveMatchList: List<ContestAdapterData>,
    private val upcomingMatchList: List<ContestAdapterData>,
    private val matchTabs: List<MatchTabData>
) {
    suspend operator fun invoke(scope: SimpleSyntax<ContestTabViewState, *>) {
        scope.reduce(
            MatchesListLoadedReducer(
                loadCompleted,
                liveMatchList,
                upcomingMatchList,
                matchTabs
            )
        )
    }
}
