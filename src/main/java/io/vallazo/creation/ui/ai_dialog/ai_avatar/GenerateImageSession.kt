/*
 * Starts an avatar generation as an Orbit intent. It records a supplied request id and reduces
 * through GenerationStartedReducer. Then, in viewModelScope, it uploads the avatar image, requests
 * a generation id, and either reports an error or polls with that id.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.lifecycle.viewModelScope
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce

internal fun AiAvatarGenerationFragmentViewModel.generateImage(
    generationData: GenerateAvatarData,
    width: Int?,
    height: Int?,
    sessionRequestId: String?,
    clearPrevResults: Boolean,
    imageMap: MutableMap<String, String>
) = intent {
    // the size pair is built but never used
    Pair(width ?: 0, height ?: 0)

    // A null sessionRequestId keeps whatever requestId the view model already holds.
    sessionRequestId?.let {
        requestId = it
    }

    reduce(
        GenerationStartedReducer(clearPrevResults)
    )
    viewModelScope.launch {
        // With no avatar image, the launch ends after the started state, with no upload or
        // request.
        val avatarData = generationData.avatarImage ?: return@launch

        intent { reduce { state.copy(isUploading = true) } }

        val avatarUrl = uploadToStorage(avatarData, imageMap)
        intent { reduce { state.copy(isUploading = false) } }
        if (avatarUrl == null) {
            return@launch
        }

        val requestIdHolder = requestId

        val newRequestId = generateRequestId(requestIdHolder, generationData, width, height, avatarUrl)
        if (newRequestId == null) {
            intent { GenerationErrorIntent()(this) }
        } else {
            // A requestId still set at this point is polled in preference to the id just returned.
            val currentRequestId = requestId ?: newRequestId
            intent { pollResponse(currentRequestId, this) }
        }
    }
}
