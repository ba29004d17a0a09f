package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.tk

/**
 * Same reducer arguments as at request start in GetAiEnhancedPrompt2.
 */
object AiAvatarPromptInputFragmentViewModelGetInspiration111 : Function1<SimpleContext<tk>, tk> {
    override fun invoke(simpleContext: SimpleContext<tk>): tk {
        return tk.a(simpleContext.state as tk, true, false, null, null, false, null, false, false, 190)
    }
}
