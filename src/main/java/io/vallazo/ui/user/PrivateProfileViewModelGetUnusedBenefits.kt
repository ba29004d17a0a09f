package io.vallazo.ui.user

import com.walletconnect.fw6
import com.walletconnect.ow6
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success

/**
 * Implements the getUnusedBenefits logic for PrivateProfileViewModel.
 */
internal suspend fun PrivateProfileViewModel.getUnusedBenefits(
    showLoader: Boolean,
    pageNumber: Int,
    filter: String,
) {
    // With showLoader false the view state is never touched; when true, every branch below sets it
    // back with false, the else branch included.
    if (showLoader) updateViewState<ow6> { ow6.a(it, true) }

    when (val result = repository.getPrivateProfileItemsData(filter, pageNumber)) {
        is Success -> {
            if (showLoader) updateViewState<ow6> { ow6.a(it, false) }
            // The switch to Dispatchers.Main comes only after the loader flag is reset.
            withContext(Dispatchers.Main) {
                unusedBenefitsSuccess(result)
            }
        }
        is ErrorResult -> {
            if (showLoader) updateViewState<ow6> { ow6.a(it, false) }
            withContext(Dispatchers.Main) {
                postSingleViewEvent(fw6(result.message))
            }
        }
        CommonResults -> {
            if (showLoader) updateViewState<ow6> { ow6.a(it, false) }
            handleLogout()
        }
        else -> {
            if (showLoader) updateViewState<ow6> { ow6.a(it, false) }
        }
    }
}
