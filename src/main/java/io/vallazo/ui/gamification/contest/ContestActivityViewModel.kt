/*
 * Loads a sports list for a contest screen through the repository and exposes it as Orbit MVI
 * state, starting with loading off and an empty list. getTabs raises the loading flag, awaits the
 * repository inside viewModelScope, then replaces the state with the returned list or clears the
 * flag. An error result also posts its message as an error side effect, and one other result posts
 * a refresh side effect through handleLogout.
 */
package io.vallazo.ui.gamification.contest

import io.vallazo.ui.gamification.data.SportsListResponseModel
import com.walletconnect.ContestScreenViewState
import com.walletconnect.ContestRefreshSideEffect
import com.walletconnect.ContestErrorSideEffect
import com.walletconnect.ContestScreenSideEffect
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.gamification.data.SportsListRequestModel
import io.vallazo.ui.gamification.repo.GamificationRepo
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.f56

class ContestActivityViewModel(
    val gamificationRepo: GamificationRepo,
    val context: Context,
    db: AppDB,
) : BaseViewModel<ContestScreenViewState, ContestScreenSideEffect>() {
    /**
     * The screen stays empty and idle until getTabs is called.
     */
    override val container: Container<ContestScreenViewState, ContestScreenSideEffect> = container(ContestScreenViewState(false, emptyList()))


    fun getTabs() {
        viewModelScope.launch {
            // The flag is set before the suspending call, and every branch below clears it again.
            intent { reduce { state.copy(isLoading = true) } }
            val request = SportsListRequestModel()
            when (val result = gamificationRepo.getSportsList()) {
                is g56 -> {
                    val data = result.data as List<SportsListResponseModel>
                    intent {
                        // Builds a new state rather than copying, so loading turns false and the
                        // list is replaced wholesale.
                        reduce { ContestScreenViewState(false, data) }
                    }
                }

                is e56 -> {
                    intent {
                        reduce { state.copy(isLoading = false) }
                        // Posted after the flag is cleared, in the same intent.
                        postSideEffect(
                            ContestErrorSideEffect((result as ErrorResult).message),
                        )
                    }
                }

                // Matched by equality with a single value, unlike the type checks above.
                f56.c -> {
                    intent { reduce { state.copy(isLoading = false) } }
                    handleLogout()
                }

                else -> {
                    // Any other result only clears the loading flag, with no side effect.
                    intent { reduce { state.copy(isLoading = false) } }
                }
            }
        }
    }

    /**
     * Posts the refresh side effect without changing state.
     */
    private fun handleLogout() {
        intent {
            postSideEffect(
                ContestRefreshSideEffect,
            )
        }
    }
}
