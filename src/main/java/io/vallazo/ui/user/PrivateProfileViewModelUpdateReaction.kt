package io.vallazo.ui.user

import com.walletconnect.fw6
import com.walletconnect.iw6
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success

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
        is Success -> {
            withContext(Dispatchers.Main) {
                postSingleViewEvent(iw6(result.data))
            }
        }
        is ErrorResult -> {
            withContext(Dispatchers.Main) {
                postSingleViewEvent(fw6(result.message))
            }
        }
        // CommonResults goes to handleLogout; any other unmatched result is ignored.
        CommonResults -> {
            handleLogout()
        }
        else -> {
        }
    }
}
