/*
 * Returns the ViewModelStore of the lazily supplied owner, resolving that owner on first
 * invocation rather than at construction.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner


class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
