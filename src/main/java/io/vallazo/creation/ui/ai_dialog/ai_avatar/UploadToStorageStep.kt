/*
 * Supplies an invoke extension that runs inside an orbit intent's SimpleSyntax scope and posts the
 * UploadFailed side effect, reading and changing no state.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.AiAvatarGenerationScreenViewState
import com.walletconnect.AiAvatarSideEffect
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

class UploadToStorageStep {
    suspend fun SimpleSyntax<AiAvatarGenerationScreenViewState,
            AiAvatarSideEffect>.invoke() {
        postSideEffect(AiAvatarSideEffect.UploadFailed)
    }

}
