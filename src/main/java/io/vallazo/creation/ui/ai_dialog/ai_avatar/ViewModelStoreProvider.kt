/*
 * Returns the ViewModelStore of a lazily resolved owner on each invoke.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    /**
     * The first call resolves the lazy owner.
     */
    override fun invoke(): ViewModelStore =
        ownerDelegate.value.viewModelStore
}
