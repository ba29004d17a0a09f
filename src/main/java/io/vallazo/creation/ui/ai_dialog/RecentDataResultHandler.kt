package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.AiImageGenerationViewState
import com.walletconnect.GenerationError
import com.walletconnect.AiAvatarGenerationUiEvent
import io.vallazo.network.data.GenerationResultCode
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce

class RecentDataResultHandler(
    private val viewModel: AiImageGenerationFragmentViewModel
) : Function1<GenerationResultCode, Unit> {
    /**
     * The incoming result code is ignored, so every code produces the same side effect and the
     * same state change.
     */
    override fun invoke(
        it: GenerationResultCode
    ) {
        viewModel.intent {
            postSideEffect(AiAvatarGenerationUiEvent.GenerationFailed)
            // Copy of the state with the first two fields replaced; mask 28 keeps the rest at their current values
            reduce { state.copy(isLoading = false, error = GenerationError(true)) }
        }
    }
}
