package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.tk

internal object InspirationDoneReducer : (SimpleContext<tk>) -> tk {
    override fun invoke(context: SimpleContext<tk>): tk {
        // Clears loading and also disables image upload, whatever the request returned.
        return context.state.copy(
            loading = false,
            imageUploadEnabled = false
        )
    }
}
