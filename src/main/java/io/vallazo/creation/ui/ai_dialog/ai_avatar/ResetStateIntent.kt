package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.pk
import com.walletconnect.s78
import org.orbitmvi.orbit.syntax.simple.reduce

class ResetStateIntent {
    suspend operator fun invoke(intentScope: s78<pk>) {
        // Turns off the notice that IdleStateIntent shows; other fields are kept.
        intentScope.reduce {
            a.copy(showNotice = false)
        }
    }
}
