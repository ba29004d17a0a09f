package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.g56
import com.walletconnect.mk
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect

class SetAsDefaultAction(
    private val model: AiAvatarGenerationFragmentViewModel,
    private val remoteUri: String,
) {
    suspend fun run() {
        val result = model.creationRepository.setDefaultImage(
            model.creationUtils.b(remoteUri)
        )
        // Any result other than g56 posts mk.a, and a g56 result posts nothing.
        if (result !is g56) {
            model.intent {
                postSideEffect(mk.a)
            }
        }
    }
}
