package io.vallazo.ui.login

import androidx.fragment.app.Fragment
import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.ot3
import androidx.lifecycle.ViewModelProvider

class LoginBSDialogFragmentFactoryProvider(
    private val thisViewModels: Fragment,
    private val ownerDelegate: a25
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = d5b.a(ownerDelegate)
        // A null from the owner, or an owner that is not ot3, falls back to this fragment's
        // default factory.
        return if (owner is ot3) owner.n()
            ?: thisViewModels.defaultViewModelProviderFactory else thisViewModels.defaultViewModelProviderFactory
    }
}
