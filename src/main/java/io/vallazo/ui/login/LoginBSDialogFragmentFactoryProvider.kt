package io.vallazo.ui.login

import androidx.lifecycle.ViewModelStoreOwner
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.HasDefaultViewModelProviderFactory

class LoginBSDialogFragmentFactoryProvider(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // A null from the owner, or an owner that is not HasDefaultViewModelProviderFactory, falls back to this fragment's
        // default factory.
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory else thisViewModels.defaultViewModelProviderFactory
    }
}
