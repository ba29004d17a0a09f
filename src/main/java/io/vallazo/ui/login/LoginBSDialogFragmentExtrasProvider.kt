package io.vallazo.ui.login

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.walletconnect.ho1

class LoginBSDialogFragmentExtrasProvider(
    val extrasProducer: (() -> ho1)?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ho1 {
    override fun invoke(): ho1 {
        // A non-null result from extrasProducer wins; only when it is absent or yields null is the
        // owner from ownerDelegate consulted.
        return extrasProducer?.invoke()
            ?: ownerDelegate.value.let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
            }
    }
}
