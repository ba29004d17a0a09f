package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.il
import com.walletconnect.pk
import com.walletconnect.s78
import org.orbitmvi.orbit.syntax.simple.reduce

class GenerationErrorIntent {
    suspend operator fun invoke(intentScope: s78<pk>) {
        intentScope.reduce {
            // Clears loading in the same reduce that sets the error; contentItems stay.
            a.copy(isLoading = false, error = il(false))
        }
    }
}
