package io.vallazo.ui.item.preview.ui.seller

import androidx.fragment.app.Fragment
import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.ot3
import com.walletconnect.sj9
import androidx.lifecycle.ViewModelProvider

/**
 * Uses the owner's n() only when the owner is an ot3 and n() is non-null. Otherwise it falls back
 * to the fragment's default factory.
 */
class ViewModelFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: a25<sj9>
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        val owner = d5b.a(ownerDelegate)
        return (owner as? ot3)?.n()
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
