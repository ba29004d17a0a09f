package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.lifecycle.viewModelScope
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce

private fun AiAvatarGenerationFragmentViewModel.generateImage(
    generationData: GenerateAvatarData,
    width: Int?,
    height: Int?,
    sessionRequestId: String?,
    clearPrevResults: Boolean,
    imageMap: Map<String, String>
) = intent {
    // the size pair is built but never used
    Pair(width ?: 0, height ?: 0)

    // A null sessionRequestId keeps the stored requestId, so the call continues the earlier
    // request.
    sessionRequestId?.let {
        requestId = it
    }

    reduce(
        GenerateImageClearReducer(clearPrevResults)
    )
    viewModelScope.launch {
        // Without an avatar image nothing further runs; only the clearing reducer has applied.
        val avatarData = generationData.avatarImage ?: return@launch

        intent { generateImageStarted() }

        val avatarUrl = uploadToStorage(avatarData, imageMap)
        // Signalled before the null check, so it fires even when the upload yields no URL.
        intent { uploadCompleted() }
        if (avatarUrl == null) {
            return@launch
        }

        val requestIdHolder = requestId

        val newRequestId = generateRequestId(requestIdHolder, generationData, width, height, avatarUrl)
        if (newRequestId == null) {
            intent { generateRequestFailed() }
        } else {
            // The stored requestId wins; newRequestId is polled only when requestId is null.
            val currentRequestId = requestId ?: newRequestId
            pollResponse(currentRequestId)
        }
    }
}
