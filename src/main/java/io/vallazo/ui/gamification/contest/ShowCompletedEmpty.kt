/*
 * Posts ContestQuizSideEffect.Refresh without changing state. The receiver fixes the side-effect
 * type, unlike the star-typed helpers.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestQuizSideEffect
import com.walletconnect.ContestQuizTabViewState
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

internal suspend fun SimpleSyntax<ContestQuizTabViewState, ContestQuizSideEffect>.showCompletedEmpty() {
    postSideEffect(ContestQuizSideEffect.Refresh)
}
