package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.pk
import org.orbitmvi.orbit.syntax.simple.SimpleSyntax
import org.orbitmvi.orbit.syntax.simple.reduce

class IdleStateIntent {
    suspend operator fun invoke(intentScope: SimpleSyntax<pk, *>) {
        // Changes showNotice alone; copy carries every other field over unchanged.
        intentScope.reduce {
            state.copy(showNotice = true)
        }
    }
}
