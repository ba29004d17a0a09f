package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.i78
import com.walletconnect.tk

internal object InspirationDoneReducer : (i78<tk>) -> tk {
    override fun invoke(context: i78<tk>): tk {
        // Clears loading and also disables image upload, whatever the request returned.
        return context.a.copy(
            loading = false,
            imageUploadEnabled = false
        )
    }
}
