package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.lifecycle.ViewModelStoreOwner
import com.walletconnect.sj9

class ViewModelOwnerProvider(
    private val ownerProducer: () -> Any,
) : () -> sj9 {

    /**
     * Unchecked cast: a producer result that is not sj9 throws ClassCastException.
     */
    override fun invoke(): sj9 = ownerProducer() as sj9
}
