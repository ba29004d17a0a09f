package io.vallazo.ui.login

import androidx.lifecycle.ViewModelStoreOwner
import com.walletconnect.GsonConverterFactory
import com.walletconnect.Lazy
import com.walletconnect.ViewModelDelegate
import com.walletconnect.ViewModelStoreOwner

class FragmentViewModelsDefault3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> GsonConverterFactory {
    /**
     * Resolves ownerDelegate through ViewModelDelegate on every call, then builds the factory from
     * that owner.
     */
    override fun invoke(): GsonConverterFactory = ViewModelDelegate.resolveOwner(ownerDelegate).createFactory()
}
