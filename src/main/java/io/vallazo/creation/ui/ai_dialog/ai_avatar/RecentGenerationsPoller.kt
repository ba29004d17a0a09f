/*
 * While loadingEnabled stays set, this repeatedly fetches the first page of four recent avatar
 * generations and hands each g56 result to RecentGenerationsLoadedIntent. The recentLoading
 * indicator is set and cleared around a fetch only while imageUploadEnabled is set. That flag is
 * cleared after each pass, so later polls refresh without the indicator.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import io.vallazo.network.data.RecentAvatarRequestModel
import kotlinx.coroutines.delay
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56

internal suspend fun recentGenerationsPoller(
    viewModel: AiAvatarPromptInputFragmentViewModel
) {
    // With loading enabled the do-while fetches at least once.
    if(!viewModel.loadingEnabled.get()) return
    do {

        if (viewModel.imageUploadEnabled.get()) {
            viewModel.intent {
                reduce { state.copy(recentLoading = true) }
            }
        }
        val recentAvatarRequestModel = RecentAvatarRequestModel(
            pageNumber = 1,
            pageSize = 4,
            poll = true
        )
        val result = viewModel.creationRepository.getRecentAvatarGenerations(recentAvatarRequestModel)
        if (result is g56) {
            viewModel.intent {
                RecentGenerationsLoadedIntent(result)(this)
            }
        } else if (result is e56){

        }
        if (viewModel.imageUploadEnabled.get()) {
            viewModel.intent {
                recentLoadingClearBlock()
            }
        }
        viewModel.imageUploadEnabled.set(false)
        if (viewModel.loadingEnabled.get()) {
            // Clearing loadingEnabled during this wait ends the loop after it.
            delay(viewModel.creationUtils.pollTimer)
        }
    } while (viewModel.loadingEnabled.get())
}
