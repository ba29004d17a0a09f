/*
 * Loads echo headers through the base repository and mirrors each step in the Orbit container's
 * screen state. getEchoHeaders first reduces the loading flag and saved bundle into state, then,
 * on the IO dispatcher, awaits fetchUserID when no access token is stored, and only after that
 * requests the echo headers. A successful echo updates DurationFormatter.lastDuration with a
 * server clock offset and puts the response into state. Any other result only clears loading.
 * fetchUserID either stores the temporary user id or posts a TempUserIdFailed side effect.
 */
package io.vallazo.ui.dashboard

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.walletconnect.SessionPrefs
import com.walletconnect.TempUserIdFailed
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import com.walletconnect.DashboardActivityScreenViewState
import com.walletconnect.DurationFormatter
import io.vallazo.network.data.GetTempUserIDRequestModel
import io.vallazo.network.data.GetTempUserIDResponseModel
import io.vallazo.ui.base.EchoHeaderResponseModel
import io.vallazo.repository.module_repo.CreationRepository
import io.vallazo.ui.base.BaseRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import com.walletconnect.Success
import com.walletconnect.cb9

class DashboardScreenActivityViewModel(
    private val baseRepo: BaseRepo,
    private val creationRepo: CreationRepository,
) : BaseViewModel<DashboardActivityScreenViewState, Any>() {
    override val container = container<DashboardActivityScreenViewState, Any>(
        DashboardActivityScreenViewState(false, null, null, false, false)
    )


    fun getEchoHeaders(loadingProgressBar: Boolean, savedInstanceState: Bundle?) {
        intent {
            this.reduce {
                this.state.copy(
                    loading = loadingProgressBar,
                    savedInstanceState = savedInstanceState
                )
            }
        }
        // fetchUserID is a suspend call inside this coroutine, so it finishes before
        // getEchoHeaders is requested.
        viewModelScope.launch(Dispatchers.IO) {
            // A missing token reads as the "" default, so it also triggers the temporary id
            // lookup.
            if ((SessionPrefs.mPrefs.getString("access_token", "") == ""))
                fetchUserID()

            when (val response = baseRepo.getEchoHeaders()) {
                is Success<*> -> {
                    val echoHeaders = response.data as EchoHeaderResponseModel

                    // Offset between the server clock and the device clock, in seconds
                    echoHeaders.serverTimestamp?.toLong()?.let {
                        // Seconds are compared with seconds, so a server value of 1000 and a
                        // device time of 990000 ms gives 1000 - 990 = 10. A null timestamp leaves
                        // the previous offset in place.
                        DurationFormatter.lastDuration = it - System.currentTimeMillis() / 1000
                    }

                    intent {
                        reduce {
                            // viewRefresh echoes the caller's loadingProgressBar argument.
                            state.copy(
                                loading = false,
                                echoHeaderResponseModel = echoHeaders,
                                echoCalled = true, viewRefresh = loadingProgressBar
                            )
                        }
                    }
                }

                else -> {
                    // echoCalled is still set, so the screen treats the attempt as finished, and
                    // any earlier echo response stays in state.
                    intent {
                        reduce {
                            state.copy(
                                loading = false,
                                echoCalled = true
                            )
                        }
                    }
                }
            }


        }
    }

    private suspend fun fetchUserID() {
        @Suppress("UNUSED_VARIABLE") val request = GetTempUserIDRequestModel()
        when (val data = creationRepo.getTempUserId()) {
            is Success<*> -> {
                // The unchecked cast throws if Success carries another type.
                val response = data.data as GetTempUserIDResponseModel
                val tempUser = response.tempUser
                val editor = cb9.mPrefsEditor
                editor.putString(
                    "USER_TEMP_ID",
                    tempUser
                )
                editor.commit()
            }
            else -> intent {
                // A failed lookup only posts TempUserIdFailed; the echo request still runs.
                postSideEffect(TempUserIdFailed)
            }
        }
    }
}
