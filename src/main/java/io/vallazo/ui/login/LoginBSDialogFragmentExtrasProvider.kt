/*
 * Supplies CreationExtras for a view model lookup. A given producer's result wins. Otherwise the
 * owner is resolved from its lazy delegate and gives its default extras, or CreationExtras.Empty
 * if it is not HasDefaultViewModelProviderFactory.
 */
package io.vallazo.ui.login

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory

class LoginBSDialogFragmentExtrasProvider(
    val extrasProducer: (() -> CreationExtras)?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: ownerDelegate.value.let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
            }
    }
}
