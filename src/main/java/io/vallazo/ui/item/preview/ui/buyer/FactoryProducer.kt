package io.vallazo.ui.item.preview.ui.buyer

import androidx.fragment.app.Fragment
import com.walletconnect.a25
import com.walletconnect.d5b
import com.walletconnect.oj9
import com.walletconnect.ot3
import com.walletconnect.sj9

class FactoryProducer(private val fragment: Fragment, private val ownerDelegate: a25<sj9>) : () -> oj9 {
  override fun invoke(): oj9 {
    // Uses the owner's n() when the owner is an ot3. Otherwise it uses the fragment's default
    // factory.
    return (d5b.a(ownerDelegate) as? ot3)?.n()
        ?: fragment.getDefaultViewModelProviderFactory()
  }
}
