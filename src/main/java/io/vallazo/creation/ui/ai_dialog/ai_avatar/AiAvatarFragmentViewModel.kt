/*
 * Turns avatar requests and finished images into Orbit side effects for AiAvatarFragment, without
 * changing view state in this file. generateImage records the request and posts a
 * GenerateAvatarSideEffect at a fixed 1024 by 1024 size. imageGeneratedSuccessfully posts
 * AvatarImageGenerated for a finished image path.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.content.Context
import com.walletconnect.AiAvatarViewState
import com.walletconnect.AvatarGenerationResult
import com.walletconnect.AvatarImageGenerated
import com.walletconnect.GenerateAvatarSideEffect
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import com.walletconnect.AppSettingsStore
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.viewmodel.container
import com.walletconnect.rq1

class AiAvatarFragmentViewModel(
    applicationContext: Context,
    creationUtils: rq1
) : BaseViewModel<AiAvatarViewState, AvatarGenerationResult>() {

    // Last requested avatar data, read again when the generated image comes back.
    @Volatile
    var generatedData: GenerateAvatarData? = null

    /**
     * The container starts from a default AiAvatarViewState and is exposed through the container
     * override.
     */
    private val stateContainer = container<AiAvatarViewState, AvatarGenerationResult>(AiAvatarViewState())

    val dataMap = LinkedHashMap<String, String>()

    override val container: Container<AiAvatarViewState, AvatarGenerationResult> get() = stateContainer

    fun imageGeneratedSuccessfully(fullPath: String) {
        intent {
            // The same full path fills both fields of AvatarImageGenerated; the fragment reads
            // previewPath from it.
            postSideEffect(
                AvatarImageGenerated(
                    fullPath,
                    fullPath
                )
            )
        }
    }

    fun generateImage(generateAvatarData: GenerateAvatarData) = intent {
        // Stored inside the intent before the side effect is posted, so the data is already
        // recorded when the fragment handles the effect.
        generatedData = generateAvatarData
        postSideEffect(
            GenerateAvatarSideEffect(
                generateAvatarData,
                1024 to 1024
            )
        )
    }

}
