package io.vallazo.ui.user

import com.walletconnect.e56
import com.walletconnect.f56
import com.walletconnect.fw6
import com.walletconnect.g56
import com.walletconnect.iw6
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements the updateReaction logic for PrivateProfileViewModel.
 */
internal suspend fun PrivateProfileViewModel.performReactionUpdate(
    action: Boolean?,
    id: Int?,
) {
    // Both arguments are forced with !!, so a null action or id throws NullPointerException before
    // the repository is called.
    when (val result = repository.updateReaction(action!!, id!!)) {
        is g56 -> {
            withContext(Dispatchers.Main) {
                postSingleViewEvent(iw6(result.a))
            }
        }
        is e56 -> {
            withContext(Dispatchers.Main) {
                postSingleViewEvent(fw6(result.b))
            }
        }
        // f56 goes to handleLogout; any other unmatched result is ignored.
        f56 -> {
            handleLogout()
        }
        else -> {
        }
    }
}
