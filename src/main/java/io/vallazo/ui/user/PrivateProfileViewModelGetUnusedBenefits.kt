package io.vallazo.ui.user

import com.walletconnect.e56
import com.walletconnect.f56
import com.walletconnect.fw6
import com.walletconnect.g56
import com.walletconnect.ow6
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
        is g56 -> {
            if (showLoader) updateViewState<ow6> { ow6.a(it, false) }
            // The switch to Dispatchers.Main comes only after the loader flag is reset.
            withContext(Dispatchers.Main) {
                unusedBenefitsSuccess(result)
            }
        }
        is e56 -> {
            if (showLoader) updateViewState<ow6> { ow6.a(it, false) }
            withContext(Dispatchers.Main) {
                postSingleViewEvent(fw6(result.b))
            }
        }
        f56 -> {
            if (showLoader) updateViewState<ow6> { ow6.a(it, false) }
            handleLogout()
        }
        else -> {
            if (showLoader) updateViewState<ow6> { ow6.a(it, false) }
        }
    }
}
