package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.mk
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.postSideEffect

class UploadToStorageStep {
    /**
     * Only posts mk.a, and needs a SimpleSyntax receiver, such as inside an intent.
     */
    suspend fun SimpleSyntax<AiAvatarGenerationScreenState,
            mk>.invoke() {
        postSideEffect(mk.a)
    }

}
