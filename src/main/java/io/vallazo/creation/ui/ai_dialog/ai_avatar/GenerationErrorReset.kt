package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.il
import com.walletconnect.pk
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Differs from GenerationErrorShown only in passing false to il.
 */
object GenerationErrorReset : (SimpleContext<pk>) -> pk {
    override fun invoke(context: SimpleContext<pk>): pk {
        return context.state.copy(
            false,
            il(false)
        )
    }
}
