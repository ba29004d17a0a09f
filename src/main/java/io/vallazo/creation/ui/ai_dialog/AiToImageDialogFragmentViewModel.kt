/*
 * Holds the dialog's prompt and chosen effect and turns calls into one-shot side effects for
 * AiToImageDialogFragment. generateImage records the prompt and effect before posting
 * GenerateImageSideEffect, and imageGeneratedSuccessfully posts ImageGeneratedSideEffect. Neither
 * call changes the view state.
 */
package io.vallazo.creation.ui.ai_dialog

import android.content.Context
import com.walletconnect.AiToImageScreenSideEffect
import com.walletconnect.AiToImageScreenViewState
import com.walletconnect.AppSettingsStore
import com.walletconnect.BaseViewModel
import com.walletconnect.GenerateImageSideEffect
import com.walletconnect.ImageGeneratedSideEffect
import io.vallazo.creation.ui.ai_dialog.data.Effect
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.viewmodel.container

class AiToImageDialogFragmentViewModel(
    applicationContext: Context,
    creationUtils: AppSettingsStore
) : BaseViewModel<AiToImageScreenViewState, AiToImageScreenSideEffect>() {

    override val container =
        container<AiToImageScreenViewState, AiToImageScreenSideEffect>(AiToImageScreenViewState())

    /**
     * Written inside intent blocks and read from the fragment, hence volatile.
     */
    @Volatile
    var prompt = ""
    @Volatile
    private var effect: Effect? = null
    fun imageGeneratedSuccessfully(fullPath: String) {
        intent {
            // The one path is passed as both the full path and the preview path.
            postSideEffect(ImageGeneratedSideEffect(fullPath, fullPath))
        }
    }

    fun generateImage(
        prompt: String,
        effect: Effect?,
        size: Pair<Int, Int>
    ) {
        intent {
            this@AiToImageDialogFragmentViewModel.prompt = prompt
            this@AiToImageDialogFragmentViewModel.effect = effect
            // The effect is read back from the field just assigned, so it equals the argument.
            postSideEffect(GenerateImageSideEffect(prompt, this@AiToImageDialogFragmentViewModel.effect, size))
        }
    }
}
