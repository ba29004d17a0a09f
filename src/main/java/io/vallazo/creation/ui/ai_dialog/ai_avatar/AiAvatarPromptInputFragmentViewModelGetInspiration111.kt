package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.i78
import com.walletconnect.tk

/**
 * Same reducer arguments as at request start in GetAiEnhancedPrompt2.
 */
object AiAvatarPromptInputFragmentViewModelGetInspiration111 : Function1<i78, tk> {
    override fun invoke(simpleContext: i78): tk {
        return tk.a(simpleContext.a as tk, true, false, null, null, false, null, false, false, 190)
    }
}
