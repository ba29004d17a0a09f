/*
 * Sets the image at remoteUri as the default through the creation repository, resolving the URI
 * against the base URL first.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.AiAvatarSideEffect
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import com.walletconnect.Success
import com.walletconnect.g56

class SetAsDefaultAction(
    private val model: AiAvatarGenerationFragmentViewModel,
    private val remoteUri: String,
) {
    suspend fun run() {
        val result = model.iCreationRepository.setDefaultImage(
            model.creationUtils.withBaseUrl(remoteUri)
        )
        // Any result other than g56 posts UploadFailed through an intent.
        if (result !is g56) {
            model.intent {
                postSideEffect(AiAvatarSideEffect.UploadFailed)
            }
        }
    }
}
