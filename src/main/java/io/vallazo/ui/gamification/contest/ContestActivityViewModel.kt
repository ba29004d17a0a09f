package io.vallazo.ui.gamification.contest

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.ji1
import com.walletconnect.ki1
import com.walletconnect.mi1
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

class ContestActivityViewModel(
    val gamificationRepo: GamificationRepo,
    val context: Context,
    db: AppDB,
) : BaseViewModel<mi1, Any>() {
    override val container: Container<mi1, Any> = container(mi1(false, emptyList()))


    fun getTabs() {
        viewModelScope.launch {
            // Every branch below passes false again, so no result of the call leaves this true in
            // place.
            intent { reduce { mi1.a(state, true) } }
            val request = SportsListRequestModel()
            when (val result = gamificationRepo.getSportsList()) {
                is Success -> {
                    val data = result.data
                    intent {
                        // A new mi1 is built from the returned data instead of being derived from
                        // the current state, so earlier values are not carried over.
                        reduce { mi1(false, data) }
                    }
                }

                is ErrorResult -> {
                    intent {
                        reduce { mi1.a(state, false) }
                        postSideEffect(
                            ji1((result as ErrorResult).message),
                        )
                    }
                }

                CommonResults.sessionExpired -> {
                    intent { reduce { mi1.a(state, false) } }
                    // The flag is cleared first, so it is already false when the logout side
                    // effect is posted.
                    handleLogout()
                }

                else -> {
                    // Any other result still clears the flag.
                    intent { reduce { mi1.a(state, false) } }
                }
            }
        }
    }

    private fun handleLogout() {
        intent {
            postSideEffect(
                ki1.a,
            )
        }
    }
}
