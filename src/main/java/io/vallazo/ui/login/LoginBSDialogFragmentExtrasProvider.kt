package io.vallazo.ui.login

import androidx.lifecycle.ViewModelStoreOwner
import com.walletconnect.fo1
import com.walletconnect.ho1
import androidx.lifecycle.HasDefaultViewModelProviderFactory

class LoginBSDialogFragmentExtrasProvider(
    val extrasProducer: (() -> ho1)?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ho1 {
    override fun invoke(): ho1 {
        // A non-null result from extrasProducer wins; only when it is absent or yields null is the
        // owner from ownerDelegate consulted.
        return extrasProducer?.invoke()
            ?: ownerDelegate.value.let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else fo1.b
            }
    }
}
