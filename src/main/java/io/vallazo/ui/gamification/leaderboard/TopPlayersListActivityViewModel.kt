/*
 * Holds the leaderboard screen state in an Orbit container that starts from a default view state.
 * setPlayersData reduces inside an intent, replacing only the data field through copy, and the new
 * state reaches observers.
 */
package io.vallazo.ui.gamification.leaderboard

import android.content.Context
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

internal class TopPlayersListActivityViewModel(
    val context: Context): BaseViewModel<TopPlayersListScreenViewState, TopPlayersListScreenViewSideEffect>() {

    override val container: Container<TopPlayersListScreenViewState, TopPlayersListScreenViewSideEffect> =
        container(TopPlayersListScreenViewState())

    fun setPlayersData(it: TopPlayersData){
        intent {
            reduce {
                state.copy(data = it)
            }
        }
    }
}
