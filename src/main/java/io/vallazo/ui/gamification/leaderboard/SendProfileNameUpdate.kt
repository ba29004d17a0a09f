package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.b75
import com.walletconnect.d75
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

internal suspend fun SimpleSyntax<d75, in b75>.sendProfileNameUpdate(type: String, userName: String) {
    // The state is reduced before the side effect is posted, so loading is already false when it
    // arrives.
    reduce(ClearLoadingReducer)
  val sideEffect = b75(type, userName)
  postSideEffect(sideEffect)
}
