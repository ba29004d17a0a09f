package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.pk
import com.walletconnect.s78
import org.orbitmvi.orbit.syntax.simple.reduce

class IdleStateIntent {
    suspend operator fun invoke(intentScope: s78<pk>) {
        // Changes showNotice alone; copy carries every other field over unchanged.
        intentScope.reduce {
            a.copy(showNotice = true)
        }
    }
}
