package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProviderAlt(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStoreOwner {

    /**
     * Unchecked cast: a producer result that is not ViewModelStoreOwner throws ClassCastException.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
