/*
 * Fetches a random inspiration prompt from the creation repository and wraps the call in intents
 * on the view model: loading first, then a result only for a g56 response, then done.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import io.vallazo.network.data.GetRandomInspirationRequestModel
import io.vallazo.repository.module_repo.CreationRepository
import kotlinx.coroutines.CoroutineScope
import org.orbitmvi.orbit.syntax.simple.intent
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56

internal class InspirationLoadBlock(
    private val viewModel: AiAvatarPromptInputFragmentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.intent(InspirationLoadingIntent())

        val model = GetRandomInspirationRequestModel()

        val response = (viewModel.creationRepository as CreationRepository).getRandomInspirationPrompt()
        if (response is g56) {
            viewModel.intent(InspirationResultIntent(response = response))
        } else if (response is e56) {
        }

        // Reached whether or not the response was a g56, so the done reducer's reset also runs
        // after a failed request.
        viewModel.intent(InspirationDoneIntent())
    }
}
