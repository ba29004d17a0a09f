package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.il
import com.walletconnect.pk
import org.orbitmvi.orbit.syntax.simple.SimpleContext

/**
 * Produces the same state as the reduce in resultHandler.
 */
object GenerationErrorShown : (SimpleContext<pk>) -> pk {
    override fun invoke(context: SimpleContext<pk>): pk {
        return context.state.copy(
            false,
            il(true)
        )
    }
}
