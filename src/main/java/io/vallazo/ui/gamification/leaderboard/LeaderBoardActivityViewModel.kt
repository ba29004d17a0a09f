package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import androidx.lifecycle.viewModelScope
import com.walletconnect.LeaderBoardScreenViewState
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success

class LeaderBoardActivityViewModel: BaseViewModel<LeaderBoardScreenViewState, LeaderBoardScreenViewSideEffect>() {

    fun updateProfileUserName(userName: String, type: String) {
        viewModelScope.launch {
            intent {
                // Loading state is set before the repository call, so it is in place while the
                // update runs.
                setLoadingState()
            }

            // The call runs outside any intent; each outcome then opens its own intent to change
            // state.
            when (val result = gamificationRepo.updateProfileDisplayName(userName)) {
                is Success -> {
                    intent {
                        handleUpdateSuccess(type, userName)
                    }
                }

                is ErrorResult -> {
                    intent {
                        handleUpdateError(result)
                    }
                }

                // Like the CommonResults.failure and fallback branches, this resets state with copy(false), but
                // only this outcome also posts LeaderBoardScreenViewSideEffect.LoadingDone.
                CommonResults.sessionExpired -> {
                    intent {
                        reduce {
                            state.copy(false)
                        }
                        postSideEffect(LeaderBoardScreenViewSideEffect.LoadingDone)
                    }
                }

                CommonResults.failure -> {
                    intent {
                        reduce {
                            state.copy(false)
                        }
                    }
                }

                else -> {
                    intent {
                        reduce {
                            state.copy(false)
                        }
                    }
                }
            }
        }
    }

}
