package io.vallazo.ui.item.preview.ui.seller

import androidx.fragment.app.Fragment
import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.ot3
import com.walletconnect.sj9
import androidx.lifecycle.ViewModelProvider

/**
 * The owner's n() is used only for an ot3 owner with a non-null result. Otherwise it falls back to
 * defaultViewModelProviderFactory.
 */
class ViewModelFactoryDelegateProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: a25<sj9>
) : () -> ViewModelProvider.Factory {
    public override operator fun invoke(): ViewModelProvider.Factory {
        val owner = d5b.a(ownerDelegate)
        return (owner as? ot3)?.n()
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
