/*
 * Supplies the CreationExtras for a view model lookup. It prefers the result of an explicit
 * producer and otherwise takes the owner's default extras.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras


class CreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extras: CreationExtras? = extrasProducer?.invoke()
        // The owner is resolved lazily, only here. An owner without default factory support yields
        // CreationExtras.Empty.
        return extras ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
