package io.vallazo.ui.item.preview.ui.buyer

import androidx.fragment.app.Fragment
import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.ot3
import com.walletconnect.sj9
import androidx.lifecycle.ViewModelProvider

class FactoryProducer(private val fragment: Fragment, private val ownerDelegate: a25<sj9>) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    // Uses the owner's n() when the owner is an ot3. Otherwise it uses the fragment's default
    // factory.
    return (d5b.a(ownerDelegate) as? ot3)?.n()
        ?: fragment.getDefaultViewModelProviderFactory()
  }
}
