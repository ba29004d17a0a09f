/*
 * Sends a reaction change to the repository. Only e56 results, which are posted as an error on the
 * main dispatcher, and f56.c, which logs out, cause a follow-up.
 */
package io.vallazo.ui.dashboard.home


import io.vallazo.ui.dashboard.home.repo.HomeRepo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.f56

internal suspend fun HomeViewModel.performReactionUpdate(
    action: Boolean?,
    id: Int?
) {
    // The !! operators throw NullPointerException before any repository call if action or id is
    // null.
    val result = repository.updateReaction(action!!, id!!)

    // Success needs no view update; only errors and CommonResults.sessionExpired are handled.
    if (result is g56) {

    } else if (result is e56) {
        withContext(Dispatchers.Main) {
            postReactionError(result)
        }

    } else if (result == f56.c) {
        HomeViewModel.logout(this)
    }
}
