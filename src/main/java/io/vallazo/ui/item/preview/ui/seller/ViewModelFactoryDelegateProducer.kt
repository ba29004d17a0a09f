package io.vallazo.ui.item.preview.ui.seller

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.walletconnect.a25
import com.walletconnect.sj9

/**
 * The owner's n() is used only for a HasDefaultViewModelProviderFactory owner with a non-null result. Otherwise it falls back to
 * defaultViewModelProviderFactory.
 */
class ViewModelFactoryDelegateProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: a25<sj9>
) : () -> ViewModelProvider.Factory {
    public override operator fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
